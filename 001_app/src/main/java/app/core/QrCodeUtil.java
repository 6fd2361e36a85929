/*
 * Renders text into QR-code bitmaps with ZXing, using UTF-8 and error-correction level Q. Both
 * bitmap builders encode at the requested square size, pass the matrix through cropMatrix so only
 * the bounding box of dark modules is left, then write one colour per module into a row-major int
 * array that fills an RGB_565 bitmap. showQrCodeAsync builds the bitmap on a TaskRunner2
 * background task and posts setImageBitmap to the main thread. When encoding fails, null is
 * returned or nothing is shown.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * Returns null on any Throwable, including encoder errors and out-of-memory while allocating.
     * After cropping, the result can be smaller than size.
     */
    public static Bitmap createQrBitmap(String url, int size, int padding, int lineColor, int padddingColor) {
        try {
            // 配置参数
            Hashtable hints = new Hashtable();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, padding);
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);

            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix =
                    new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE, size, size, hints);

            //需要有生成的正方形位置区域
            matrix = cropMatrix(matrix);

            if (matrix == null) {
                return null;
            }

            // These are the cropped dimensions, not the requested size.
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];

            //行数
            for (int y = 0; y < height; y++) {//宽度
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major index: with width 21, module (3, 2) lands at 2 * 21 + 3 = 45.
                        pixels[y * width + x] = lineColor;
                    } else {
                        pixels[y * width + x] = padddingColor;
                    }
                }
            }

            // RGB_565 stores no alpha, so the alpha channel of lineColor and padddingColor has no
            // effect.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (Throwable e) {
        }

        return null;
    }

    /**
     * Fixed black modules on a white background. A blank url returns null before any encoding work
     * is done.
     */
    public static Bitmap createQrBitmapSimple(String url, int size, int margin) {
        if (TextCodec.isBlank(url)) {
            return null;
        }

        try {
            Hashtable hst = new Hashtable();
            hst.put(EncodeHintType.MARGIN, margin);
            hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);

            MultiFormatWriter qrCodeWriter = new MultiFormatWriter();
            BitMatrix byteMatrix
                    = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, size, size, hst);
            byteMatrix = cropMatrix(byteMatrix);
            int width = byteMatrix.getWidth();
            int height = byteMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (byteMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 去掉周围白边
     */
    public static BitMatrix cropMatrix(BitMatrix matrix) {
        // rec[0] and rec[1] give the region's origin; rec[2] and rec[3] are its width and height
        // (ZXing 3). Example: {4, 4, 21, 21} copies the 21 x 21 block from (4, 4) to (24, 24).
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2];
        int resHeight = rec[3];

        // The new matrix covers only the bounding box, and every bit starts cleared.
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) { // 循环,将二维码有效区域的数据提取出来
            for (int j = 0; j < resHeight; j++) {
                // The source is read shifted by the box origin, so target (0, 0) is source
                // (rec[0], rec[1]).
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }

        return resMatrix;
    }

    /**
     * Black modules on a white background, built asynchronously.
     */
    public static void showQrCode(final ImageView view, final String url, int size, int padding) {
        showQrCodeAsync(view, url, size, padding, Color.BLACK, Color.WHITE);
    }

    /**
     * 创建二维码
     *
     * @param url      二维码内容
     * @param padding  padding密度
     * @param lineColor 二维码主要部分颜色
     * @param padddingColor 二维码填充部分颜色
     */
    public static void showQrCodeAsync(final ImageView view, final String url, final int size, final int padding, int lineColor, int padddingColor) {
        // A null view, an empty url or a non-positive size returns at once without scheduling any
        // work.
        if (view == null || TextUtils.isEmpty(url) || size <= 0) {
            return;
        }

        TaskRunner2.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    // The colours and view are captured, so the posted update targets the view
                    // passed at call time even if it has since been reused.
                    final Bitmap bitmap = QrCodeUtil.createQrBitmap(url, size, padding, lineColor, padddingColor);
                    if (bitmap == null) {
                        return;
                    }

                    TaskRunner2.getInstance().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (view == null) {
                                return;
                            }

                            view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }
}
