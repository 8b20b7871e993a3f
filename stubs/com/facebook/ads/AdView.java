// Stand-in for the Facebook Audience Network SDK (an ad service, not served to this build):
// only what the ad adapters call.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner view as tall as its AdSize. loadAd answers later on the main looper: loaded for a
 * non-empty placement id, an error for an empty one. A click reports onAdClicked.
 */
public class AdView extends View implements Ad {
    private final String placementId;
    private final AdSize adSize;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
        setOnClickListener(v -> listener.onAdClicked(this));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Unlike the real SDK, which requests an ad over the network, this stub decides only by
        // whether the placement id is empty and never reports an impression.
        handler.post(() -> {
            if (placementId.isEmpty()) {
                listener.onError(this, new AdError());
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getPlacementId() {
        return placementId;
    }

    public void destroy() {
        // Only drops pending load callbacks, while the real destroy also releases the ad.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), Math.round(adSize.height * density));
    }
}
