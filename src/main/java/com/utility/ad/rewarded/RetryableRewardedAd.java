/*
 * Adds a retry timer to a rewarded ad. A subclass calls onFailure after a failed load, which
 * reports the failure and schedules _reloadAd on the main looper. At most one retry is ever
 * pending, because every path that schedules or loads removes the previous one first, and
 * onDestroy cancels it. Rewards reach the listener through onFinishWithReward.
 */
package com.utility.ad.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.utility.ad.common.AbstractAd;

/**
 * A rewarded ad that loads again RETRY_DELAY_MS after each failed load, until a load succeeds.
 */
public abstract class RetryableRewardedAd extends AbstractAd {
    public static final long RETRY_DELAY_MS = 30000;

    /**
     * Bound to the main looper, so the retry always runs on the main thread, whichever thread
     * reported the failure.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            _reloadAd();
        }
    };

    protected abstract void _reloadAd();

    protected abstract boolean _isLoaded();

    public abstract boolean show();

    public boolean isLoaded() {
        return _isLoaded();
    }

    public void loadAd() {
        // A manual load cancels any pending retry, so the same ad is not requested twice.
        handler.removeCallbacks(retryRunnable);
        _reloadAd();
    }

    @Override
    protected void onFailure(AbstractAd ad) {
        super.onFailure(ad);
        handler.removeCallbacks(retryRunnable);
        // Re-armed on every failure, so a placement that keeps failing is requested once per 30000
        // ms until a load succeeds or onDestroy runs.
        handler.postDelayed(retryRunnable, RETRY_DELAY_MS);
    }

    protected void onFinishWithReward(AbstractAd ad) {
        if (listener != null) {
            listener.onReward(ad);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        handler.removeCallbacks(retryRunnable);
        super.onDestroy(activity);
    }
}
