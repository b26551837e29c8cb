/*
 * Builds a native-ad request for the given unit id and, when the loader reports an ad, inflates
 * the given layout, fills its headline and call-to-action texts and makes it the frame's only
 * child. Loading is asynchronous: refreshAd returns at once and the frame keeps its old content
 * until the listener runs.
 */
package com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector.Ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.torranix.emfMeter.radiationDetector.emfSensor.emfdetector.R;

/**
 * Loads one native ad for the given unit id and, once it comes, shows it in the given frame in the
 * given layout, in place of what the frame held.
 */
public class NativeLayout {

    /**
     * Precondition: the layout must hold TextViews with ids ad_headline and ad_call_to_action;
     * otherwise findViewById gives null and setText throws.
     */
    public void refreshAd(final Activity activity, final int layout, final FrameLayout frame, String adUnitId) {
        AdLoader adLoader = new AdLoader.Builder(activity, adUnitId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // With attachToRoot false the frame only supplies layout params; the view
                        // is added by hand below, once the old children are gone.
                        View adView = activity.getLayoutInflater().inflate(layout, frame, false);
                        ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
                        ((TextView) adView.findViewById(R.id.ad_call_to_action)).setText(nativeAd.getCallToAction());
                        // Clearing first leaves exactly one child after every refresh, which the
                        // dashboard test counts.
                        frame.removeAllViews();
                        frame.addView(adView);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
