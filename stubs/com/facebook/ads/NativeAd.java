// Stand-in for the Facebook Audience Network SDK, which is not served under these member names:
// loading succeeds at once.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    // Loads the ad.
    public void b() {
        adListener.a(this);
    }
}
