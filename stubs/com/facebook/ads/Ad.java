// Stand-in for the Facebook Audience Network SDK, which is not served under these member names.
package com.facebook.ads;

public interface Ad {
}
