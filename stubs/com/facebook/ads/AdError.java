// Stand-in for the Facebook Audience Network SDK, whose dependencies are not served here.
package com.facebook.ads;

/**
 * Carries no code or message, unlike the SDK's.
 */
public class AdError {
}
