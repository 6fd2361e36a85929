package com.vallemex.advertsdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Loads an image ad: from the disk cache, else from its address into the cache. */
public class ImageAdHolder extends BaseAdLoader<BitmapResult> {

    @Override
    public BitmapResult loadAd(AdRecord adModel, AdLoadListener<AdInfo2> listener) throws IOException {
        BitmapResult result = new BitmapResult(adModel);
        result.imageUrl = adModel.res.url;
        String key = result.getCacheKey();
        result.bitmap = diskCache.getBitmap(key);
        if (result.bitmap == null) {
            Request request = new Request.Builder().url(result.imageUrl).build();
            try (Response response = HttpClientManager.getInstance().client.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException(StringDecoder.decode("", "") + response.code());
                }
                byte[] data = response.body().bytes();
                result.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
            if (result.bitmap == null) {
                throw new IOException(StringDecoder.decode("", "") + result.imageUrl);
            }
            diskCache.putBitmap(key, result.bitmap);
        }
        return result;
    }
}
