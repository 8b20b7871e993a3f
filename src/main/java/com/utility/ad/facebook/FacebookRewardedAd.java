/*
 * Wraps a rewarded video ad and maps its SDK callbacks onto the base class's events: load success,
 * failure, click, impression (reported as a show with provider and placement), reward completion
 * and close. After each successful load, it schedules a fresh load one hour later through a
 * Handler. A manual reload or onDestroy cancels that pending task. show calls the SDK only once
 * isLoaded reports true, and otherwise returns false.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.format.DateUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.flurry.android.FlurryAgent;
import com.utility.ad.rewarded.RetryableRewardedAd;

import java.util.HashMap;

public class FacebookRewardedAd extends RetryableRewardedAd {
    private RewardedVideoAd rewardedVideoAd;
    private String placementId;
    private Handler handler;
    private Runnable reloadRunnable;

    FacebookRewardedAd(Context context, String placementID) {
        placementId = placementID;
        rewardedVideoAd = new RewardedVideoAd(context, placementID);
        rewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                onFailure(FacebookRewardedAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onSuccess(FacebookRewardedAd.this);
                // Removing before posting keeps at most one hourly reload queued, however many
                // loads succeed.
                handler.removeCallbacks(reloadRunnable);
                handler.postDelayed(reloadRunnable, DateUtils.HOUR_IN_MILLIS);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClick(FacebookRewardedAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onShow(FacebookRewardedAd.this, "facebook", placementId);
            }

            @Override
            public void onRewardedVideoCompleted() {
                onFinishWithReward(FacebookRewardedAd.this);
            }

            @Override
            public void onRewardedVideoClosed() {
                onDismiss(FacebookRewardedAd.this);
            }
        });

        // onAdLoaded uses this runnable and the handler, so both must be assigned before the first
        // load is requested.
        reloadRunnable = new Runnable() {
            @Override
            public void run() {
                _reloadAd();
            }
        };
        // The no-argument Handler binds to the looper of the constructing thread, so this object
        // must be created on a thread that has one, such as the main thread.
        handler = new Handler();
    }

    @Override
    protected void _reloadAd() {
        // Cancels any queued hourly reload, since this explicit load replaces it; the next
        // successful load schedules a new one.
        handler.removeCallbacks(reloadRunnable);
        // Load a new rewarded video ad
        rewardedVideoAd.loadAd();
        HashMap<String, String> rewardedParams = new HashMap<>();
        rewardedParams.put("id", getID());
        FlurryAgent.logEvent("RewardedAdRequest", rewardedParams);
    }

    @Override
    protected boolean _isLoaded() {
        return rewardedVideoAd.isAdLoaded();
    }

    @Override
    public boolean show() {
        if (!isLoaded()) {
            return false;
        }
        return rewardedVideoAd.show();
    }

    @Override
    public String getDescription() {
        return "facebook";
    }

    @Override
    public String getID() {
        return rewardedVideoAd.getPlacementId();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        handler.removeCallbacks(reloadRunnable);
        rewardedVideoAd.destroy();
    }
}
