/*
 * Bitmap helpers that read the given picture and return new data: a Base64 JPEG string, a rounded
 * copy, or a blurred copy. A null picture gives "" or null. The blur is two one-dimensional box
 * passes, rows then columns, through a temporary pixel array.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理: upload encoding, rounded corners and blur.
 */
public class BitmapUtils {

    /** The picture as a JPEG (quality 80), Base64-encoded without line breaks, for upload. */
    public static String bitmapToString(Bitmap bitmap) {
        // Null gives an empty string, not null.
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * A copy with rounded corners whose radius is the shorter side divided by ratio: 2 gives a
     * circle (for a square picture), larger ratios softer corners.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int ratio) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Ratios below 1 count as 1, so there is no division by zero; a 200x100 picture at ratio 4
        // gets a radius of 25.
        float radius = Math.min(width, height) / (float) Math.max(ratio, 1);
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, width, height);
        // Starts fully transparent, so the cut-off corners stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // SRC_IN keeps the picture's pixels only where the rounded rectangle was drawn, so the
        // mask must be drawn before the picture.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * A blurred copy: a box blur of the given radius (in pixels, at least 1), run horizontally
     * then vertically.
     */
    public static Bitmap blur(Bitmap bitmap, float radius) {
        if (bitmap == null) {
            return null;
        }
        // The radius is rounded and at least 1: 0.4 gives 1, and each window covers up to 2r+1
        // pixels.
        int r = Math.max(1, Math.round(radius));
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // Pixels go to tmp along rows, then back along columns, so pixels holds the result.
        boxBlur(pixels, tmp, w, h, r, true);
        boxBlur(tmp, pixels, w, h, r, false);
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, w, 0, 0, w, h);
        return output;
    }

    /**
     * Swapping lines and length lets one loop walk either rows or columns; the index formulas pick
     * the matching layout. Each pixel re-sums its whole window, so a pass costs about w*h*(2r+1)
     * reads.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the edges, and n counts only the pixels read: at i=0
                // with r=2, three pixels are averaged.
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps alpha from sign-extending; each channel is averaged
                    // on its own, and integer division truncates.
                    a += (p >>> 24) & 0xFF;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                int index = horizontal ? line * w + i : i * w + line;
                out[index] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
