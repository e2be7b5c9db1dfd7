// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served by any registry, and ads need Google's
// servers): loading makes an ad ready at once, and showing it only logs, as there is no ad to draw.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * Ready at once here; the SDK loads the ad asynchronously.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
        Log.i("InterstitialAd", "loaded");
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("InterstitialAd", "shown");
    }
}
