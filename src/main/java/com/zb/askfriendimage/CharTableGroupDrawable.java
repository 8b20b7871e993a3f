/*
 * Lays several word tables side by side within one rectangle. getKeySize picks one key size and
 * one row gap that fit every table. draw then gives each table a horizontal slice proportional to
 * its longest word, separated by half a key, moving left to right. Only a single table is drawn
 * centered; multiple tables are left-aligned in their slices.
 */
package com.zb.askfriendimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.zb.askfriendimage.style.ImageStyle;

public class CharTableGroupDrawable {

    public final CharTableDrawable[] tableDrawables;

    public CharTableGroupDrawable(Context context, ImageStyle imageStyle, int maxTable) {
        this.tableDrawables = new CharTableDrawable[maxTable];
        for (int i =0;i < maxTable; i++) {
            this.tableDrawables[i] = new CharTableDrawable(context, imageStyle);
        }
    }

    public void draw(Canvas canvas, Rect tableRect) {
        if (this.tableDrawables.length <= 0) {
            return;
        }


        float[] keyInfo = getKeySize(tableRect);
        Rect tableRegion = new Rect(tableRect);
        for (CharTableDrawable table: this.tableDrawables) {
            float interval = keyInfo[0]/2f;
            tableRegion.set(tableRegion.left,
                    tableRegion.top,
                    tableRegion.left + (int)((tableRect.width() - (this.tableDrawables.length-1)*interval) * table.getMaxWordLen() / keyInfo[2]),
                    tableRegion.bottom);
            table.draw(canvas, tableRegion, keyInfo[0], keyInfo[3], this.tableDrawables.length == 1);
            tableRegion.offset(tableRegion.width()+(int)(keyInfo[0]/2f), 0);
        }
    }

    /**
     * Result slots: [0] key width, [1] largest word count (left 0 if every table is empty), [2]
     * sum of every table's longest word length, and [3] row gap, which stays -1 when no table has
     * two words.
     */
    private float[] getKeySize(Rect tableRect) {
        float[] keyInfo = new float[4];
        keyInfo[2] = 0;
        int maxTableHeight = 0;
        for (CharTableDrawable table: this.tableDrawables) {
            keyInfo[2] += table.getMaxWordLen();

            if (table.getWordCount() > maxTableHeight) {
                maxTableHeight = table.getWordCount();
                keyInfo[1] = maxTableHeight;
            }
        }

        // Key width is the smaller of height per row and width per column. The half-key gaps
        // between tables count as extra columns. For example, tables with longest words 4, 5 and 3
        // give 12 + 1.5 - 0.5 = 13 units, so a 650-wide rectangle allows 50 per key.
        keyInfo[0] = Math.min(((float) tableRect.height()) / maxTableHeight, tableRect.width() / (keyInfo[2] + (0.5f*this.tableDrawables.length) - 0.5f));
        keyInfo[3] = -1;
        for (CharTableDrawable table: this.tableDrawables) {
            float interval = table.getIntervalY(tableRect.height(), keyInfo[0]);
            // Taking the smallest interval gives all tables the same row spacing, so the tallest
            // table still fits. A table of one word or none has no gap to space.
            if (table.getWordCount() > 1 && (keyInfo[3] < 0 || keyInfo[3] > interval)) {
                keyInfo[3] = interval;
            }
        }

        return keyInfo;
    }
}
