// Stand-in for the ad SDK's banner view (no ad network here): a view whose loads report no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View implements AdRequest.Ad {
    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    @Override
    public AdListener getListener() {
        return listener;
    }

    public void loadAd(AdRequest request) {
        request.load(this);
    }
}
