/*
 * Reads the default display's size in pixels through the window service. getScreenSize logs any
 * failure and returns null. getScreenWidth has no guard, so its exceptions reach the caller.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

    /** 屏幕尺寸 */
    public static Point getScreenSize(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            return size;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.error(e.getMessage());
            return null;
        }
    }


    /** 屏幕宽 */
    public static int getScreenWidth(Context context) {
        int windowWidth;
        WindowManager wm = (WindowManager) context.getSystemService(StringDecoder.decode("", ""));
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Only the x component is kept, as the width in pixels.
        windowWidth = size.x;

        return windowWidth;
    }

}
