// Stand-in for the ad SDK's AdRequest (no ad network here).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    /** There is no ad network to ask: every load reports no fill, posted on the main looper. */
    void load(final Ad ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.getListener() != null) {
                    ad.getListener().onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    interface Ad {
        AdListener getListener();
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
