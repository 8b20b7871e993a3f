// Stand-in for the Facebook Audience Network SDK (an ad service, not served to this build):
// only what the ad adapters call.
package com.facebook.ads;

/**
 * A banner height in dp; the stand-in's banner fills its container's width.
 */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);
    public static final AdSize BANNER_HEIGHT_90 = new AdSize(90);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public static AdSize fromWidthAndHeight(int width, int height) {
        return new AdSize(height);
    }
}
