/*
 * Defines what a puzzle-image style supplies: a mutable background bitmap to draw on, the stage
 * and name text, and the two areas for the tables and the key panel. Table keys and panel keys
 * share one drawing path. It looks up the tile for a char and scales it into the rect with a
 * shared filtering paint, and a style may override either entry point to draw that kind
 * differently.
 */
package com.zb.askfriendimage.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zb.askfriendimage.CharKeyImageModel;

/**
 * The look of a puzzle image: its background, text and the areas that hold the tables and keys.
 * Keys are drawn as their tile bitmaps scaled into the given rect.
 */
public abstract class ImageStyle {
    /**
     * Filtering smooths a tile when it is scaled into a rect of a different size. The one paint is
     * reused for every key.
     */
    private final Paint keyPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Returns a new mutable bitmap of the background; its size is the image's size.
     */
    public abstract Bitmap getMutableBackgroundImage(Context context);

    public abstract void drawText(Canvas canvas, String stage, String name);

    public abstract Rect getTableRect();

    public abstract Rect getKeyRect();

    public void drawTableKey(Context context, Canvas canvas, RectF keyRect, char ch) {
        drawKey(context, canvas, keyRect, ch);
    }

    public void drawPanelKey(Context context, Canvas canvas, RectF keyRect, char ch) {
        drawKey(context, canvas, keyRect, ch);
    }

    /**
     * Draws nothing for a char without a tile, such as a space.
     */
    private void drawKey(Context context, Canvas canvas, RectF keyRect, char ch) {
        Bitmap bitmap = CharKeyImageModel.getCharKeyBitmap(context, ch);
        if (bitmap != null) {
            // A null source rect draws the whole tile, stretched to fill keyRect even when the
            // rect's aspect ratio differs.
            canvas.drawBitmap(bitmap, null, keyRect, keyPaint);
        }
    }
}
