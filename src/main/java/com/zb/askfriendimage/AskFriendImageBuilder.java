/*
 * Composes a puzzle image. The caller picks a style by ID and fills the word tables and the key
 * panel through the setters. It then renders the image or saves it. createBitmap draws onto the
 * style's mutable background in a fixed order: header text for stage and name, then the table
 * group inside the style's table rectangle, then the circular key panel inside the key rectangle.
 * Later layers therefore paint over earlier ones. saveAsExternalFiles writes that bitmap as a JPEG
 * into the app's external files directory.
 */
package com.zb.askfriendimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.zb.askfriendimage.style.ImageStyle;
import com.zb.askfriendimage.style.ImageStyleFactory;

import java.io.File;
import java.io.FileOutputStream;

public class AskFriendImageBuilder {
    public AskFriendImageBuilder(int styleId, Context context, int maxTable, int keyCount) {
        this.context = context;
        imageStyle = ImageStyleFactory.createImageStyleById(styleId);
        charTableGroupDrawable = new CharTableGroupDrawable(context, imageStyle, maxTable);
        keyPanelDrawable = new KeyPanelDrawable(context, imageStyle, keyCount);

        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * An out-of-range table index is silently ignored, as in the two setters below. The valid
     * range, 0 to maxTable minus 1, is fixed at construction.
     */
    public void addWord(int tableIndex, int wordCharCount) {
        if (tableIndex < 0 || tableIndex >= this.charTableGroupDrawable.tableDrawables.length) {
            return;
        }
        this.charTableGroupDrawable.tableDrawables[tableIndex].addWord(wordCharCount);
    }

    public void setTableItemSpecial(int tableIndex, int wordIndex, int wordItemIndex) {
        if (tableIndex < 0 || tableIndex >= this.charTableGroupDrawable.tableDrawables.length) {
            return;
        }

        this.charTableGroupDrawable.tableDrawables[tableIndex].setTableItemSpecial(wordIndex, wordItemIndex);
    }

    public void setTableItem(int tableIndex, int wordIndex, int wordItemIndex, char ch) {
        if (tableIndex < 0 || tableIndex >= this.charTableGroupDrawable.tableDrawables.length) {
            return;
        }

        this.charTableGroupDrawable.tableDrawables[tableIndex].setTableItem(wordIndex, wordItemIndex, ch);
    }

    /**
     * No range check here; KeyPanelDrawable.setChar ignores indexes outside the key count.
     */
    public void setKeyChar(int keyIndex, char ch) {
        this.keyPanelDrawable.setChar(keyIndex, ch);
    }

    public Bitmap createBitmap(String stage, String name) {
        Bitmap bitmap = this.imageStyle.getMutableBackgroundImage(context);
        Canvas canvas = new Canvas(bitmap);

        this.imageStyle.drawText(canvas, stage, name);

        this.charTableGroupDrawable.draw(canvas, this.imageStyle.getTableRect());

        this.keyPanelDrawable.draw(canvas, this.imageStyle.getKeyRect());

        return bitmap;
    }

    /**
     * Returns the written file's path, or an empty string when the name is empty, external storage
     * is unavailable, or any step throws.
     */
    public String saveAsExternalFiles(String fileName, String stage, String name) {
        try{
            long start = System.currentTimeMillis();
            if(fileName.isEmpty()) {
                return "";
            }

            Bitmap bitmap = createBitmap(stage, name);

            File baseFile = context.getExternalFilesDir(null);
            if(baseFile == null) {
                return "";
            }
            // fileName is appended as given. Any subdirectory it names must already exist;
            // otherwise the FileOutputStream constructor throws and the method returns an empty
            // string.
            File path = new File(baseFile.getPath() + "/" + fileName);

            try (FileOutputStream out = new FileOutputStream(path)) {
                // try-with-resources closes the stream even when compress throws. JPEG at quality
                // 80 out of 100 keeps no alpha channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            Log.i("AskFriend", "saveAsExternalFiles using time: " + (System.currentTimeMillis() - start));
            return path.getPath();
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    private Context context;
    private final Paint bitmapPaint = new Paint();
    private final Paint textPaint = new Paint();
    // style
    private final ImageStyle imageStyle;

    // table
    private final CharTableGroupDrawable charTableGroupDrawable;

    // key
    private final KeyPanelDrawable keyPanelDrawable;


}
