// Stand-in for the Facebook Audience Network SDK, whose dependencies are not served here:
// loading succeeds at once, and showing opens a plain dialog with the word "Ad".
package com.facebook.ads;

import android.app.AlertDialog;
import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        adListener.onAdLoaded(this);
    }

    public void show() {
        new AlertDialog.Builder(context).setMessage("Ad").show();
    }
}
