/*
 * Holds one interstitial ad per process in a static field; each new loader replaces it and starts
 * loading it, and runAd shows it once it has loaded.
 */
package com.garbelio.prizebondapp;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdLoader {

    private static InterstitialAd interstitialAd;

    public InterstitialAdLoader(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // Shows the loaded ad, then loads the next one.
    public static void runAd() {
        // Before any loader has been constructed, the field is null and this does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
