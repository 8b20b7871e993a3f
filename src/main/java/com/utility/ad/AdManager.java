/*
 * Holds one process-wide banner-size preference in a static field that starts at 0 and that ad
 * code reads when it sizes a banner.
 */
package com.utility.ad;

/**
 * Settings that the game chooses for all ads.
 */
public class AdManager {
    private static int preferedBannerSize = 0;

    /**
     * The banner size that FacebookBannerAd's createAdSize reads.
     */
    public static void setPreferedBannerSize(int bannerSize) {
        preferedBannerSize = bannerSize;
    }

    public static int getPreferedBannerSize() {
        return preferedBannerSize;
    }
}
