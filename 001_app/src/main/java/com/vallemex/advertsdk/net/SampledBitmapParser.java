/*
 * Response parser that decodes the HTTP body into a Bitmap, shrinking it when both a maximum width
 * and height are set.
 */
package com.vallemex.advertsdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

public abstract class SampledBitmapParser extends ResponseCallback {

    public int maxWidth;
    public int maxHeight;

    public SampledBitmapParser(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    @Override
    public Object parseResponse(Call call, Response response) {
        Bitmap ret = null;
        // A zero in either limit decodes the body stream at full size without buffering it in
        // memory.
        if (maxWidth == 0 || maxHeight == 0) {
            ret = BitmapFactory.decodeStream(response.body().byteStream());
        } else {
            byte[] data = null;
            try {
                data = response.body().bytes();
            } catch (Exception e) {
                DebugLog2.debug(Log.getStackTraceString(e));
            }
            // If reading the body failed, null is returned and no decode is attempted.
            if (data == null) return ret;
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight; no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int width = options.outWidth;
            int height = options.outHeight;

            // Each ratio is floored, e.g. a 1920x1080 image with limits 800x600 gives 2 and 1, so
            // the larger factor, 2, is used.
            int widthSampleSize = (int) Math.floor((float) width / maxWidth);
            int heightSampleSize = (int) Math.floor((float) height / maxHeight);

            int sampleSize = 1;
            if (widthSampleSize > 1 || heightSampleSize > 1) {//下采样因子小于等于1时，按1解码
                sampleSize = Math.max(widthSampleSize, heightSampleSize);//两个取一个较大的值
            }
            // BitmapFactory rounds this down to a power of two, so a factor of 3 decodes as 2.
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            ret = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        return ret;
    }
}
