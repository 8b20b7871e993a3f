/*
 * Holds one table of words as a list of character arrays and draws it as rows of square key tiles.
 * Each word is appended with a length, and every cell starts as '?'. Cells are then filled with
 * letters or marked '#'. The group drawable reads getMaxWordLen, getWordCount and getIntervalY to
 * size keys and gaps before calling draw.
 */
package com.zb.askfriendimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zb.askfriendimage.style.ImageStyle;

import java.util.ArrayList;
import java.util.Arrays;

public class CharTableDrawable {
    private final Context context;
    private final ImageStyle imageStyle;
    private final ArrayList<char[]> table = new ArrayList<>();

    public CharTableDrawable(Context context, ImageStyle imageStyle) {
        this.context = context;
        this.imageStyle = imageStyle;
    }

    /**
     * Zero or negative lengths add nothing, so word indexes count only the words that were
     * accepted.
     */
    public void addWord(int len) {
        if (len <= 0) {
            return;
        }

        char[] word = new char[len];
        Arrays.fill(word, '?');
        table.add(word);
    }

    public void setTableItemSpecial(int wordIndex, int wordItemIndex) {
        if (wordIndex < 0 || wordIndex >= table.size()) {
            return;
        }
        char[] word = table.get(wordIndex);
        if (wordItemIndex >= word.length || wordItemIndex < 0) {
            return;
        }

        // Only an unfilled '?' cell becomes '#', so a marker never replaces a letter already
        // placed. setTableItem has no such guard and overwrites anything.
        if (word[wordItemIndex] == '?') {
            word[wordItemIndex] = '#';
        }
    }

    public void setTableItem(int wordIndex, int wordItemIndex, char ch) {
        if (wordIndex < 0 || wordIndex >= table.size()) {
            return;
        }
        char[] word = table.get(wordIndex);
        if (wordItemIndex >= word.length || wordItemIndex < 0) {
            return;
        }

        word[wordItemIndex] = ch;
    }

    public void draw(Canvas canvas, Rect tableRect, float keyWidth, float rowInterval, boolean centerAlignment) {
        if (table.size() == 0) {
            return;
        }
        RectF keyRect = new RectF();
        keyRect.set(0,0,keyWidth, keyWidth);
        keyRect.offsetTo(0, tableRect.top);

        for (char[] word: table) {
            if (centerAlignment) {

                // For example, a 4-key word with keyWidth 50 in a region centered at x 300 starts
                // at 300 - 4*50/2 = 200.
                keyRect.offsetTo(tableRect.centerX()-(word.length*keyWidth/2f),
                        keyRect.top);

            } else {
                keyRect.offsetTo(tableRect.left, keyRect.top);
            }

            for (char ch : word) {
                imageStyle.drawTableKey(context, canvas, keyRect, ch);
                keyRect.offsetTo(keyRect.left + keyWidth, keyRect.top);
            }

            // Moves down by one key height plus the row gap. The x of 0 is replaced at the start
            // of the next row.
            keyRect.offsetTo(0,keyRect.top + keyWidth +rowInterval);

        }
    }

    public int getWordCount() {
        return table.size();
    }

    public int getMaxWordLen() {
        int result = 0;
        for (char[] word: table) {
            if (result < word.length) {
                result = word.length;
            }
        }

        return result;
    }

    /**
     * Spreads the leftover height evenly between rows. For example, a height of 500, a key width
     * of 100 and 3 words leave 200, which gives a gap of 100. With fewer than two words, or no
     * space left over, the gap is 0.
     */
    public float getIntervalY(float neededContentHeight, float keyWidth) {
        if (table.size() > 1) {
            float leftSpace = neededContentHeight - (keyWidth * table.size());
            if (leftSpace > 0f) {
                return leftSpace/(table.size()-1);
            } else {
                return 0f;
            }
        } else {
            return 0f;
        }
    }
}
