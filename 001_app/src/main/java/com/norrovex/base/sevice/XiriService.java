/*
 * Receives voice commands from the iFlytek Xiri AppService and turns them into intents for this
 * app's own services. onCreate registers liveListener with AppService. Each listener callback
 * picks one of the static action strings and passes it through forwardAction or
 * forwardActionWithExtra to sendAction or sendActionWithExtra. Those methods start a service
 * limited to this package and tag the intent with a "from" extra. Channel names are first run
 * through CipherUtils.decrypt and normalized to a numbered CCTV-/CETV- form, while channel numbers
 * are forwarded as strings.
 */
package com.norrovex.base.sevice;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppConfig;
import com.norrovex.base.util.AppState;
import com.norrovex.base.util.CipherUtils;

import com.iflytek.xiri.AppService;

public class XiriService extends AppService {

    /**
     * Each action is the AppConfig.getAppSecret() value followed by a fixed suffix, built once
     * when the class loads, so the receiving service must match the same prefix.
     */
    public static String prevChannelAction = String.format("%s.action.CHANGE_CHANNEL_PRE",
        AppConfig.getAppSecret());  // 上一个频道

    public static String nextChannelAction = String.format("%s.action.CHANGE_CHANNEL_NEXT",
        AppConfig.getAppSecret()); // 下一个频道

    public static String channelByIdAction = String.format("%s.action.CHANGE_CHANNEL_BY_ID",
        AppConfig.getAppSecret()); // 切换到指定ID的频道
    public static String channelByNumAction = String.format("%s.action.CHANGE_CHANNEL_BY_NUM",
        AppConfig.getAppSecret()); // 切换到指定频道号的频道
    public static String channelByNameAction = String.format("%s.action.CHANGE_CHANNEL_BY_NAME",
        AppConfig.getAppSecret()); // 切换到指定频道名的频道


    /**
     * Set on AppService in onCreate, so these callbacks only reach this instance after the service
     * has been created.
     */
    public final AppService.ITVLiveListener liveListener = new AppService.ITVLiveListener() {
        @Override
        public void onNextChannel() {
            Log.d("IAppService", "onNextChannel");
            forwardAction(XiriService.this, XiriService.nextChannelAction);
        }

        @Override
        public void onPrevChannel() {
            Log.d("IAppService", "onPrevChannel");
            forwardAction(XiriService.this, XiriService.prevChannelAction);
        }

        @Override
        public void onOpen() {
            Log.d("IAppService", "onOpen");
            // 应用不在前台时启动应用首页
            if (!AppState.isForeground()) {
                Intent intent = XiriService.this.getPackageManager()
                        .getLaunchIntentForPackage(XiriService.this.getPackageName());
                XiriService.this.startActivity(intent);
            }

        }

        @Override
        public void onChangeChannel(String name, String windowId) {
            Log.d("IAppService", "onChangeChannel: " + name + ", windowId:" + windowId);
            // A null name is dropped without forwarding, since the startsWith calls below would
            // throw on it.
            if (name == null) {
                return;
            }
            //尝试解码频道名，解码结果为空时保留原名
            String decode = CipherUtils.decrypt(name, "DOIJSAJI");
            if (!TextUtils.isEmpty(decode)) {
                name = decode;
            }
            Log.d("IAppService", "onChangeChannel,decode: " + name);

            //处理CCTV-
            if (name.startsWith("CCTV") && !name.startsWith("CCTV-")) {
                // The dash is added first. "CCTV5" becomes "CCTV-5", and "CCTV纪录"
                // becomes "CCTV-纪录" and is then mapped to "CCTV-9". replace() rewrites every
                // "CCTV" in the name, not just the prefix.
                name = name.replace("CCTV", "CCTV-");
            }
            // This exact-match table runs after the dash is inserted, so it only sees dashed
            // forms: "CCTV新闻" becomes "CCTV-新闻" and then "CCTV-13". Names that are not listed are
            // forwarded as they are.
            if ("中国教育4".equals(name)) {
                name = "CETV-4";
            } else if ("CCTV-纪录".equals(name)) {
                name = "CCTV-9";
            } else if ("CCTV-新闻".equals(name)) {
                name = "CCTV-13";
            } else if ("CCTV-少儿".equals(name)) {
                name = "CCTV-14";
            } else if ("CCTV-音乐".equals(name)) {
                name = "CCTV-15";
            } else if ("CCTV-16奥林匹克".equals(name)) {
                name = "CCTV-16";
            } else if ("CCTV-17农业农村".equals(name)) {
                name = "CCTV-17";
            }

            forwardActionWithExtra(XiriService.this, XiriService.channelByNameAction, "channel_name", name);
        }

        @Override
        public void onChangeChannel(int num) {
            Log.d("IAppService", "onChangeChannel: " + num);
            // The number goes out as a string under "channel_num", so the receiver has to parse it
            // back.
            forwardActionWithExtra(XiriService.this, XiriService.channelByNumAction, "channel_num", String.valueOf(num));
        }
    };

    public static void forwardActionWithExtra(XiriService service, String action, String key, String value) {
        service.sendActionWithExtra(action, key, value);
    }

    public static void forwardAction(XiriService service, String action) {
        service.sendAction(action);
    }

    /**
     * setPackage keeps the implicit intent inside this app, and startService delivers it to the
     * package's service whose filter declares the action.
     */
    public final void sendAction(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(this.getPackageName());
        intent.putExtra("from", "讯飞");
        startService(intent);
    }


    /**
     * Same as sendAction, plus one string extra under the given key.
     */
    public final void sendActionWithExtra(String action, String key, String value) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(this.getPackageName());
        intent.putExtra(key, value);
        intent.putExtra("from", "讯飞");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // liveListener uses this instance as its Context for intents and activity launches, so it
        // is registered only once the service exists.
        AppService.setTVLiveListener(liveListener);
    }

    @Override
    public void onInit() {
        Log.d("IAppService", "onInit");
    }
}
