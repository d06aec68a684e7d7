/*
 * Generates QR code bitmaps with zxing, optionally with a centre logo, and reads a QR code from an
 * image file. Both generators share create(), which encodes at error correction level H, turns the
 * module matrix into black and white pixels, and draws the logo over the middle fifth. The reader
 * downsamples the file before decoding.
 */
package com.torvolia.unionpay.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成与识别（zxing）
 */
public class QrCodeGeneraterUtil {

    /** createQRCode 生成的图片边长（像素） */
    private static final int QR_SIZE = 600;

    /**
     * 生成边长 300dp 的二维码，logo 不为空时画在中间
     */
    public static Bitmap createQRImage(Activity activity, String content, Bitmap logo) {
        // Static, unlike createQRCode, which needs an instance; this one sizes to 300dp and uses a
        // one-module margin.
        return create(content, ScreenUtils.dip2px(activity, 300), 1, logo);
    }

    /**
     * 生成二维码，margin 为四周留白的模块数，logo 可为 null
     */
    public Bitmap createQRCode(String content, Bitmap logo, int margin) {
        return create(content, QR_SIZE, margin, logo);
    }

    private static Bitmap create(String content, int size, int margin, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content encode; level H recovers roughly 30% of damaged modules,
        // which leaves room for the logo.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            LogUtil.error("QrCodeGeneraterUtil", "" + e.getMessage());
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Row-major layout: pixel (x, y) is at y * size + x, one matrix entry per output
                // pixel.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        if (logo != null) {
            // logo 占边长的 1/5，H 级纠错可容下
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // Example: size 600 gives half 60, a 120-pixel square from 240 to 360 on both axes.
            int half = size / 10;
            new Canvas(bitmap).drawBitmap(logo, null,
                    new Rect(size / 2 - half, size / 2 - half, size / 2 + half, size / 2 + half), null);
        }
        return bitmap;
    }

    /**
     * 识别图片文件中的二维码；路径为空、读不出图或识别不到时返回 null
     */
    public static Result parseQRcodeBitmap(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the dimensions, not the pixels.
        BitmapFactory.decodeFile(path, options);
        // 缩到边长 1000 像素以内再识别
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1000);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (ReaderException e) {
            // ReaderException covers not-found, checksum and format failures, and all of them
            // return null.
            return null;
        }
    }
}
