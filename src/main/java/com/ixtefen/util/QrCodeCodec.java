/*
 * Converts between text and QR code images with ZXing: encoding renders a QR bit matrix into a
 * black-and-white bitmap, and decoding reads text from a raw luminance byte buffer with the given
 * frame size. Both methods are static, share no state, and return null after printing the stack
 * trace when encoding or decoding fails.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;

public class QrCodeCodec {


    private static Bitmap toBitmap(BitMatrix matrix) {

        int w = matrix.getWidth();
        int h = matrix.getHeight();

        int[] rawData = new int[w * h];

        for (int i = 0; i < w; ++i)
            for (int j = 0; j < h; ++j) {
                int color = Color.WHITE;
                if (matrix.get(i, j)) {
                    color = Color.BLACK;
                }
                // Pixels are stored row by row, so column i and row j land at i + j*w; with w = 4,
                // (2, 1) goes to index 6, matching the stride w passed to setPixels.
                rawData[i + (j * w)] = color;
            }

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        bitmap.setPixels(rawData, 0, w, 0, 0, w, h);

        return bitmap;
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQrCode(String url, int width, int height) {

        try {
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix martix = writer.encode(url, BarcodeFormat.QR_CODE, width, height);
            return toBitmap(martix);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return null;

    }


    public static String decodeQrCode(byte[] data, int width, int height) {
        // Only the first width*height bytes are read as luminance, cropped to the whole frame and
        // not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width,
                height, 0, 0,
                width, height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        Reader reader = new QRCodeReader();
        try {
            // Any decode failure, including no code found, ends in the catch below and a null
            // result.
            return reader.decode(bitmap).getText();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
