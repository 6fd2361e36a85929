/*
 * Handles a screen saver image download: on success the sampled Bitmap is stored in the disk cache
 * under the given key and the screen saver activity is started with the model; on error it logs
 * the URL and stack trace and clears the manager's pending image.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.vallemex.advertsdk.core.external.ScreenSaverModel;
import com.vallemex.advertsdk.ui.ScreenSaverActivity;
import com.vallemex.advertsdk.utils.KKLog;

import okhttp3.Call;

public class ScreenSaverImageCallback extends SampledBitmapParser {

    public final DefaultAdManager owner;
    public final String imageUrl;
    public final ImageDiskCache cacheSaver;
    public final String cacheKey;
    public final Context context;
    public final ScreenSaverModel screenSaverModel;

    public ScreenSaverImageCallback(DefaultAdManager owner, int maxWidth, int maxHeight, String imageUrl, ImageDiskCache cacheSaver, String cacheKey, Context context, ScreenSaverModel screenSaverModel) {
        super(maxWidth, maxHeight);
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.cacheSaver = cacheSaver;
        this.cacheKey = cacheKey;
        this.context = context;
        this.screenSaverModel = screenSaverModel;
    }

    @Override
    public void onSuccess(Object o) {
        // The parent parser returns null when the body cannot be read or decoded, so this cast can
        // yield null before reaching the cache.
        Bitmap bitmap = (Bitmap) o;
        KKLog.i(StringDecoder.decode("", "") + imageUrl);
        cacheSaver.putBitmap(cacheKey, bitmap);
        ScreenSaverActivity.start(context, screenSaverModel);
    }

    @Override
    public void onError(Call call, Exception e) {
        KKLog.i(StringDecoder.decode("", "") + imageUrl);
        KKLog.e(Log.getStackTraceString(e));
        // Only the error path clears owner.pendingImage; the success path leaves it set.
        owner.pendingImage = null;
    }
}
