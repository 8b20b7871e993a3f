/*
 * Wraps an Audience Network AdView as an auto-refreshing banner. The constructor builds the view
 * at a size chosen from the app's preferred banner setting. It forwards the SDK's load, error and
 * click callbacks to the base class's onSuccess, onFailure and onClick. Each reload requests a new
 * ad and logs a "BannerAdRequest" Flurry event carrying the placement ID. Attaching, detaching and
 * visibility all act on the wrapped AdView.
 */
package com.utility.ad.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.flurry.android.FlurryAgent;
import com.utility.ad.AdManager;
import com.utility.ad.common.AbstractAd;
import com.utility.ad.view.AutoRefreshAdView;

import java.util.HashMap;

public class FacebookBannerAd extends AutoRefreshAdView {
    private final AdView adView;

    FacebookBannerAd(Context context, String placementID, int refreshInterval) {
        super(refreshInterval);
        adView = new AdView(context, placementID, createAdSize());
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                onFailure(FacebookBannerAd.this);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onSuccess(FacebookBannerAd.this);
            }

            @Override
            public void onAdClicked(Ad ad) {
                onClick(FacebookBannerAd.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }

    /**
     * Preference 1 gives the 90-dp banner only on screens taller than 720 dp; smaller screens fall
     * through to the default. Preference 3 always gives 90 dp, 4 a fixed 320x50, and 5 a fixed
     * 768x90. Any other value gives the 50-dp banner.
     */
    private AdSize createAdSize() {
        if (AdManager.getPreferedBannerSize() == 1) {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            // Converts the pixel height to dp. For example, 2400 px at density 3.0 gives 800 dp,
            // which passes the 720 check and selects the 90-dp banner.
            int height = (int) (metrics.heightPixels / metrics.density);
            if (height > 720) {
                return AdSize.BANNER_HEIGHT_90;
            }
        }
        if (AdManager.getPreferedBannerSize() == 3) {
            return AdSize.BANNER_HEIGHT_90;
        } else if (AdManager.getPreferedBannerSize() == 4) {
            return AdSize.fromWidthAndHeight(320, 50);
        } else if (AdManager.getPreferedBannerSize() == 5) {
            return AdSize.fromWidthAndHeight(768, 90);
        } else {
            return AdSize.BANNER_HEIGHT_50;
        }
    }

    @Override
    protected void _reloadAd() {
        adView.loadAd();
        HashMap<String, String> bannerParams = new HashMap<>();
        bannerParams.put("id", getID());
        FlurryAgent.logEvent("BannerAdRequest", bannerParams);
    }

    @Override
    protected boolean _isLoading() {
        return false;
    }

    @Override
    public void setVisibility(int visibility) {
        adView.setVisibility(visibility);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        // The view is taken out of its container before it is destroyed, so a destroyed AdView is
        // not left attached to the layout.
        removeFromContainer();
        adView.destroy();
    }

    @Override
    public AbstractAd.ADProvider getProvider() {
        return AbstractAd.ADProvider.ADP_FACEBOOK;
    }

    @Override
    public String getDescription() {
        return "facebook";
    }

    @Override
    public String getID() {
        return adView.getPlacementId();
    }

    @Override
    public void addInViewGroup(@NonNull ViewGroup container) {
        _addInViewGroup(container, adView);
    }

    @Override
    public void removeFromContainer() {
        _removeFromContainer(adView);
    }
}
