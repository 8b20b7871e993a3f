/*
 * Supplies fixed pixel geometry for its background. The table area spans x 40 to 680 and y 180 to
 * 620. The key panel is a 400 by 400 square centred at (360, 860). The two text lines are centred
 * across the canvas at baselines 80 and 150.
 */
package com.zb.askfriendimage.style;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.zb.askfriendimage.R;

/**
 * Wood style: a 720x1080 background with the stage and name at the top, the tables below them and
 * the key panel at the bottom.
 */
public class WoodImageStyle extends ImageStyle {
    /**
     * Returned by reference, so a caller that changes the rect changes it for this style object.
     */
    private final Rect tableRect = new Rect(40, 180, 680, 620);
    private final Rect keyRect = new Rect(160, 660, 560, 1060);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WoodImageStyle() {
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(48);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public Bitmap getMutableBackgroundImage(Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inMutable lets a Canvas draw onto the decoded bitmap. An immutable bitmap would make new
        // Canvas(bitmap) throw.
        options.inMutable = true;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.ask_friend_wood_background, options);
    }

    @Override
    public void drawText(Canvas canvas, String stage, String name) {
        // Centre alignment makes x the middle of the text, and y is the baseline, so glyphs rise
        // above 80 and 150.
        canvas.drawText(stage, canvas.getWidth() / 2f, 80, textPaint);
        canvas.drawText(name, canvas.getWidth() / 2f, 150, textPaint);
    }

    @Override
    public Rect getTableRect() {
        return tableRect;
    }

    @Override
    public Rect getKeyRect() {
        return keyRect;
    }
}
