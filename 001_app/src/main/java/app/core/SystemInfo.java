/*
 * Gathers device and build facts for diagnostics and decides whether the device should be treated
 * as mobile. The static helpers assemble a newline-separated key=value report, an about-screen
 * version string and plugin versions from PluginManager and SceManager. The instance wraps a
 * "SYSTEM_INFO" preference store that holds the factory-mode, touch-support and mobile flags.
 * updateMode combines those flags with SIM, Ethernet, touch and sensor checks in a fixed priority
 * and writes the result through setMobile.
 */
package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.quatetec.tvsdk.plugin.PluginManager;

import app.device.DeviceIdManager;
import app.main.GlobalContext;
import app.sce.SceManager;
import app.user.UserManager;

public class SystemInfo {
    private static SystemInfo instance;
    private Context context;
    private final PrefsHelper prefs;

    public SystemInfo(Context context) {
        this.context = context;
        this.prefs = new PrefsHelper(context, "SYSTEM_INFO");
    }

    /**
     * After the first "Version=" line, each line is "&name=value" plus a newline, with plugin
     * lines last. If a getter throws, the lines appended before it are still returned, because the
     * catch falls through to text.toString().
     */
    public static String buildInfoString(){
        StringBuilder text = new StringBuilder();
        try{

            return text.append("Version=").append(AppConfig2.getAppKey()).append("\n")
                    .append("&C=").append(AppConfig2.getAppVersionCode()).append("\n")
                    .append("&P=").append(Md5Utils.md5String(GlobalContext.appContext.getPackageName())).append("\n")
                    .append("&m=").append(AppConfig2.getMarketChannel()).append("\n")
                    .append("&b1=").append(Build.BRAND).append("\n")
                    .append("&m1=").append(Build.MODEL).append("\n")
                    .append("&r1=").append(Build.VERSION.RELEASE).append("\n")
                    .append("&a1=").append(Build.VERSION.SDK_INT).append("\n")
                    .append("&b2=").append(Build.BOARD).append("\n")
                    .append("&usd=").append(UserManager.getInstance().getUserId2()).append("\n")
                    .append("&ld=").append(DeviceInfo.isLegacyDevice()).append("\n")
                    .append("&aId=").append(AppConfig.getAppKey()).append("\n")

                    .append("&cIp=").append(AppConfig.getIpAddress()).append("\n")
                    .append("&disk=").append(DeviceInfo.getDeviceInfoSummary()).append("\n")
                    .append("&tId=").append(ChannelState.currentPid).append("\n")

                    .append(getPluginInfo()).toString();
        }catch (Exception e){

        }
        return text.toString();

    }

