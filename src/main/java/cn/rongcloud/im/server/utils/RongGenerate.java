package cn.rongcloud.im.server.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Default avatars: the first character of the name on a colour picked from the id, written once
 * as a PNG into the temp folder (the app's cache folder on Android).
 */
public class RongGenerate {

    private static final int[] COLORS = {0xFFE97FFB, 0xFF00B8D4, 0xFF82B2FF, 0xFFF3DB73, 0xFFF0857C};
    private static final int SIZE = 120;

    public static String generateDefaultAvatar(String name, String id) {
        // Only the first char of the name is used, upper-cased; a null or empty name gives "#".
        String letter = TextUtils.isEmpty(name) ? "#" : name.substring(0, 1).toUpperCase();
        String key = id == null ? "" : id;
        File dir = new File(System.getProperty("java.io.tmpdir"), "avatar");
        // The name is the hex hash of letter, "_" and id, so the same name initial and id always
        // map to the same file.
        File file = new File(dir, "a" + Integer.toHexString((letter + "_" + key).hashCode()) + ".png");
        if (!file.exists()) {
            Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Masking clears the sign bit so the modulo is never negative: a hash of 12 picks
            // COLORS[2].
            canvas.drawColor(COLORS[(key.hashCode() & 0x7fffffff) % COLORS.length]);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(SIZE / 2f);
            paint.setTextAlign(Paint.Align.CENTER);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // down until the glyph is centred vertically.
            canvas.drawText(letter, SIZE / 2f, SIZE / 2f - (paint.ascent() + paint.descent()) / 2, paint);
            // The folder is created before the first write.
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                NLog.e(e.getMessage(), e);
            }
        }
        return "file://" + file.getAbsolutePath();
    }
}
