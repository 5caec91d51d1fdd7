/*
 * Stand-in for the Mobile Ads listener: told when the banner has loaded an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
