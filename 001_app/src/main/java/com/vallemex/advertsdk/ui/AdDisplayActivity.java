/*
 * Shows one full-screen ad described by Intent extras. If an image address is present, it
 * downloads the image into the ImageView, with the screen size passed to the parser, and finishes
 * if that fails. Otherwise it plays the video address in a looping VideoView, registers itself as
 * the state listener and finishes when the play state becomes -1. onDestroy releases the player
 * and unregisters the listener.
 */
package com.vallemex.advertsdk.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.vallemex.advertsdk.R;
import com.vallemex.advertsdk.net.HttpRequestFactory;
import com.vallemex.advertsdk.net.SampledBitmapParser;
import com.vallemex.advertsdk.net.ScreenScaler;
import com.vallemex.advertsdk.net.StringDecoder;
import com.vallemex.advertsdk.ui.video.player.VideoView;
import com.vallemex.advertsdk.utils.KKLog;

import okhttp3.Call;

public class AdDisplayActivity extends AppCompatActivity implements VideoView.OnStateChangeListener {
    
    /**
     * The extra keys are decoded strings, and callers must use these constants when putting the
     * image or video address.
     */
    public static final String EXTRA_IMAGE_URL = StringDecoder.decode("", "");
    public static final String EXTRA_VIDEO_URL = StringDecoder.decode("", "");
    public VideoView videoView;
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_ad_display);
        ImageView imageView = findViewById(R.id.imageView);
        videoView = findViewById(R.id.videoView);
        String imageUrl = getIntent().getStringExtra(EXTRA_IMAGE_URL);
        String videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            // The parser receives the screen width and height from ScreenScaler as its target
            // size.
            HttpRequestFactory.get(imageUrl).enqueue(new SampledBitmapParser(ScreenScaler.Holder.INSTANCE.screenWidth, ScreenScaler.Holder.INSTANCE.screenHeight) {
                @Override
                public void onSuccess(Object result) {
                    Bitmap bitmap = (Bitmap) result;
                    imageView.setImageBitmap(bitmap);
                }
                
                @Override
                public void onError(Call call, Exception e) {
                    KKLog.e(StringDecoder.decode("", ""));
                    AdDisplayActivity.this.finish();
                }
            });
        } else {
            // This branch is also taken when neither extra is present, so videoUrl may be null
            // here.
            videoView.setVisibility(View.VISIBLE);
            videoView.setUrl(videoUrl);
            videoView.setLooping(true);
            videoView.start();
            videoView.addOnStateChangeListener(this);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
        videoView.removeOnStateChangeListener(this);
    }
    
    @Override
    public void onPlayStateChanged(int playState) {
        // The first test is implied by the second, so only state -1 finishes the activity; every
        // other state, including 3, is ignored.
        if (playState != 3 && playState == -1) {
            finish();
        }
    }
    
    @Override
    public void onPlayerStateChanged(int playerState) {
    }
}
