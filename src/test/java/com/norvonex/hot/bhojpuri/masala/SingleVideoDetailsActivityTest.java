/*
 * Robolectric tests of the details screen and the player. open() fills MovieStore and starts
 * SingleVideoDetailsActivity with fetch_id 71, as a tap in the grid would. The tests wait on its
 * requests, then check related videos, the app list, the interstitial before playing or leaving,
 * and the player's URL.
 */
package com.norvonex.hot.bhojpuri.masala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SingleVideoDetailsActivityTest extends ServerTest {
    /** Opens the details of video 7105 of category 71, as MainActivity does. */
    static SingleVideoDetailsActivity open() {
        // The details screen reads the chosen video from these preferences, not from the intent,
        // so they must be written before the build.
        MovieStore store = new MovieStore(RuntimeEnvironment.getApplication());
        store.setId("7105");
        store.setProfileImage("http://img.example/images/teal.png");
        store.setVideoId("v71x05");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleVideoDetailsActivity.class);
        intent.putExtra("fetch_id", "71");
        return Robolectric.buildActivity(SingleVideoDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void detailsShowPictureRelatedVideosAndAppsNotInstalled() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.norvonex.comedy.clips";
        // Marking one promoted package as installed lets the test check that installed apps are
        // left out of the list.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        final SingleVideoDetailsActivity activity = open();
        // Both lists and the header picture load asynchronously, so the wait covers all of them
        // before anything is checked.
        waitFor(() -> activity.videoAdapter != null && activity.videoAdapter.getItemCount() == 44
                && activity.appsAdapter != null && activity.profileImage.getDrawable() instanceof BitmapDrawable);

        View first = activity.relatedVideosList.getChildAt(0);
        assertEquals("Bhojpuri Hit Song 1", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        // Two apps remain once the installed package is left out.
        assertEquals(2, activity.appItems.size());
        assertEquals("Bhojpuri Songs", activity.appItems.get(0).getName());
        assertEquals("Devotional Bhajans", activity.appItems.get(1).getName());

        ((ViewGroup) activity.findViewById(R.id.recyclerView_frame)).getChildAt(1).performClick();
        // The click on the frame's second child should open that app's store page.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norvonex.bhajans", store.getDataString());
    }

    @Test
    public void tappingARelatedVideoOpensItsDetails() throws Exception {
        final SingleVideoDetailsActivity activity = open();
        waitFor(() -> activity.videoAdapter != null && activity.videoAdapter.getItemCount() == 44);
        // The row must be laid out before it can be clicked, so the test scrolls to it and waits
        // for its holder.
        activity.relatedVideosList.scrollToPosition(6);
        waitFor(() -> activity.relatedVideosList.findViewHolderForAdapterPosition(6) != null);
        activity.relatedVideosList.findViewHolderForAdapterPosition(6).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleVideoDetailsActivity.class.getName(), started.getComponent().getClassName());
        // The next details screen keeps fetch_id 71, and MovieStore now holds the tapped row's id,
        // thumbnail and video id, expected to be 7108.
        assertEquals("71", started.getStringExtra("fetch_id"));
        MovieStore store = new MovieStore(activity);
        assertEquals("7108", store.getId());
        assertEquals("http://img.example/images/teal.png", store.getProfileImage());
        assertEquals("v71x08", store.getVideoId());
    }

    @Test
    public void pictureAndPlayStartThePlayerThroughTheInterstitial() {
        SingleVideoDetailsActivity activity = open();
        // The picture and the Play text both go through the loader interstitial; only after idling
        // is the player started with the stored video id.
        for (int id : new int[] {R.id.img_profile, R.id.txt_play}) {
            activity.findViewById(id).performClick();
            assertTrue(AppUtils.loaderDialog.isShowing());
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AppUtils.loaderDialog.isShowing());
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("v71x05", started.getStringExtra("video_id"));
        }
    }

    @Test
    public void playerLoadsTheVideosEmbedPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        intent.putExtra("video_id", "v71x05");
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The loaded URL is the fixed embed prefix with the video_id extra appended.
        assertEquals("https://www.youtube.com/embed/v71x05", shadowOf(player.webView).getLastLoadedUrl());
    }

    @Test
    public void backButtonAndBackKeyLeaveThroughTheInterstitialAndRateOpensTheStore() {
        SingleVideoDetailsActivity activity = open();
        // The back image and the back key both show the loader first and finish the activity only
        // once the queued work has run.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(AppUtils.loaderDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        activity = open();
        activity.onBackPressed();
        assertTrue(AppUtils.loaderDialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(AppUtils.loaderDialog.isShowing());

        // The rate image on this screen opens the same store page as the home menu.
        activity.findViewById(R.id.img_rate_app).performClick();
        assertEquals(MainActivityTest.STORE, shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
