/*
 * Stand-in for the Mobile Ads banner view. No ad service is reached: loading an ad request
 * reports a loaded ad to the listener at once, and the banner stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null)
            adListener.onAdLoaded();
    }
}
