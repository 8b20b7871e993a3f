/*
 * Maps a character to the bitmap of its key tile. A–Z and a set of accented and other extended
 * uppercase letters each have a drawable resource, and the two cell markers '#' and '?' get
 * dedicated tiles. Each bitmap is decoded from resources on its first request and kept in a static
 * field or map for the life of the process. Later calls therefore return the same Bitmap instance,
 * which callers share and must not recycle or change.
 */
package com.zb.askfriendimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.HashMap;

public class CharKeyImageModel {
    /**
     * Lookup from character to drawable ID, filled once when the class loads. Only uppercase forms
     * are present, so lowercase input finds no entry.
     */
    private static final HashMap<Character, Integer> charImage = new HashMap<>();
    static {
        charImage.put('A', R.drawable.a5);
        charImage.put('B', R.drawable.b);
        charImage.put('C', R.drawable.c2);
        charImage.put('D', R.drawable.d);
        charImage.put('E', R.drawable.e2);
        charImage.put('F', R.drawable.f);
        charImage.put('G', R.drawable.g);
        charImage.put('H', R.drawable.h);
        charImage.put('I', R.drawable.i3);
        charImage.put('J', R.drawable.j);
        charImage.put('K', R.drawable.k);
        charImage.put('L', R.drawable.l);
        charImage.put('M', R.drawable.m);
        charImage.put('N', R.drawable.n2);
        charImage.put('O', R.drawable.o4);
        charImage.put('P', R.drawable.p);
        charImage.put('Q', R.drawable.q);
        charImage.put('R', R.drawable.r);
        charImage.put('S', R.drawable.s);
        charImage.put('T', R.drawable.t);
        charImage.put('U', R.drawable.u2);
        charImage.put('V', R.drawable.v);
        charImage.put('W', R.drawable.w);
        charImage.put('X', R.drawable.x);
        charImage.put('Y', R.drawable.y);
        charImage.put('Z', R.drawable.z);
        // 扩展
        charImage.put('ß', R.drawable.x_01);
        charImage.put('Œ', R.drawable.x_03);
        charImage.put('Â', R.drawable.a1);
        charImage.put('Ä', R.drawable.a2);
        charImage.put('Å', R.drawable.a3);
        charImage.put('Æ', R.drawable.a4);
        charImage.put('Á', R.drawable.a6);
        charImage.put('À', R.drawable.a7);
        charImage.put('Ã', R.drawable.a8);
        charImage.put('Ç', R.drawable.c1);
        charImage.put('Ë', R.drawable.e1);
        charImage.put('É', R.drawable.e3);
        charImage.put('È', R.drawable.e4);
        charImage.put('Ê', R.drawable.e5);
        charImage.put('Î', R.drawable.i1);
        charImage.put('Ï', R.drawable.i2);
        charImage.put('Í', R.drawable.i4);
        charImage.put('Ì', R.drawable.i5);
        charImage.put('Ñ', R.drawable.n1);
        charImage.put('Ô', R.drawable.o1);
        charImage.put('Ö', R.drawable.o2);
        charImage.put('Ø', R.drawable.o3);
        charImage.put('Ó', R.drawable.o5);
        charImage.put('Ò', R.drawable.o6);
        charImage.put('Õ', R.drawable.o7);
        charImage.put('Û', R.drawable.u1);
        charImage.put('Ú', R.drawable.u3);
        charImage.put('Ù', R.drawable.u4);
        charImage.put('Ü', R.drawable.u5);

    }

    /**
     * Lazily decoded caches. The context passed in is used only for its resources, and only on the
     * first decode of each entry.
     */
    private static Bitmap notFoundBitmap = null;
    private static Bitmap specialBitmap = null;
    private static HashMap<Character, Bitmap> charBitmap = new HashMap<>();

    public static Bitmap getCharKeyBitmap(Context context, char ch) {
        // '#' and '?' are the markers CharTableDrawable writes: every cell of a new word starts as
        // '?', and setTableItemSpecial turns a '?' into '#'. Both are handled before the map
        // lookup, so they need no table entry.
        if (ch == '#') { // 特殊处理
            if (specialBitmap == null) {
                specialBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ask_friend_wood_special_key);
            }
            return specialBitmap;
        }

        if (ch == '?') { // 特殊处理
            if (notFoundBitmap == null) {
                notFoundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ask_friend_wood_not_found_key);
            }
            return notFoundBitmap;
        }

        Bitmap bitmap = charBitmap.get(ch);
        if (bitmap != null) {
            return bitmap;
        }

        Integer image = charImage.get(ch);
        // Returns null for any character with no entry, such as the space KeyPanelDrawable uses
        // for unset keys, a lowercase letter or a digit, so callers must handle null.
        if (image == null) {
            return null;
        }

        // Decoded once per character and stored, so a second request for 'B' is served from the
        // map without touching resources.
        bitmap = BitmapFactory.decodeResource(context.getResources(), image);
        charBitmap.put(ch, bitmap);
        return bitmap;
    }

}
