package app.plugin.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import api.Common;
import api.app.Upgrade;

import com.quatetec.tvsdk.utils.TvSDKLogger;

import app.plugin.support.HttpRequest;
import app.plugin.support.StringDecoder;
import app.prefs2.ApiPrefs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class PluginUpgradeChecker {

    public static final String TAG;
    public static final PluginUpgradeChecker INSTANCE = new PluginUpgradeChecker();

    static {
        TAG = "a";
    }

    public Map<String, String> headers;
    public String baseUrl = StringDecoder.decode("aHR0cDovLzQ3Ljk0LjEzLjcvYXBpL2FwcC92MS9wbHVnaW5fdXBncmFkZQ==");
    public boolean noProxy = true;

    public PluginUpgradeChecker() {
        super();
    }

    public static PluginUpgradeChecker getInstance() {
        return INSTANCE;
    }

    public final int getModuleKind(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return -1;
        }
        switch (moduleName) {
            case "vaci_plugin":
            case "vaci_pp":
            case "vaci_epg":
            case "vaci_silent":
                return 0;
            case "vaci_tvcore":
                return 1;
            default:
                return -1;
        }
    }

    public Upgrade.UpgradeInfo checkUpgrade(Context context, String moduleName) {
        Upgrade.UpgradeInfo info = null;
        try {
            int readVersion = getBuiltInVersion(context, moduleName);
            int nowVersion = getCurrentVersion(context, moduleName);
            int requestVer = Math.max(readVersion, nowVersion);
            TvSDKLogger.d("module: " + moduleName + ", builtInVer: " + readVersion + ", nowUsingVer: " + nowVersion + ", requestVer: " + requestVer);

            String baseUrl = this.baseUrl;
            if (!TextUtils.isEmpty(baseUrl)) {
                String host = ApiPrefs.getString("xxx_domain_mapping_plugin", "");
                if (!TextUtils.isEmpty(host)) {
                    String host2 = Uri.parse(baseUrl).getHost();
                    if (host2 != null) {
                        try {
                            baseUrl = baseUrl.replaceFirst(host2, host);
                        } catch (Throwable unused) {
                        }
                    }
                }
                TvSDKLogger.i("getPluginUpgradeUrl host2:" + host);
            }

            info = fetchUpgradeInfo(moduleName, baseUrl, requestVer);
            if (info != null) {
                int newVer = info.getVersionCode();
                if (newVer == nowVersion) {
                    TvSDKLogger.d("module: " + moduleName + ", update none...");
                } else if (newVer == readVersion) {
                    File localFile = getModuleFile(context, moduleName);
                    boolean result = extractBuiltIn(context, localFile, moduleName);
                    if (result) {
                        saveVersion(context, moduleName, newVer);
                        TvSDKLogger.d("module: " + moduleName + ", extractBuiltIn success...");
                    } else {
                        TvSDKLogger.d("module: " + moduleName + ", extractBuiltIn failure...");
                    }
                } else {
                    boolean result2 = downloadUpgrade(context, moduleName, info);
                    if (result2) {
                        saveVersion(context, moduleName, newVer);
                        TvSDKLogger.d("module: " + moduleName + ", startDownload success...");
                    } else {
                        TvSDKLogger.d("module: " + moduleName + ", startDownload failure...");
                    }
                }
            } else {
                if (readVersion > nowVersion) {
                    File localFile2 = getModuleFile(context, moduleName);
                    boolean result3 = extractBuiltIn(context, localFile2, moduleName);
                    if (result3) {
                        saveVersion(context, moduleName, readVersion);
                        TvSDKLogger.d("module: " + moduleName + ", extractBuiltIn success...");
                    } else {
                        TvSDKLogger.d("module: " + moduleName + ", extractBuiltIn failure...");
                    }
                } else {
                    TvSDKLogger.d("module: " + moduleName + ", update none...");
                }
            }
        } catch (Throwable ignored) {
        } finally {
            return info;
        }
    }

    public final Upgrade.UpgradeInfo fetchUpgradeInfo(String moduleName, String url, int boundedVersion) {
        try {
            String module;
            if (TextUtils.isEmpty(moduleName)) {
                module = "";
            } else {
                switch (moduleName) {
                    case "vaci_epg":
                        module = "1";
                        break;
                    case "vaci_plugin":
                        module = "2";
                        break;
                    case "vaci_pp":
                        module = "3";
                        break;
                    case "vaci_tvcore":
                        module = "4";
                        break;
                    case "vaci_silent":
                        module = "5";
                        break;
                    default:
                        module = "";
                        break;
                }
            }
            HttpRequest request = HttpRequest.get(String.format(Locale.CHINA, "%s?module=%s&verCode=%d", url, module, boundedVersion)).connectTimeout(6000).readTimeout(6000);
            if (this.headers != null) {
                request.requestHeaders(this.headers);
            }
            Common.Respone response = Common.Respone.parseFrom(request.getBytes());
            Upgrade.UpgradeInfo upgradeInfo = response.getData().unpack(Upgrade.PluginUpgrade.class).getInfo();
            boolean isValid = true;
            if (upgradeInfo == null
                    || TextUtils.isEmpty(upgradeInfo.getMd5())
                    || TextUtils.isEmpty(upgradeInfo.getDownloadUrl())
                    || TextUtils.isEmpty(upgradeInfo.getVersionName())
                    || upgradeInfo.getVersionCode() < 0) {
                isValid = false;
            }
            if (isValid) {
                return upgradeInfo;
            }
        } catch (Throwable exp) {
            TvSDKLogger.d("UpgradeInfo exp=====> " + Log.getStackTraceString(exp));
        }
        TvSDKLogger.d(moduleName + " UpgradeInfo invalid...");
        return null;
    }

    public final void saveVersion(Context context, String moduleName, int nextVersionCode) {
        TvSDKLogger.d("module: " + moduleName + ",updateSuccess..., newVer: " + nextVersionCode);
        if (getModuleKind(moduleName) == 1) {
            SharedPreferences sp = context.getSharedPreferences("vaci_plugin_config", Context.MODE_PRIVATE);
            sp.edit().putInt(moduleName, nextVersionCode).apply();
        }
    }

    public void configure(String baseUrl, Map<String, String> extraHeaders) {
        if (URLUtil.isNetworkUrl(baseUrl)) {
            this.baseUrl = baseUrl;
        }
        this.headers = extraHeaders;
    }

    public void setNoProxy(boolean isNoProxy) {
        this.noProxy = isNoProxy;
    }

    public boolean extractBuiltIn(Context context, File output, String moduleName) {
        InputStream input = null;
        FileOutputStream outputStream = null;
        File tempFile = new File(context.getCacheDir(), moduleName + ".tmp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        boolean result = false;
        try {
            int kind = getModuleKind(moduleName);
            String suffix;
            if (kind == 0) {
                suffix = ".jar";
            } else if (kind == 1) {
                suffix = ".so";
            } else {
                suffix = "";
            }
            String sourceName = moduleName + "/" + moduleName + suffix;
            AssetManager assetManager = context.getAssets();
            input = assetManager.open(sourceName);
            outputStream = new FileOutputStream(tempFile);
            StringDecoder.copy(input, outputStream);
            result = tempFile.renameTo(output);
        } catch (Throwable exp) {
            TvSDKLogger.i(TAG, "extractBuiltIn, module: " + moduleName, exp);
            result = false;
        } finally {
            StringDecoder.closeQuietly(input);
            StringDecoder.closeQuietly(outputStream);
        }
        return result;
    }

    public final boolean downloadUpgrade(Context context, String moduleName, Upgrade.UpgradeInfo upgradeInfo) {
        boolean result = false;
        boolean finalStatus = false;
        boolean isRenameSuccess = false;
        InputStream input = null;
        FileOutputStream output = null;
        File localFile = getModuleFile(context, moduleName);
        File tempFile = new File(context.getCacheDir(), moduleName + ".tmp");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        String url = upgradeInfo.getDownloadUrl();
        boolean isGzip = false;
        if (!TextUtils.isEmpty(upgradeInfo.getDownloadUrl())
                && upgradeInfo.getDownloadUrl().endsWith("gz")) {
            isGzip = true;
        }
        try {
            HttpURLConnection connection;
            if (noProxy) {
                connection = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
            } else {
                connection = (HttpURLConnection) new URL(url).openConnection();
            }
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(5000);
            if (isGzip) {
                input = new GZIPInputStream(connection.getInputStream());
            } else {
                input = connection.getInputStream();
            }
            output = new FileOutputStream(tempFile);
            StringDecoder.copy(input, output);
            result = true;
        } catch (Throwable exp) {
            TvSDKLogger.d("downLoadFile, url: " + url + ",exp:" + Log.getStackTraceString(exp));
            result = false;
        } finally {
            StringDecoder.closeQuietly(input);
            StringDecoder.closeQuietly(output);
        }

        finalStatus = result;
        if (finalStatus) {
            String expectedMD5 = upgradeInfo.getMd5();
            boolean isMD5ValidAfterDownload = false;
            if (tempFile.exists() && !TextUtils.isEmpty(expectedMD5)) {
                String actualMD5 = "";
                if (tempFile.exists()) {
                    try {
                        MessageDigest digest = MessageDigest.getInstance("MD5");
                        FileInputStream inputStream = new FileInputStream(tempFile);
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = inputStream.read(buffer)) > 0) {
                            digest.update(buffer, 0, len);
                        }
                        StringDecoder.closeQuietly(inputStream);
                        byte[] data = digest.digest();
                        actualMD5 = StringDecoder.toHex(data);
                    } catch (Throwable ignored) {
                    }
                }
                isMD5ValidAfterDownload = expectedMD5.equalsIgnoreCase(actualMD5);
            }
            boolean isModuleNameValid = true;
            if (getModuleKind(moduleName) == 0) {
                String jarModuleName = "";
                try {
                    JarFile jarFile = new JarFile(tempFile);
                    Manifest manifest = jarFile.getManifest();
                    Attributes attributes = manifest.getMainAttributes();
                    jarModuleName = attributes.getValue("Jar-ModuleName");
                } catch (Throwable exp) {
                    TvSDKLogger.d("getJarModuleName: " + Log.getStackTraceString(exp));
                }
                isModuleNameValid = !(TextUtils.isEmpty(jarModuleName)
                        || TextUtils.isEmpty(moduleName)
                        || !moduleName.endsWith(jarModuleName));
            }
            TvSDKLogger.i(moduleName + " checkUpgradeJarValid,jarMd5Valid:" + isMD5ValidAfterDownload
                    + ",jarModuleNameValid:" + isModuleNameValid);
            boolean isMD5Valid = false;
            if (isMD5ValidAfterDownload && isModuleNameValid) {
                isMD5Valid = true;
            }
            finalStatus = isMD5Valid;
            if (finalStatus) {
                isRenameSuccess = tempFile.renameTo(localFile);
                TvSDKLogger.i(moduleName + " startDownload rfResult======>" + isRenameSuccess);
                return isRenameSuccess;
            }
        }
        return isRenameSuccess;
    }

    public final int getBuiltInVersion(Context context, String moduleName) {
        InputStream inputStream = null;
        ByteArrayOutputStream out = null;
        int version = 0;
        try {
            AssetManager am = context.getAssets();
            inputStream = am.open(moduleName + "/vaci_version.json");
            out = new ByteArrayOutputStream();
            StringDecoder.copy(inputStream, out);
            JSONObject object = new JSONObject(out.toString());
            version = object.getInt("versionCode");
        } catch (Throwable exp) {
            TvSDKLogger.d("getBuiltInVersionCode: " + Log.getStackTraceString(exp));
            version = 0;
        } finally {
            StringDecoder.closeQuietly(inputStream);
            StringDecoder.closeQuietly(out);
        }
        return version;
    }

    public File getModuleFile(Context context, String moduleName) {
        int kind = getModuleKind(moduleName);
        File file;
        if (kind == 0) {
            file = context.getDir("vaci_dex", Context.MODE_PRIVATE);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, moduleName + ".jar");
        } else if (kind == 1) {
            file = context.getDir("vaci_libs", Context.MODE_PRIVATE);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, "lib" + moduleName + ".so");
        } else {
            file = context.getFilesDir();
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(file, moduleName);
        }
        return file;
    }

    public int getCurrentVersion(Context context, String moduleName) {
        if (context == null || TextUtils.isEmpty(moduleName)) {
            return 0;
        }
        int version = 0;
        File file = getModuleFile(context, moduleName);
        if (file.exists()) {
            int kind = getModuleKind(moduleName);
            if (kind == 0) {
                String jarVersion = "";
                try {
                    JarFile jarFile = new JarFile(file);
                    Manifest manifest = jarFile.getManifest();
                    Attributes attributes = manifest.getMainAttributes();
                    jarVersion = attributes.getValue("Jar-VersionCode");
                    version = Integer.parseInt(jarVersion);
                } catch (Throwable exp) {
                    TvSDKLogger.d("getJarVersion: " + Log.getStackTraceString(exp));
                }
            } else if (kind == 1) {
                SharedPreferences sp = context.getSharedPreferences("vaci_plugin_config", Context.MODE_PRIVATE);
                version = sp.getInt(moduleName, 0);
            }
        }
        return version;
    }
}
