package com.qualeza.providerapps.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * Draws a staff picture for staff without one: their initials on a colour chosen from a key.
 */
public class InitialsTileProvider {

    // Dark enough for white letters to stay readable.
    private static final int[] TILE_COLORS = {
            0xFFD32F2F, 0xFF7B1FA2, 0xFF303F9F, 0xFF0277BD, 0xFF00796B,
            0xFF388E3C, 0xFFE65100, 0xFF5D4037, 0xFF455A64, 0xFFC2185B
    };

    private final Paint paint = new Paint();

    public InitialsTileProvider(Context context) {
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
    }

    /**
     * A width x height tile: the same key always gives the same colour, and the letters are the
     * first letters of the display name's first and last words.
     */
    public Bitmap getLetterTile(String displayName, String key, int width, int height) {
        // ARGB_8888 keeps full colour and alpha for the tile.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The remainder is between -9 and 9, so its absolute value is always a valid index. For
        // example, a hash of -23 gives 3.
        canvas.drawColor(TILE_COLORS[Math.abs(key.hashCode() % TILE_COLORS.length)]);

        // Runs of spaces count as one. "  ann  marie lee " gives the words ann, marie and lee, so
        // the initials are "AL".
        String[] words = displayName.trim().split("\\s+");
        // A blank name leaves one empty word and no letters. The tile then shows only its colour.
        String initials = words[0].isEmpty() ? "" : words[0].substring(0, 1);
        if (words.length > 1) {
            initials += words[words.length - 1].substring(0, 1);
        }
        initials = initials.toUpperCase();

        // 40% of the shorter side. For example, a 100 x 80 tile gets 32 px text.
        paint.setTextSize(Math.min(width, height) * 0.4f);
        Rect bounds = new Rect();
        paint.getTextBounds(initials, 0, initials.length(), bounds);
        // The baseline is pushed down by half the letters' height, so they sit centred in the tile
        // rather than above the middle.
        canvas.drawText(initials, width / 2f, height / 2f + bounds.height() / 2f, paint);
        return bitmap;
    }
}
