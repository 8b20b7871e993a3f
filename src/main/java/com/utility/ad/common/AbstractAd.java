/*
 * Gives every ad adapter a shared listener slot and protected relay methods that pass each event
 * on to it. A subclass reports loads, failures, clicks, shows and dismissals by calling these
 * methods, and never touches the listener itself. The listener may be null or may be replaced at
 * any time, and an event raised while it is null is dropped, not queued. Here onDestroy does
 * nothing; subclasses that own timers extend it.
 */
package com.utility.ad.common;

import android.app.Activity;

/**
 * Base of every ad adapter. The adapters report their events through the callbacks below, which
 * hand them on to the listener that the game sets.
 */
public abstract class AbstractAd {
    public enum ADProvider {
        ADP_FACEBOOK
    }

    /**
     * What the game hears of an ad.
     */
    public interface Listener {
        void onSuccess(AbstractAd ad);

        void onFailure(AbstractAd ad);

        void onClick(AbstractAd ad);

        void onShow(AbstractAd ad, String provider, String id);

        void onDismiss(AbstractAd ad);

        void onReward(AbstractAd ad);
    }

    /**
     * Null until setListener is called. It is read afresh on every event, so a later setListener
     * redirects all further events.
     */
    protected Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public abstract String getDescription();

    public abstract String getID();

    public void onDestroy(Activity activity) {
    }

    protected void onSuccess(AbstractAd ad) {
        if (listener != null) {
            listener.onSuccess(ad);
        }
    }

    protected void onFailure(AbstractAd ad) {
        if (listener != null) {
            listener.onFailure(ad);
        }
    }

    protected void onClick(AbstractAd ad) {
        if (listener != null) {
            listener.onClick(ad);
        }
    }

    protected void onShow(AbstractAd ad, String provider, String id) {
        if (listener != null) {
            listener.onShow(ad, provider, id);
        }
    }

    protected void onDismiss(AbstractAd ad) {
        if (listener != null) {
            listener.onDismiss(ad);
        }
    }
}
