/*
 * Returns only the abstract ad types, so callers never name the Facebook classes. Each call builds
 * a new, independent ad for the given placement.
 */
package com.utility.ad.facebook;

import android.content.Context;

import com.utility.ad.rewarded.RetryableRewardedAd;
import com.utility.ad.view.AutoRefreshAdView;

/**
 * Creates the Facebook ads for the game.
 */
public class FacebookAdCreator {
    /**
     * The banner loads once its loadAd is called, then again every refreshInterval seconds.
     */
    public static AutoRefreshAdView createBannerAd(Context context, String placementID, int refreshInterval) {
        // refreshInterval is passed on in seconds; AutoRefreshAdView multiplies it by 1000 for its
        // timer.
        return new FacebookBannerAd(context, placementID, refreshInterval);
    }

    /**
     * Construct it on the main thread: its reload timer binds to the constructing thread's looper.
     */
    public static RetryableRewardedAd createRewardedAd(Context context, String placementID) {
        return new FacebookRewardedAd(context, placementID);
    }
}
