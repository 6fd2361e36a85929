package com.norrovex.player.ijkwidget;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.player.ui.AspectMeasurer;
import app.player.ui.VideoRenderer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;

/**
 * SurfaceView-based VideoRenderer: surface events of its holder go to the registered callbacks,
 * and a player is bound by handing it the holder.
 */
public class SurfaceRenderView extends SurfaceView implements VideoRenderer, SurfaceHolder.Callback {
    public final AspectMeasurer measureHelper = new AspectMeasurer(this);
    public final Map<RenderCallback, Object> callbacks = new ConcurrentHashMap<>();
    public SurfaceHolder surfaceHolder;
    public int surfaceWidth;
    public int surfaceHeight;

    public SurfaceRenderView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSurfaceReady() {
        return true;
    }

    @Override
    public void setAspectRatio(int mode) {
        measureHelper.setAspectRatioMode(mode);
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degrees) {
        measureHelper.setVideoRotation(degrees);
    }

    @Override
    public void setVideoSar(int num, int den) {
        if (num > 0 && den > 0) {
            measureHelper.setVideoSampleAspectRatio(num, den);
            requestLayout();
        }
    }

    @Override
    public void setVideoSize(int width, int height) {
        if (width > 0 && height > 0) {
            measureHelper.setVideoSize(width, height);
            getHolder().setFixedSize(width, height);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @Override
    public void addRenderCallback(RenderCallback callback) {
        callbacks.put(callback, callback);
        if (surfaceHolder != null) {
            callback.onSurfaceCreated(new Holder(), 0, surfaceWidth, surfaceHeight);
            callback.onSurfaceChanged(new Holder(), surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        for (RenderCallback callback : callbacks.keySet()) {
            callback.onSurfaceCreated(new Holder(), 0, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
        surfaceWidth = width;
        surfaceHeight = height;
        for (RenderCallback callback : callbacks.keySet()) {
            callback.onSurfaceChanged(new Holder(), width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        for (RenderCallback callback : callbacks.keySet()) {
            callback.onSurfaceDestroyed(new Holder());
        }
    }

    public final class Holder implements RenderHolder {
        @Override
        public VideoRenderer getRenderView() {
            return SurfaceRenderView.this;
        }

        @Override
        public void bindPlayer(IMediaPlayer player) {
            if (player != null) {
                if (player instanceof ISurfaceTextureHolder) {
                    ((ISurfaceTextureHolder) player).setSurfaceTexture(null);
                }
                player.setDisplay(surfaceHolder);
            }
        }
    }
}
