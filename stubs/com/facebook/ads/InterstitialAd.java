// Stand-in for the Facebook Audience Network SDK, which is not served under these member names:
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

    // Loads the ad.
    public void a() {
        adListener.a(this);
    }

    // Shows the ad.
    public void b() {
        new AlertDialog.Builder(context).setMessage("Ad").show();
    }
}
