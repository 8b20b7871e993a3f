/*
 * Checks AskFriendImageBuilder's output by sampling pixels of the built bitmap and comparing each
 * with a tile drawable's first pixel. A match means that tile was drawn there, and a background
 * match means nothing was drawn. Every expected position is worked out by hand from the wood
 * style's rects. Words are rows of square cells, tables share the width by their longest words,
 * and keys sit around the centre of the key area.
 */
package com.zb.askfriendimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import com.zb.askfriendimage.style.ImageStyleFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class AskFriendImageBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    // The wood style's table area (40, 180, 680, 620) and key area (160, 660, 560, 1060).
    private final Rect table = ImageStyleFactory.createImageStyleById(1).getTableRect();
    private final Rect keys = ImageStyleFactory.createImageStyleById(1).getKeyRect();

    /**
     * Uses the colour at pixel (0, 0) of the decoded drawable as the tile's signature.
     */
    private int tile(int drawable) {
        return BitmapFactory.decodeResource(context.getResources(), drawable).getPixel(0, 0);
    }

    private int background() {
        return tile(R.drawable.ask_friend_wood_background);
    }

    @Test
    public void createBitmapDrawsTextTilesAndKeys() {
        // Arguments as HostExample passes them: style id, context, table count and key count.
        AskFriendImageBuilder builder = new AskFriendImageBuilder(1, context, 1, 4);
        builder.addWord(0, 3);
        builder.setTableItem(0, 0, 0, 'A');
        // Cell 1 is marked special and left unfilled. Cell 2 is never set and is expected to draw
        // the not-found tile.
        builder.setTableItemSpecial(0, 0, 1);
        builder.addWord(0, 1);
        builder.setTableItem(0, 1, 0, 'B');
        for (int i = 0; i < 4; i++) {
            builder.setKeyChar(i, "NESW".charAt(i));
        }
        Bitmap bitmap = builder.createBitmap("Stage 1", "Ann");

        // A lone table's words are centred: a side of min(440 / 2, 640 / 3) = 213.3, the 3-cell
        // word from x 40, the 1-cell word from x 253 after a row gap of 440 - 426.7.
        int y = table.top + 100;
        assertEquals(tile(R.drawable.a5), bitmap.getPixel(146, y));
        assertEquals(tile(R.drawable.ask_friend_wood_special_key), bitmap.getPixel(360, y));
        assertEquals(tile(R.drawable.ask_friend_wood_not_found_key), bitmap.getPixel(573, y));
        // y 400 falls in the 13.3 gap between row one, which ends at 393.3, and row two, which
        // starts at 406.7.
        assertEquals(background(), bitmap.getPixel(360, table.top + 220));
        assertEquals(tile(R.drawable.b), bitmap.getPixel(360, table.top + 333));
        // x 146 lies left of the centred one-cell word, which spans 253.3 to 466.7.
        assertEquals(background(), bitmap.getPixel(146, table.top + 333));

        // Radius 200 less a half side of 50 puts key centres 150 from the centre, key 0 on top,
        // the rest clockwise.
        int cx = keys.centerX();
        int cy = keys.centerY();
        // Key 0 is expected at (360, 710), key 1 at (510, 860), key 2 at (360, 1010) and key 3 at
        // (210, 860).
        assertEquals(tile(R.drawable.n2), bitmap.getPixel(cx, cy - 150));
        assertEquals(tile(R.drawable.e2), bitmap.getPixel(cx + 150, cy));
        assertEquals(tile(R.drawable.s), bitmap.getPixel(cx, cy + 150));
        assertEquals(tile(R.drawable.w), bitmap.getPixel(cx - 150, cy));

        // Scans the row at y 70, just above the stage baseline of 80, for any pixel unlike the
        // background, which shows that text was drawn.
        boolean text = false;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            text |= bitmap.getPixel(x, 70) != background();
        }
        assertTrue(text);
    }

    @Test
    public void saveAsExternalFilesWritesJpegOfBackgroundSize() throws Exception {
        AskFriendImageBuilder builder = new AskFriendImageBuilder(1, context, 1, 1);
        builder.addWord(0, 2);
        // The returned path is non-empty on success and empty when nothing was saved, as the last
        // check shows for an empty file name.
        String path = builder.saveAsExternalFiles("ask.jpg", "Stage", "Ann");

        assertFalse(path.isEmpty());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, which gives the mime type and size without decoding pixels.
        options.inJustDecodeBounds = true;
        byte[] jpeg = Files.readAllBytes(Paths.get(path));
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        Bitmap background = BitmapFactory.decodeResource(context.getResources(), R.drawable.ask_friend_wood_background);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(background.getWidth(), options.outWidth);
        assertEquals(background.getHeight(), options.outHeight);

        assertEquals("", builder.saveAsExternalFiles("", "Stage", "Ann"));
    }

    @Test
    public void outOfRangeIndexesAreIgnoredAndSpecialMarksOnlyUnfilledCells() {
        AskFriendImageBuilder builder = new AskFriendImageBuilder(1, context, 1, 1);
        builder.addWord(0, 2);
        // If the zero-length word counted as a row, the side would be min(440 / 2, 640 / 2) = 220.
        // The expected 320 shows it is not laid out.
        builder.addWord(0, 0);
        builder.addWord(1, 5);
        builder.addWord(-1, 5);
        builder.setTableItem(0, 0, 0, 'A');
        // Special is set after 'A', and A is still expected at x 200, so a filled cell keeps its
        // char.
        builder.setTableItemSpecial(0, 0, 0);
        builder.setTableItemSpecial(0, 0, 1);
        // 'B' set after special is expected at x 520, so a later char replaces the special mark.
        builder.setTableItem(0, 0, 1, 'B');
        builder.setTableItem(0, 1, 0, 'C');
        // None of these 'C' writes may show; the full-pixel scan below fails on any pixel of the
        // c2 tile's colour.
        builder.setTableItem(0, 0, 2, 'C');
        builder.setTableItem(0, -1, 0, 'C');
        builder.setTableItem(1, 0, 0, 'C');
        builder.setTableItemSpecial(1, 0, 0);
        builder.setKeyChar(1, 'C');
        builder.setKeyChar(-1, 'C');
        Bitmap bitmap = builder.createBitmap("", "");

        // Only the one 2-cell word is drawn: a side of 320 from x 40, the lone key is a space.
        assertEquals(tile(R.drawable.a5), bitmap.getPixel(200, table.top + 160));
        assertEquals(tile(R.drawable.b), bitmap.getPixel(520, table.top + 160));
        // The single 320-high row spans y 180 to 500, so y 510 is background: a lone row sits at
        // the top of the area.
        assertEquals(background(), bitmap.getPixel(360, table.top + 330));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int c = tile(R.drawable.c2);
        for (int pixel : pixels) {
            assertNotEquals(c, pixel);
        }
        // With one key, key 0 still sits at the top position, 150 above the centre.
        assertEquals(background(), bitmap.getPixel(keys.centerX(), keys.centerY() - 150));
    }

    @Test
    public void tablesSitSideBySideAndRowsShareTheSmallestSpareGap() {
        // Longest words 5 and 7 make 12.5 keys across 640: a side of 51.2, table 0 is
        // (640 - 25.6) * 5 / 12 = 256 wide and table 1 starts half a key after it, at x 321.
        AskFriendImageBuilder builder = new AskFriendImageBuilder(1, context, 2, 0);
        builder.addWord(0, 5);
        builder.addWord(0, 5);
        builder.addWord(1, 7);
        builder.setTableItem(0, 1, 4, 'D');
        builder.setTableItem(1, 0, 0, 'F');
        Bitmap bitmap = builder.createBitmap("", "");
        // The one-word table has no gap, so table 0's rows spread: 440 - 102.4 = 337.6 between.
        assertEquals(background(), bitmap.getPixel(270, table.top + 76));
        // x 270 is in cell 4 of word 1, which spans 244.8 to 296, and y 594 is in row two.
        assertEquals(tile(R.drawable.d), bitmap.getPixel(270, table.top + 414));
        // x 308 lies in the half-key gap from 296 to 321.6, while x 346 is inside table 1's first
        // cell.
        assertEquals(background(), bitmap.getPixel(308, table.top + 25));
        assertEquals(tile(R.drawable.f), bitmap.getPixel(346, table.top + 25));

        // One table of three 5-cell words: a side of 128 leaves 440 - 384 = 56 over two gaps.
        builder = new AskFriendImageBuilder(1, context, 1, 0);
        for (int i = 0; i < 3; i++) {
            builder.addWord(0, 5);
            builder.setTableItem(0, i, 0, 'G');
        }
        bitmap = builder.createBitmap("", "");
        // Rows lie at 180 to 308, 336 to 464 and 492 to 620, so y 322 is in the first 28-pixel
        // gap. x 104 is the centre of cell 0, because five cells of 128 fill 640 from x 40.
        assertEquals(background(), bitmap.getPixel(104, table.top + 142));
        assertEquals(tile(R.drawable.g), bitmap.getPixel(104, table.top + 156 + 64));
        assertEquals(tile(R.drawable.g), bitmap.getPixel(104, table.top + 312 + 64));
    }
}
