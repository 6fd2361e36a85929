package app.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import d.g.b.c_2;
import d.g.b.e_2;
import d.g.b.j.b_2;
import d.g.b.n.b.a_2;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * Returns null on any failure. The bitmap's size comes from the cropped matrix, not from size.
     */
    public static Bitmap createQrBitmap(String url, int size, int padding, int lineColor, int padddingColor) {
        try {
            // 配置参数
            Hashtable hints = new Hashtable();
            hints.put(c_2.CHARACTER_SET, "utf-8");
            hints.put(c_2.MARGIN, padding);
            hints.put(c_2.ERROR_CORRECTION, a_2.Q);

            // 生成二维矩阵,编码时指定大小
            b_2 matrix =
                    new e_2().a(url, d.g.b.a_2.QR_CODE, size, size, hints);

            //需要有生成的正方形位置区域
            matrix = cropMatrix(matrix);

            if (matrix == null) {
                return null;
            }

            int width = matrix.f();
            int height = matrix.e();

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];

            //行数
            for (int y = 0; y < height; y++) {//宽度
                for (int x = 0; x < width; x++) {
                    if (matrix.c(x, y)) {
                        // Pixels are stored row by row: with width 100, pixel (3, 2) lands at 2 *
                        // 100 + 3 = 203.
                        pixels[y * width + x] = lineColor;
                    } else {
                        pixels[y * width + x] = padddingColor;
                    }
                }
            }

            // RGB_565 has no alpha channel, so any transparency in lineColor or padddingColor is
            // lost.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;
        } catch (Throwable e) {
        }

        return null;
    }

    public static Bitmap createQrBitmapSimple(String url, int size, int margin) {
        // Blank urls return null before encoding. Encoding failures are printed and also return
        // null.
        if (TextCodec.isBlank(url)) {
            return null;
        }

        try {
            Hashtable hst = new Hashtable();
            hst.put(c_2.MARGIN, margin);
            hst.put(c_2.CHARACTER_SET, "UTF-8");
            hst.put(c_2.ERROR_CORRECTION, a_2.Q);

            e_2 qrCodeWriter = new e_2();
            b_2 byteMatrix
                    = qrCodeWriter.a(url, d.g.b.a_2.QR_CODE, size, size, hst);
            byteMatrix = cropMatrix(byteMatrix);
            int width = byteMatrix.f();
            int height = byteMatrix.e();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (byteMatrix.c(x, y)) {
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
    public static b_2 cropMatrix(b_2 matrix) {
        // rec[0] and rec[1] give the region's origin; rec[2] and rec[3] are one less than its
        // width and height. Example: {4, 4, 20, 20} copies the 21 x 21 block from (4, 4) to (24,
        // 24).
        int[] rec = matrix.d();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        b_2 resMatrix = new b_2(resWidth, resHeight);
        resMatrix.a();
        for (int i = 0; i < resWidth; i++) { // 循环,将二维码有效区域的数据提取出来
            for (int j = 0; j < resHeight; j++) {
                // Cells outside the region are dropped, so the copy starts at (0, 0).
                if (matrix.c(i + rec[0], j + rec[1])) {
                    resMatrix.g(i, j);
                }
            }
        }

        return resMatrix;
    }

    public static void showQrCode(final ImageView view, final String url, int size, int padding) {
        // Draws black modules on a white background.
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
        // Invalid arguments return without touching the view.
        if (view == null || TextUtils.isEmpty(url) || size <= 0) {
            return;
        }

        // Encoding runs on a background thread; only setImageBitmap runs on the main thread. With
        // a null bitmap or an exception, the view keeps its previous image.
        TaskRunner2.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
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
