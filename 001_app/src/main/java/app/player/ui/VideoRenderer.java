/*
 * Describes a render view that exposes its Android View, accepts the video size, sample aspect
 * ratio, rotation and aspect mode, and reports surface readiness. Surface lifecycle events reach
 * registered callbacks.
 */
package app.player.ui;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface VideoRenderer {
    void addRenderCallback(RenderCallback callback);

    View getView();

    void removeRenderCallback(RenderCallback callback);

    void setAspectRatio(int mode);

    void setVideoRotation(int degrees);

    void setVideoSar(int num, int den);

    void setVideoSize(int width, int height);

    boolean isSurfaceReady();

    interface RenderCallback {

        void onSurfaceCreated(RenderHolder surfaceHolder, int format, int width, int height);

        void onSurfaceChanged(RenderHolder surfaceHolder, int width, int height);

        void onSurfaceDestroyed(RenderHolder surfaceHolder);
    }

    /**
     * Passed with each surface event; bindPlayer attaches a media player to that surface.
     */
    interface RenderHolder {
        VideoRenderer getRenderView();

        void bindPlayer(IMediaPlayer player);
    }
}
