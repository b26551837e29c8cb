// Stand-in for the Google Mobile Ads SDK's AdListener (not served here): the callbacks the app overrides.
package com.google.android.gms.ads;

/**
 * Has only onAdClosed; the library class also has onAdLoaded and other callbacks.
 */
public class AdListener {

    public void onAdClosed() {
    }
}
