/* Stand-in for ijkplayer's ISurfaceTextureHost (not served): only the member the program calls. */
package tv.danmaku.ijk.media.player;

import android.graphics.SurfaceTexture;

public interface ISurfaceTextureHost {
    void releaseSurfaceTexture(SurfaceTexture surfaceTexture);
}
