/*
 * Builds a new style object on every call, so callers never share one.
 */
package com.zb.askfriendimage.style;

public class ImageStyleFactory {
    /**
     * The wood style is the only style, so every id gives it.
     */
    public static ImageStyle createImageStyleById(int styleId) {
        return new WoodImageStyle();
    }
}
