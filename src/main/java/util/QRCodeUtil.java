package util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR card texts in the forms that ZXingScannerActivity reads, and their images.
 * User: "http://ztnetwork.com/app/user/{userId}/{nickname}" (split by "/": [5] id, [6] name).
 * Group: "welnoren://app/group/{groupId}/{created, seconds}" ([4] id, [5] time; valid 7 days).
 */
public class QRCodeUtil {

    private static final int SIZE = 480;

    public static String getQRCodeString(String userId, String nickname) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        return "http://ztnetwork.com/app/user/" + userId + "/" + (nickname == null ? "" : nickname.replace("/", ""));
    }

    public static String getGroupQRCodeString(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        return "welnoren://app/group/" + groupId + "/" + System.currentTimeMillis() / 1000;
    }

    /**
     * The QR image of the content, with the logo (may be null) in the middle; null on failure.
     */
    public static Bitmap createQRImage(String content, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // level H still reads with the middle fifth covered by the logo
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                pixels[y * SIZE + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
        if (logo != null) {
            int side = SIZE / 5;
            int left = (SIZE - side) / 2;
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, left, left + side, left + side), null);
        }
        return bitmap;
    }
}