    public static String getPluginInfo(){
        Context context = GlobalContext.appContext;
        if(context == null)return "plugin=null";
        // substring(5) drops the first five characters, so "vaci_plugin" becomes "&plugin=" and
        // "vaci_epg" becomes "&epg=".
        String[] names = new String[]{"vaci_plugin", "vaci_epg", "vaci_pp", "vaci_silent"};
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            String key = "&";
            key += name.substring(5);
            key += "=";
            sb.append(key);
            sb.append(PluginManager.getPluginVersion(context, name));
            sb.append("\n");
        }
        sb.append("&uu=").append(DeviceIdManager.getInstance(GlobalContext.appContext).getUuid()).append("\n");
        sb.append("&tb=" + PluginManager.getTVCoreVerCode(context)).append("\n");
        // The last line has no trailing newline, so the report from buildInfoString ends without
        // one.
        sb.append("&Sp=" + getSPlayerVersion());
        return sb.toString();
    }

    public static String getAboutVersionText() {
        Context context = GlobalContext.appContext;

        try {
            // Produces "Version <app key>" and then, in parentheses, the plugin, epg, SPlayer, pp
            // and silent versions joined by dashes; any Throwable is logged and gives "".
            String textFormat = "Version %s\n(%s-%s-%s-%s-%s)";
            String mVersionText = String.format(textFormat,
                    AppConfig2.getAppKey(),
                    PluginManager.getPluginVersion(context, "vaci_plugin"),
                    PluginManager.getPluginVersion(context, "vaci_epg"),
                    getSPlayerVersion(),
                    PluginManager.getPluginVersion(context, "vaci_pp"),
                    PluginManager.getPluginVersion(context, "vaci_silent")
            );

            Log.i("SPlayerTag", "getAboutUsVersionTxt: " + mVersionText);
            return mVersionText;
        } catch (Throwable th) {
            Log.i("SPlayerTag", "getAboutUsVersionTxt exp:" + Log.getStackTraceString(th));
        }

        return "";
    }

    public static boolean hasSim(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm == null)return false;
        int simState = tm.getSimState();
        // Only states where a card is present count; absent, unknown or error states return false.
        return simState == TelephonyManager.SIM_STATE_PIN_REQUIRED || //有SIM卡，具备PIN码锁定功能
                simState == TelephonyManager.SIM_STATE_PUK_REQUIRED || //有SIM卡，ＰＵＫ解锁
                simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED || //有SIM卡，网络锁定
                simState == TelephonyManager.SIM_STATE_READY; //有SIM卡，未锁定
    }

    /**
     * Defaults to false when unset; hasFactoryModeKey tells an unset key apart from a stored
     * false.
     */
    public boolean isFactoryMode(){
        return prefs.getBooleanOr("IS_FACTORY_MODE", false);
    }
    public static String getAndroidId(Context context) {
        if (context == null) return "";
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Later calls ignore their context; the first call fixes the preference store and the context
     * that hasSensors uses.
     */
    public static SystemInfo getInstance(Context context){
        if(instance == null){
            synchronized (SystemInfo.class){
                if(instance == null){
                    instance = new SystemInfo(context);
                }
            }

        }
        return instance;
    }

    public static String getSPlayerVersion(){
        String version = SceManager.getInstance().getServiceVersion();

        Log.i("SPlayerTag", "getSPlayerVer: " + version);
        return version;
    }


    /**
     * True only when all four sensors exist; a single missing sensor gives false.
     */
    public final boolean hasSensors() {
        SensorManager sSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor acceler = sSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor lightSenSor = sSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        Sensor magneSensor = sSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor mEntSensor = sSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        return acceler != null && lightSenSor != null && magneSensor != null && mEntSensor != null;
    }

    /**
     * Priority, where the first match wins: a stored factory-mode value; a SIM present means
     * mobile; a non-empty Ethernet MAC means not mobile; the stored touch flag means mobile;
     * otherwise mobile only when hasSensors is true. Example: no factory key, no SIM and an
     * Ethernet MAC give setMobile(false) even on a touch device.
     */
    public void updateMode(Context context){

        if(hasFactoryModeKey()){ //出厂设定优先
            setMobile(isFactoryMode());
            return;
        }
        boolean notMobile = hasSim(context);
        if (notMobile) {
            setMobile(true);
            return;
        }

        notMobile = !TextUtils.isEmpty(NetworkUtils.getEthMac());

        if (notMobile) {
            setMobile(false);
            return;
        }

        if(isTouchSupported()){
            setMobile(true);
            return;
        }
        boolean hasSensors = hasSensors();
        if(hasSensors){
            setMobile(true);
        }else{
            setMobile(false);
        }

    }

    public void setTouchSupport(boolean isSupport){
         prefs.putBoolean("IS_SUPPORT_TOUCH", isSupport);
    }

    /**
     * Defaults to false, so updateMode skips the touch step until setTouchSupport(true) has been
     * stored.
     */
    public boolean isTouchSupported(){
        return prefs.getBooleanOr("IS_SUPPORT_TOUCH", false);
    }

    public boolean hasFactoryModeKey(){
        return prefs.containsKey("IS_FACTORY_MODE");
    }

    /**
     * Stores the decision under "IS_MOBILE"; nothing in this class reads it back.
     */
    public void setMobile(boolean isMobile){
        prefs.putBoolean("IS_MOBILE", isMobile);

    }



}
