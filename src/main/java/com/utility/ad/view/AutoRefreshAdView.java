/*
 * Base for banners whose refresh loop is one self-rescheduling Runnable on the main looper. loadAd
 * clears any pending run and then runs it at once. Each run loads unless a request is in flight,
 * and queues itself refreshInterval seconds later; onDestroy removes it. Subclasses supply the
 * loading and the view handling, and the protected helpers move the ad view between containers.
 */
package com.utility.ad.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.utility.ad.common.AbstractAd;

/**
 * A banner that loads again every refresh interval, in seconds, once loadAd is called.
 */
public abstract class AutoRefreshAdView extends AbstractAd {
    private final int refreshInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // A turn is skipped while a request is still in flight.
            if (!_isLoading()) {
                _reloadAd();
            }
            // Rescheduled even when the turn was skipped, so the period stays fixed. With an
            // interval of 30, the next run comes 30000 ms later. With an interval of 0, the
            // runnable reposts itself with no delay.
            handler.postDelayed(this, refreshInterval * 1000L);
        }
    };

    protected AutoRefreshAdView(int refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    protected abstract void _reloadAd();

    protected abstract boolean _isLoading();

    public abstract void setVisibility(int visibility);

    public abstract void addInViewGroup(ViewGroup container);

    public abstract void removeFromContainer();

    public abstract ADProvider getProvider();

    /**
     * Loads now and again every refresh interval until onDestroy.
     */
    public void loadAd() {
        // Removing the pending run first keeps a repeated loadAd from starting a second loop
        // beside the first.
        handler.removeCallbacks(refreshRunnable);
        refreshRunnable.run();
    }

    @Override
    public void onDestroy(Activity activity) {
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy(activity);
    }

    protected void _addInViewGroup(ViewGroup container, View adView) {
        // Detaching first matters because addView throws IllegalStateException for a view that
        // already has a parent.
        _removeFromContainer(adView);
        container.addView(adView);
    }

    protected void _removeFromContainer(View adView) {
        // The type check is needed because a view's parent may be null or a ViewParent that is not
        // a ViewGroup.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
