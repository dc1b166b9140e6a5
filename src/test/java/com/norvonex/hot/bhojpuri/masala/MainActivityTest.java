/*
 * Robolectric tests of the home grid, run against the local HTTP server that ServerTest sets as
 * the proxy. They start MainActivity, wait for its requests through waitFor, and check the first
 * page, the offline error dialog, paging on scroll, opening a video, the menu and the rate prompt.
 * Loader state is read from the static AppUtils.loaderDialog.
 */
package com.norvonex.hot.bhojpuri.masala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class MainActivityTest extends ServerTest {
    static final String STORE = "https://play.google.com/store/apps/details?id=com.norvonex.hot.bhojpuri.masala";

    /**
     * setup drives create, start and resume. The wait ends once the grid has an adapter and the
     * loader from the first request is gone, so callers see page one in place.
     */
    static MainActivity startWithFirstPage(ActivityController<MainActivity> controller) throws Exception {
        final MainActivity activity = controller.setup().get();
        waitFor(() -> activity.gridView.getAdapter() != null && !AppUtils.loaderDialog.isShowing());
        return activity;
    }

    @Test
    public void startShowsFirstPageOfCategory71() throws Exception {
        MainActivity activity = startWithFirstPage(Robolectric.buildActivity(MainActivity.class));

        assertEquals("Bhojpuri Videos", activity.getSupportActionBar().getTitle());
        // A fresh start loads exactly one page, so the adapter holds PAGE_SIZE items.
        assertEquals(StandInServer.PAGE_SIZE, activity.gridView.getAdapter().getCount());
        final ImageView thumbnail = activity.gridView.getChildAt(0).findViewById(R.id.img_profile);
        assertEquals("Bhojpuri Hit Song 1",
                ((TextView) activity.gridView.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        // Thumbnails arrive asynchronously, so the test keeps idling until the image view holds a
        // decoded bitmap.
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void offlineStartShowsConnectionErrorThatOkDismisses() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the app see itself as offline at start.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();

        Dialog error = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if ("Connection Error!!!".equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                error = dialog;
            }
        }
        assertTrue(error.isShowing());
        // The dialog's custom content is a LinearLayout whose first child is the message and whose
        // second is the OK control.
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please Check you internet connection...", ((TextView) content.getChildAt(0)).getText().toString());
        content.getChildAt(1).performClick();
        assertFalse(error.isShowing());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilTheLastOne() throws Exception {
        // Queries from earlier tests are dropped so that the counts below cover this start only.
        server.queries.clear();
        final MainActivity activity = startWithFirstPage(Robolectric.buildActivity(MainActivity.class));
        final ListAdapter adapter = activity.gridView.getAdapter();
        waitFor(() -> {
            // Each round selects the last item, which makes the grid ask for the next page. The
            // wait ends when 45 videos are in, page 2 was asked for exactly once and the loader is
            // gone.
            activity.gridView.setSelection(activity.videos.size() - 1);
            return activity.videos.size() == 45 && bhvQueries("p=2") == 1 && !AppUtils.loaderDialog.isShowing();
        });
        // Five more selections at the end, with idling in between, check that reaching the last
        // page requests nothing further.
        for (int i = 0; i < 5; i++) {
            activity.gridView.setSelection(44);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The appended page goes into the same adapter rather than a new one.
        assertSame(adapter, activity.gridView.getAdapter());
        assertEquals(45, adapter.getCount());
        assertEquals("Bhojpuri Hit Song 45", activity.videos.get(44).getTitle());
        assertEquals(1, bhvQueries("p=1"));
        assertEquals(1, bhvQueries("p=2"));
        assertEquals(0, bhvQueries("p=3"));
    }

    /**
     * Counts recorded queries for the bhv tag that contain the page text; the match is by
     * substring.
     */
    static int bhvQueries(String page) {
        int count = 0;
        for (String query : server.queries) {
            if (query.contains("tag=bhv") && query.contains(page)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void tappingAVideoGoesThroughTheInterstitialToItsDetails() throws Exception {
        MainActivity activity = startWithFirstPage(Robolectric.buildActivity(MainActivity.class));
        // Tapping position 2, the third video, first shows the loader as an interstitial. Only
        // after the queued main-thread work runs is the details screen started.
        activity.gridView.performItemClick(activity.gridView.getChildAt(2), 2, 2);
        assertTrue(AppUtils.loaderDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppUtils.loaderDialog.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleVideoDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("71", started.getStringExtra("fetch_id"));
        MovieStore store = new MovieStore(RuntimeEnvironment.getApplication());
        // Position 2 maps to id 7103 and video v71x03, read back from preferences as the details
        // screen would read them.
        assertEquals("7103", store.getId());
        assertEquals("http://img.example/images/red.png", store.getProfileImage());
        assertEquals("v71x03", store.getVideoId());
    }

    @Test
    public void menuRatesAndSharesTheApp() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Rate App", menu.findItem(R.id.rate_app).getTitle());
        assertEquals("Share App", menu.findItem(R.id.share_app).getTitle());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.rate_app));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.share_app));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is wrapped in a chooser, so it is read from the chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE));
    }

    /** Resumes the activity the given number of times, the prompt showing only at the last, and gives it. */
    static AlertDialog resumeUntilRatePrompt(ActivityController<MainActivity> controller, int resumes) {
        // No alert may show on any resume before the last, which pins the prompt to exactly the
        // last one.
        for (int i = 1; i < resumes; i++) {
            controller.pause().resume();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        controller.pause().resume();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void ratePromptLaterAsksAgainAndRateOpensTheStoreAndStops() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        startWithFirstPage(controller);
        ShadowAlertDialog.reset();
        // setup() was the first resume.
        AlertDialog prompt = resumeUntilRatePrompt(controller, AppUtils.RATE_EVERY - 1);
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        ShadowAlertDialog.reset();

        // Later leaves the counting on, so five more resumes, counts 6 to 10, bring the prompt
        // back at 10.
        AlertDialog again = resumeUntilRatePrompt(controller, AppUtils.RATE_EVERY);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(STORE, store.getDataString());
        ShadowAlertDialog.reset();
        // After Rate the stored flag stops the counting, so two full cycles of resumes show
        // nothing.
        for (int i = 0; i < 2 * AppUtils.RATE_EVERY; i++) {
            controller.pause().resume();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
