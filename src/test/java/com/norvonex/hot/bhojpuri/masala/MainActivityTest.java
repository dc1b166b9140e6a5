package com.norvonex.hot.bhojpuri.masala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.StandInServer;

public class MainActivityTest extends ServerTest {
    @Test
    public void startShowsFirstPageOfCategory71() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.gridView.getAdapter() != null && !AppUtils.loaderDialog.isShowing());

        assertEquals("Bhojpuri Videos", activity.getActionBar().getTitle());
        assertEquals(StandInServer.PAGE_SIZE, activity.gridView.getAdapter().getCount());
        final ImageView thumbnail = activity.gridView.getChildAt(0).findViewById(R.id.img_profile);
        assertEquals("Bhojpuri Hit Song 1",
                ((TextView) activity.gridView.getChildAt(0).findViewById(R.id.txt_title)).getText().toString());
        waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable);
    }
}
