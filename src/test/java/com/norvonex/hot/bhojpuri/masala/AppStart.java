package com.norvonex.hot.bhojpuri.masala;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as Android does (MyApplication, then the launcher's MainActivity) against the
 * server stand-in, lets its requests finish and prints what the screen shows. README: the start.
 */
public class AppStart extends ServerTest {
    @Test
    public void start() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both conditions hold only once the first page has loaded. waitFor fails after about 500
        // rounds.
        waitFor(() -> activity.gridView.getAdapter() != null && !AppUtils.loaderDialog.isShowing());
        System.out.println("Action bar: " + activity.getSupportActionBar().getTitle());
        for (VideoItem video : activity.videos) {
            System.out.println("Grid: " + video.getTitle());
        }
    }
}
