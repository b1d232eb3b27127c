// Stand-in for the Facebook Audience Network SDK, which is not served under these member names.
package com.facebook.ads;

public interface AdListener {
    // Called when the ad has loaded.
    void a(Ad ad);

    void onError(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);
}
