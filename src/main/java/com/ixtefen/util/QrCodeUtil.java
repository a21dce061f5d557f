/*
 * Builds QR code bitmaps with a logo drawn over the centre, and reads or writes whole files as
 * byte arrays. encodeQrCode first shrinks the logo with scaleBitmap and then asks ZXing for a
 * module matrix. It then copies the matrix pixel by pixel into an ARGB bitmap, taking the central
 * square from the logo instead. The file helpers report failure by returning null or false rather
 * than throwing.
 */
package com.ixtefen.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * Opaque ARGB colours for set and unset QR modules. The fields are non-final statics, so any
     * change affects every later encode.
     */
    static int colorBlack = 0xff000000;
    static int colorWhite = 0xffffffff;
    /**
     * Half the side of the central logo square, in pixels. The logo is scaled to twice this value,
     * 80 px.
     */
    private static final int LOGO_SIZE = 40;

    /**
     * Create QrCode Bitmap
     *
     * @param contentSring contens
     * @param logoBitmap   Center logo
     * @param widthPix     width
     * @param heightPix    height
     * @return Bitmap
     * @throws WriterException
     */
    public static Bitmap encodeQrCode(String contentSring, Bitmap logoBitmap, int widthPix, int heightPix)
            throws WriterException {
        // The caller's logo is replaced by an 80 by 80 copy, so its original size does not matter.
        // A null logo fails here before any encoding.
        logoBitmap = scaleBitmap(logoBitmap, LOGO_SIZE);

        Hashtable<EncodeHintType, Object> hashtable = new Hashtable<>();
        // Highest error-correction level, so the code can still be read with its centre covered by
        // the logo.
        hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");  //设置字符编码
        // Quiet zone of one module around the code instead of ZXing's wider default.
        hashtable.put(EncodeHintType.MARGIN, 1);  //设置白色矩阵的宽度

        // 生成二维矩阵,编码时指定大小
        BitMatrix matrix = new MultiFormatWriter().encode(contentSring, BarcodeFormat.QR_CODE, widthPix, heightPix, hashtable);

        //二维矩阵转为一维像素数组
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        // Centre of the matrix; the logo square spans strictly between centre minus and plus
        // LOGO_SIZE on each axis.
        int halfW = matrixWidth / 2;
        int halfH = matrixHeight / 2;

        int[] pixels = new int[matrixWidth * matrixHeight];
        for (int y = 0; y < matrixHeight; y++) {
            for (int x = 0; x < matrixWidth; x++) {
                //读取图片
                if (x > halfW - LOGO_SIZE && x < halfW + LOGO_SIZE
                        && y > halfH - LOGO_SIZE
                        && y < halfH + LOGO_SIZE) {
                    // Maps matrix coordinates into the logo. For a 400 px matrix, halfW is 200, so
                    // x runs 161 to 239 and the logo column is 1 to 79, which stays inside the 80
                    // px logo.
                    pixels[y * matrixWidth + x] = logoBitmap.getPixel(x - halfW + LOGO_SIZE, y - halfH + LOGO_SIZE);
                } else {
                    // Outside the logo square, each set module becomes black and each unset module
                    // becomes white.
                    if (matrix.get(x, y)) {
                        pixels[y * matrixWidth + x] = colorBlack;
                    } else {
                        pixels[y * matrixWidth + x] = colorWhite;
                    }
                }
            }
        }

        Bitmap bitmap = Bitmap
                .createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888);
        // The pixel array is row-major with stride matrixWidth, matching how the loop indexes it.
        bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap logoBitmap, int LOGO_WIDTH) {
        Matrix matrix = new Matrix();
        // Scales each axis independently to 2 * LOGO_WIDTH. For example, a 200 by 100 logo gets
        // factors 0.4 and 0.8, giving 80 by 80, so aspect ratio is not preserved.
        matrix.setScale((float) (2 * LOGO_WIDTH) / logoBitmap.getWidth(),
                (float) (2 * LOGO_WIDTH) / logoBitmap.getHeight());
        // Produces a new scaled bitmap; the method returns the scaled copy rather than changing
        // the input.
        logoBitmap = Bitmap.createBitmap(logoBitmap, 0, 0, logoBitmap.getWidth(),
                logoBitmap.getHeight(), matrix, false);
        return logoBitmap;
    }

    /**
     * Read File to byte array
     *
     * @param filePath
     * @return byte[] file bytes
     */

    public static byte[] readFileBytes(String filePath) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream out = null;
        byte[] bytes;

        try {
            fileInputStream = new FileInputStream(filePath);

            // Reads in 8 KB chunks and appends each chunk to an in-memory buffer until read
            // returns -1 at end of file.
            int bufSize = 8192;
            byte[] buffer = new byte[bufSize];
            int len;
            out = new ByteArrayOutputStream();
            while ((len = fileInputStream.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }

            bytes = out.toByteArray();
            // Returning from inside the try still runs the finally block, so both streams are
            // closed on success.
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes each stream that was opened, so a missing file, where the input stream is
            // still null, does not cause a second error here.
            try {
                if (fileInputStream != null)
                    fileInputStream.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Reached only after an exception; callers get null, not an empty array, on a missing or
        // unreadable file.
        return null;
    }

    /**
     * Write bytes to file
     *
     * @param date byte[] file content
     * @param path save path
     * @param name file name
     * @return true or false
     */

    public static boolean writeFileBytes(byte[] date, String path, String name) {
        FileOutputStream fotputStream = null;
        try {
            File file = new File(path);
            // Creates the directory chain if needed. The result of mkdirs is not checked; a
            // failure surfaces when the stream opens.
            if (!file.exists()) {
                file.mkdirs();
            }
            // name is appended directly to path, so path must end with a separator for the file to
            // land inside that directory.
            File file2 = new File(path + name);
            if (file2.exists()) {
                // An existing file is deleted first, so the write replaces rather than appends.
                file2.delete();
            }
            fotputStream = new FileOutputStream(path + name);
            fotputStream.write(date);
            fotputStream.flush();
        } catch (Exception e) {
            // Any exception, including a null byte array, yields false; the finally block still
            // closes the stream.
            return false;
        } finally {
            if (fotputStream != null) {
                try {
                    fotputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
