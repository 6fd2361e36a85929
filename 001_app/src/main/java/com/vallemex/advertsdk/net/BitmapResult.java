/*
 * Ad info that carries an image URL and its decoded bitmap. The URL is returned as the MD5 factor,
 * so the hash input is the image address.
 */
package com.vallemex.advertsdk.net;

import android.graphics.Bitmap;

public class BitmapResult extends AdInfo2 {


    /** 广告图片URL */
    public String imageUrl;

    public Bitmap bitmap;


    public BitmapResult(AdRecord adModel) {
        super(adModel);
    }


    @Override
    public String getMd5Factor() {
        return imageUrl;
    }


}
