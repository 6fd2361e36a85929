/*
 * Deletes stored app data by passing directories from the app context and FileUtils to
 * FileUtils.clearDirFiles. clearAll runs every step in a fixed order: files dir, external dir,
 * data dir, the two dex dirs, then the EPG cache dir. Each step is skipped when its directory is
 * null.
 */
package app.core;

import app.main.GlobalContext;

import java.io.File;

public class CacheCleaner {

    public static void clearFilesDir() {
        // Every method reads GlobalContext.appContext, which must be set before any call.
        File filesDir = GlobalContext.appContext.getFilesDir();
        if (filesDir != null) {
            FileUtils.clearDirFiles(filesDir);
        }
    }

    public static void clearCacheDir() {
        File cacheDir = FileUtils.epgCacheDir(GlobalContext.appContext);
        if (cacheDir != null) {
            FileUtils.clearDirFiles(cacheDir);
        }
    }

    public static void clearExternalDirs() {
        File dir;
        dir = FileUtils.dexDir(GlobalContext.appContext);
        if (dir != null) {
            FileUtils.clearDirFiles(dir);
        }
        dir = FileUtils.vaciDexDir(GlobalContext.appContext);
        if (dir != null) {
            FileUtils.clearDirFiles(dir);
        }
    }

    public static void clearDatabases() {
        // Clears the directory that FileUtils.externalDir returns for a null second argument; no
        // database API is involved here.
        File fileDir = FileUtils.externalDir(GlobalContext.appContext, null);
        if (fileDir != null) {
            FileUtils.clearDirFiles(fileDir);
        }
    }


    public static void clearExternalFiles() {
        File dir;
        dir = FileUtils.dataDir(GlobalContext.appContext);
        if (dir != null) {
            FileUtils.clearDirFiles(dir);
        }
    }



    public static void clearAll() {
        clearFilesDir();
        clearDatabases();
        clearExternalFiles();
        clearExternalDirs();
        clearCacheDir();
    }
}
