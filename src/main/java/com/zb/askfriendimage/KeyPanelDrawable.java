/*
 * Draws a fixed number of key characters as square tiles spaced evenly around a circle inscribed
 * in the panel rectangle. Every slot starts as a space until setChar fills it, and out-of-range
 * indexes are ignored.
 */
package com.zb.askfriendimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zb.askfriendimage.style.ImageStyle;

import java.util.Arrays;

public class KeyPanelDrawable {
    private final Context context;
    private final ImageStyle imageStyle;
    private final char[] chars;

    public KeyPanelDrawable(Context context, ImageStyle imageStyle, int charCount) {
        this.context = context;

        this.chars = new char[charCount];
        Arrays.fill(chars, ' ');

        this.imageStyle = imageStyle;
    }

    public void setChar(int keyIndex, char ch) {
       if (keyIndex >= chars.length || keyIndex < 0) {
           return;
       }

       chars[keyIndex] = ch;
    }

    public void draw(Canvas canvas, Rect panelRect) {
        int radius = Math.min(panelRect.width(),panelRect.height())/2;
        Rect circleRect = new Rect(panelRect.centerX() - radius, panelRect.centerY() -radius,
                panelRect.centerX() + radius, panelRect.centerY()+ radius);
        RectF destRectF = new RectF();
        // The key half-width is a quarter of the circle radius, and the ring shrinks by that
        // amount so tiles stay inside the circle. For example, a 400x400 panel gives radius 200,
        // half-width 50 and ring radius 150.
        final int halfKeyWidth = radius/4;
        radius -= halfKeyWidth;
        for (int i = 0; i < chars.length; ++i) {
            // Angle 0 points straight up. Using sin for x and -cos for y walks clockwise in screen
            // coordinates.
            double angle = 2.0 * Math.PI * i / chars.length;
            int keyCenterX = (int)(radius * Math.sin(angle) + circleRect.centerX());
            int keyCenterY = (int)(-radius * Math.cos(angle) + circleRect.centerY());
            destRectF.set(keyCenterX - halfKeyWidth, keyCenterY - halfKeyWidth, keyCenterX + halfKeyWidth, keyCenterY + halfKeyWidth);

            imageStyle.drawPanelKey(context, canvas, destRectF,    chars[i]);
        }
    }
}
