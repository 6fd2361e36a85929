/*
 * Process-wide singleton that holds the current ad position key and jump source for analytics.
 * getPositionName maps known position keys to display labels. reportLookBackSuccess uploads a
 * look_back_success event carrying the source and channel ids, then clears the source, so each
 * setSource yields at most one report.
 */
package app.user;

import android.text.TextUtils;

import com.norrovex.base.data.DataUploader;

import app.main.GlobalContext;

import java.util.HashMap;

public class AdStatistics {

    /**
     * 广告位置标识
     */
    public String position = "固定位置";

    /**
     * 跳转来源
     */
    public String source = "";

    public static AdStatistics getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 根据位置标识返回对应的位置名称
     */
    public String getPositionName() {
        // Unknown keys come back unchanged; for example, "rightAd" maps to its label while "other"
        // returns "other". The keys are distinct, so at most one of the independent checks
        // matches.
        String result = position;
        if (TextUtils.equals(position, "dialog")) {
            result = "弹窗广告";
        }
        if (TextUtils.equals(position, "resident")) {
            result = "常驻广告";
        }
        if (TextUtils.equals(position, "member")) {
            result = "固定位置";
        }
        if (TextUtils.equals(position, "product")) {
            result = "套餐页";
        }
        if (TextUtils.equals(position, "product_dialog")) {
            result = "套餐弹窗";
        }
        if (TextUtils.equals(position, "VipBackground")) {
            result = "VIP打底图";
        }
        if (TextUtils.equals(position, "LoginBackground")) {
            result = "登录打底图";
        }
        if (TextUtils.equals(position, "LoginChannel")) {
            result = "频道列表登录频道";
        }
        if (TextUtils.equals(position, "ProgramChannel")) {
            result = "频道列表登录节目单";
        }
        if (TextUtils.equals(position, "ProgramTimeshift")) {
            result = "左键节目单";
        }
        if (TextUtils.equals(position, "rightAd")) {
            result = "右键广告";
        }
        return result;
    }

    /**
     * 上报回看跳转成功事件
     */
    public void reportLookBackSuccess(String channelId, String channelGroupId) {
        // A null or empty source sends nothing; a report needs a prior setSource with a non-empty
        // value.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        HashMap<String, Object> stats = new HashMap<>();
        stats.put("source", source);
        stats.put("channelId", channelId);
        stats.put("channelgroupId", channelGroupId);
        DataUploader.uploadUm(GlobalContext.appContext, "look_back_success", stats);
        // Cleared after uploading, so a second call reports nothing until setSource runs again.
        source = "";
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public static final class InstanceHolder {
        /**
         * Created once, when the holder class is first loaded.
         */
        public static final AdStatistics instance = new AdStatistics();

        public static AdStatistics getInstance() {
            return instance;
        }
    }
}
