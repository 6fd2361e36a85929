package app.relinker;

import android.content.Context;

/**
 * Stand-in for the native-library loader the app ships under this name (a renamed ReLinker):
 * it loads the library through the system loader; without the library an UnsatisfiedLinkError
 * reaches the caller, as it would from the real loader.
 */
public class LibRelinker {

    public static void relink(Context context, String library) {
        System.loadLibrary(library);
    }
}
