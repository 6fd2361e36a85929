/*
 * Renders video into a TextureView and tells registered render callbacks about its SurfaceTexture.
 * SurfaceTextureHolder receives the TextureView's texture events, records the current texture and
 * size, and forwards each event to every callback; addRenderCallback replays the recorded state to
 * a callback added late. RenderSurface ties one texture to a player in bindPlayer, and a player
 * that keeps its own SurfaceTexture later hands textures back through releaseSurfaceTexture.
 * Sizing is delegated to AspectMeasurer, which the setters below update before a layout is
 * requested.
 */
package com.norrovex.player.ijkwidget;

import app.player.ui.AspectMeasurer;
import app.player.ui.VideoRenderer;
import app.player.ui.VideoRenderer.RenderHolder;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;
import tv.danmaku.ijk.media.player.ISurfaceTextureHost;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TextureRenderView extends TextureView implements VideoRenderer {
    public AspectMeasurer measureHelper;
    public SurfaceTextureHolder surfaceListener;

    public TextureRenderView(Context context) {
        super(context);
        initView();
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TextureRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        // Accessibility services see this class's name rather than the TextureView one.
        event.setClassName(TextureRenderView.class.getName());
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(TextureRenderView.class.getName());
    }

    public final void initView() {
        measureHelper = new AspectMeasurer(this);
        surfaceListener = new SurfaceTextureHolder(this);
        // Each constructor path runs this, so the measurer and the texture listener exist before
        // any measure pass or texture event.
        setSurfaceTextureListener(surfaceListener);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isSurfaceReady() {
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        // willDetach is set before the superclass detaches and detachedFromWindow after it, so
        // releaseSurfaceTexture can tell "detach in progress" apart from "fully detached" when it
        // decides whether to release a texture.
        surfaceListener.willDetach = true;
        super.onDetachedFromWindow();
        surfaceListener.detachedFromWindow = true;
    }

    //--------------------
    // Layout & Measure
    //--------------------
    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatioMode(aspectRatio);
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.measure(widthMeasureSpec, heightMeasureSpec);
        // The size comes entirely from AspectMeasurer, which uses the video size, sample aspect
        // ratio, rotation and aspect mode stored on it.
        setMeasuredDimension(measureHelper.measuredWidth, measureHelper.measuredHeight);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Non-positive sizes are ignored, so an unknown size reported as 0 keeps the last known
        // size and requests no layout.
        if (videoWidth > 0 && videoHeight > 0) {
            measureHelper.videoWidth = videoWidth;
            measureHelper.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setVideoSar(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            measureHelper.sarNum = videoSarNum;
            measureHelper.sarDen = videoSarDen;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        measureHelper.rotation = degree;
        // The rotation is stored for measuring and also applied to the view itself.
        setRotation(degree);
    }

    //--------------------
    // Surface Callback
    //--------------------

    public static final class SurfaceTextureHolder implements TextureView.SurfaceTextureListener, ISurfaceTextureHost {
        public SurfaceTexture surfaceTexture;
        /**
         * Used as a set: each callback maps to itself, so adding the same callback twice keeps one
         * entry. The concurrent map lets callbacks be added or removed while a loop below runs
         * over the keys.
         */
        public Map<RenderCallback, Object> listeners = new ConcurrentHashMap<>();
        public boolean sizeChanged;
        public int surfaceWidth;
        public int surfaceHeight;

        public WeakReference<TextureRenderView> viewRef;
        public boolean keepSurfaceOnDestroy = true;
        public boolean willDetach = false;
        public boolean detachedFromWindow = false;

        public SurfaceTextureHolder(TextureRenderView view) {
            viewRef = new WeakReference<TextureRenderView>(view);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            this.surfaceTexture = surfaceTexture;
            // On creation the size is recorded as 0 and sizeChanged as false, and callbacks get
            // zeros here; the real size reaches them only through onSurfaceTextureSizeChanged.
            this.sizeChanged = false;
            this.surfaceWidth = 0;
            this.surfaceHeight = 0;

            TextureRenderView view = viewRef.get();
            RenderSurface holder = new RenderSurface(view, surfaceTexture, this);
            for (RenderCallback callback : listeners.keySet()) {
                callback.onSurfaceCreated(holder, 0, 0, 0);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            this.surfaceTexture = surfaceTexture;
            this.sizeChanged = true;
            this.surfaceWidth = width;
            this.surfaceHeight = height;

            TextureRenderView view = viewRef.get();
            RenderSurface holder = new RenderSurface(view, surfaceTexture, this);

            for (RenderCallback callback : listeners.keySet()) {
                callback.onSurfaceChanged(holder, width, height);
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            this.surfaceTexture = surfaceTexture;
            this.sizeChanged = false;
            this.surfaceWidth = 0;
            this.surfaceHeight = 0;

            TextureRenderView view = viewRef.get();
            RenderSurface holder = new RenderSurface(view, surfaceTexture, this);

            for (RenderCallback callback : listeners.keySet()) {
                callback.onSurfaceDestroyed(holder);
            }
            // Under the TextureView contract, returning true lets the view release the texture
            // itself, while false leaves it alive for whoever owns it. bindPlayer sets this to
            // false when a player keeps the texture.
            return keepSurfaceOnDestroy;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override
        public void releaseSurfaceTexture(SurfaceTexture surfaceTexture) {
            // A null texture is ignored. A texture other than the current one is always released.
            // The current texture is released only after full detach with keepSurfaceOnDestroy
            // false; in every other state keepSurfaceOnDestroy is set back to true instead.
            if (surfaceTexture == null) {
            } else if (detachedFromWindow) {
                if (surfaceTexture != this.surfaceTexture ||  !keepSurfaceOnDestroy) {
                    surfaceTexture.release();
                }
            } else if (willDetach){
                if (surfaceTexture != this.surfaceTexture) {
                    surfaceTexture.release();
                } else if (!keepSurfaceOnDestroy){
                    keepSurfaceOnDestroy = true;
                }
            }
            else if (surfaceTexture != this.surfaceTexture){
                surfaceTexture.release();
            }
            else if (!keepSurfaceOnDestroy){
                keepSurfaceOnDestroy = true;
            }
        }
    }

    @Override
    public void addRenderCallback(RenderCallback callback) {
        // When a texture already exists the new callback immediately gets onSurfaceCreated, and
        // onSurfaceChanged as well if a size has been reported, so its state matches that of the
        // callbacks added earlier.
        surfaceListener.listeners.put(callback, callback);
        RenderSurface holder = null;
        if (surfaceListener.surfaceTexture != null) {
            holder = new RenderSurface(surfaceListener.viewRef.get(), surfaceListener.surfaceTexture, surfaceListener);
            callback.onSurfaceCreated(holder, 0, surfaceListener.surfaceWidth, surfaceListener.surfaceHeight);
        }
        if (surfaceListener.sizeChanged) {
            if (holder == null) {
                holder = new RenderSurface(surfaceListener.viewRef.get(), surfaceListener.surfaceTexture, surfaceListener);
            }
            callback.onSurfaceChanged(holder, surfaceListener.surfaceWidth, surfaceListener.surfaceHeight);
        }
    }

    @Override
    public void removeRenderCallback(RenderCallback callback) {
        surfaceListener.listeners.remove(callback);
    }

    /**
     * Pairs one view with one texture and its host. A new one is built for each event, so it holds
     * the texture of that moment.
     */
    public static final class RenderSurface implements RenderHolder {
        public TextureRenderView renderView;
        public SurfaceTexture texture;
        public ISurfaceTextureHost textureHost;

        public RenderSurface(TextureRenderView view, SurfaceTexture texture, ISurfaceTextureHost textureHost) {
            this.renderView = view;
            this.texture = texture;
            this.textureHost = textureHost;
        }

        @Override
        public VideoRenderer getRenderView() {
            return renderView;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void bindPlayer(IMediaPlayer mp) {
            // Players that hold their own SurfaceTexture take ownership, so the view must not
            // release the texture on destroy. If the player already holds a texture, that texture
            // is put back on this view so the same frames show after the view is recreated;
            // otherwise the player takes this texture and the listener as its host.
            if (mp instanceof ISurfaceTextureHolder) {
                ISurfaceTextureHolder textureHolder = (ISurfaceTextureHolder) mp;
                renderView.surfaceListener.keepSurfaceOnDestroy = false;
                SurfaceTexture origin = textureHolder.getSurfaceTexture();
                if (origin != null) {
                    renderView.setSurfaceTexture(origin);
                } else {
                    textureHolder.setSurfaceTexture(texture);
                    textureHolder.setSurfaceTextureHost(renderView.surfaceListener);
                }
            } else {
                // Other players receive a new Surface wrapping the texture, or null when there is
                // no texture.
                mp.setSurface(texture == null ? null : new Surface(texture));
            }
        }
    }
}
