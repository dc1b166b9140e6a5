/*
 * Robolectric tests of push setup and incoming messages. Each test gets a fresh ANDROID_ID, so the
 * server's registrations, which are keyed by device id and shared across the class, never mix
 * between tests. Token refreshes and messages are delivered by starting the Firebase services
 * directly.
 */
package com.norvonex.hot.bhojpuri.masala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends ServerTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-" + System.nanoTime());
    }

    String deviceId() {
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Delivers a token refresh as the host does. */
    void refreshToken() {
        // startCommand runs the service as if the system had delivered a token refresh, and idling
        // then runs the work it posted to the main thread.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    Map<String, String> registration(final String tag) throws Exception {
        // An entry alone is not enough: its tag must also match, so an update left by refreshToken
        // is not mistaken for the add sent at start.
        waitFor(() -> server.registrations.containsKey(deviceId())
                && tag.equals(server.registrations.get(deviceId()).get("tag")));
        return server.registrations.get(deviceId());
    }

    @Test
    public void startSubscribesAndRegistersTheTokenTwoSecondsLater() throws Exception {
        // Refreshing first gives the device a token. Clearing afterwards removes that update, so
        // only the add from the start can appear.
        refreshToken();
        registration("update");
        server.registrations.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
        // At 1900 ms nothing is registered yet; 100 ms more, 2000 in all, lets the delayed add go
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(server.registrations.containsKey(deviceId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Map<String, String> registered = registration("add");
        // The add carries the current token, this package, the account name and status 1.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registered.get("token"));
        assertEquals(app.getPackageName(), registered.get("package"));
        assertEquals("demoapps", registered.get("account"));
        assertEquals("1", registered.get("status"));
    }

    @Test
    public void startWithoutTokenStartsTheInstanceIdService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No token was refreshed in this test, so the start is expected to launch the instance id
        // service instead of registering.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tokenRefreshUpdatesTheRegistrationWithNotificationStatus() throws Exception {
        // With notifications turned off, the update reports status 0 instead of the 1 seen at
        // start.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        refreshToken();

        Map<String, String> registered = registration("update");
        assertNotNull(FirebaseInstanceId.getInstance().getToken());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), registered.get("token"));
        assertEquals("demoapps", registered.get("account"));
        assertEquals("0", registered.get("status"));
    }

    /** Delivers a message as the host does, and gives the notification it posted. */
    Notification deliver(String image, String bannerType) {
        // The extras carry the message data. image and b_t are added only when non-null, so null
        // means the key is absent, unlike an empty string.
        Intent message = new Intent(app, MyFirebaseMessagingService.class);
        message.putExtra("title", "New song");
        message.putExtra("message", "Watch it now");
        if (image != null) {
            message.putExtra("image", image);
        }
        if (bannerType != null) {
            message.putExtra("b_t", bannerType);
        }
        message.putExtra("b_link", "https://play.google.com/store/apps/details?id=com.norvonex.bhajans");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New song", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Watch it now", notification.extras.getString(Notification.EXTRA_TEXT));
        return notification;
    }

    Intent opens(Notification notification) {
        // The intent saved in the content PendingIntent is what a tap on the notification would
        // start.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void bannerMessageWithImageShowsCustomViewOpeningItsLink() {
        // Banner type 1 with an image gives the custom notification_layout view, and a tap opens
        // the b_link address.
        Notification notification = deliver("http://img.example/images/red.png", "1");
        assertEquals(R.layout.notification_layout, notification.contentView.getLayoutId());
        assertEquals(Intent.ACTION_VIEW, opens(notification).getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norvonex.bhajans", opens(notification).getDataString());
    }

    @Test
    public void messageWithImageAndNoBannerTypeShowsBigPictureOpeningTheApp() {
        // Both an empty and an absent banner type fall back to the big picture style, which opens
        // MainActivity.
        for (String bannerType : new String[] {"", null}) {
            Notification notification = deliver("http://img.example/images/red.png", bannerType);
            assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
            assertEquals(MainActivity.class.getName(), opens(notification).getComponent().getClassName());
        }
    }

    @Test
    public void messageWhoseImageIsMissingOrFailsShowsPlainTextOpeningTheApp() {
        // Banner type 1 alone is not enough: without an image that loads, no picture is set and a
        // tap opens the app.
        for (String image : new String[] {null, "http://img.example/images/none.png"}) {
            Notification notification = deliver(image, "1");
            assertNull(notification.extras.get(Notification.EXTRA_PICTURE));
            assertEquals(MainActivity.class.getName(), opens(notification).getComponent().getClassName());
        }
    }
}
