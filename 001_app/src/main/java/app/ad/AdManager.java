/*
 * Caches advertisement data fetched from the server, plus at most one pending pop ad and one
 * pending screen ad whose jump target can be taken once. loadAds empties only the requested
 * categories, then refills them asynchronously from the parsed protobuf response. The list getters
 * return the live fields, so callers see later clears and additions. The pending setters store a
 * chosen ad, and takePendingAdCode reads and clears it.
 */
package app.ad;

import android.text.TextUtils;

import api.live.Advertisement;

import app.core.TextCodec;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.http.ProtoUtil;
import app.callback2.BooleanListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class AdManager {
    public Advertisement.AdList adList = null;
    public List<Advertisement.Ad> pops = new ArrayList<>();//弹出广告
    public List<Advertisement.ScreenAd> screenAds = new ArrayList<>();
    public List<Advertisement.RightAd> rightAds = new ArrayList<>();//右侧广告
    public Advertisement.Ad pendingAd = null;
    public Advertisement.ScreenAd pendingScreenAd = null;

    /**
     * The pop ad's product code wins, and the screen ad is read only when that code is null or
     * empty. If neither ad is pending, the result is null. Example: a product-jump pendingAd
     * without a pcode gives "-", which leaves pendingScreenAd set for a later call.
     */
    public String takePendingAdCode() {
        String code = null;
        if (pendingAd != null) {
            code = getProductCode(pendingAd);
            pendingAd = null;
        }

        if (TextUtils.isEmpty(code) && pendingScreenAd != null) {
            code = getScreenAdUrl(pendingScreenAd);
            pendingScreenAd = null;
        }

        return code;
    }

    public static volatile AdManager instance;

    /**
     * Double-checked locking creates a single shared instance, and the volatile field ensures
     * other threads see it only after construction.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }

        return instance;
    }

    public List<Advertisement.Ad> getAds() {
        return pops;
    }

    /**
     * Returns "" when the ad, its jump or the jump type is missing, or when the jump is not a
     * product jump. A product jump yields the QR pcode, or "-" if that is empty, so callers can
     * tell "product ad without code" apart from "no product".
     */
    public String getProductCode(Advertisement.Ad ad) {
        String pcode = "";

        if (ad == null) {
            return pcode;
        }

        if (ad.getJump() == null) {
            return pcode;
        }

        if (ad.getJump().getType() == null) {
            return pcode;
        }

        if (ad.getJump().getType() == Advertisement.JumpType.TypeProduct) {
            if (ad.getQr() != null) {
                pcode = ad.getQr().getPcode();
            }
            if (TextUtils.isEmpty(pcode)) {
                pcode = "-";
            }
        }

        return pcode;
    }

    /**
     * Only jump type 3 yields the jump URL, with "-" standing in for an empty one; every other
     * case returns "".
     */
    public String getScreenAdUrl(Advertisement.ScreenAd ad) {
        String url = "";

        if (ad == null) {
            return url;
        }

        if (ad.getJump() == null) {
            return url;
        }

        if (ad.getJump().getType() == 3) {
            url = ad.getJump().getUrl();

            if (TextUtils.isEmpty(url)) {
                url = "-";
            }
        }

        return url;
    }

    public List<Advertisement.RightAd> getRightAdList() {
        return rightAds;
    }

    public List<Advertisement.ScreenAd> getScreenAdList() {
        return screenAds;
    }

    /**
     * 获取开屏广告
     */
    public Advertisement.AdList getAdList() {
        return adList;
    }

    /**
     * 加载广告
     *
     * @param listener 回调接口，成功为 true，失败为 false
     * @param type     广告类型
     */
    public void loadAds(final BooleanListener listener, String... type) {
        // The same type array is passed to buildAdsRequest, and only the categories named "start",
        // "pop", "screen" or "right" are reset and refilled.
        final boolean loadStart = TextCodec.equalsAny("start", type);
        final boolean loadPop = TextCodec.equalsAny("pop", type);
        final boolean loadScreen = TextCodec.equalsAny("screen", type);
        final boolean loadRight = TextCodec.equalsAny("right", type);

        // Clearing happens before the request is sent, so readers see empty data until the
        // response arrives, and still see it empty if the request fails.
        if (loadStart) {
            adList = null;
        }
        if (loadPop) {
            pops.clear();
        }
        if (loadScreen) {
            screenAds.clear();
        }
        if (loadRight) {
            rightAds.clear();
        }

        HttpHelper.enqueue(ApiManager.getInstance().buildAdsRequest(type), new HttpHelper.BaseCallback() {
            @Override
            public void onSuccess(Call call, Response response) {
                try {
                    // Any exception while reading or parsing the body is caught here, after which
                    // the listener is still told true.
                    Advertisement.Ads msg = ProtoUtil.parseResponse(Advertisement.Ads.class, response.body().bytes());
                    if (loadStart) {
                        adList = msg.getStart();
                    }
                    if (loadPop) {
                        pops.addAll(msg.getPop().getListList());
                    }
                    if (loadScreen) {
                        screenAds.addAll(msg.getScreen().getListList());
                    }

                    if (loadRight) {
                        rightAds.addAll(msg.getRight().getListList());
                    }
                } catch (Exception e) {
                }
                if (listener != null) {
                    listener.onToggle(true);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // Lists cleared above stay empty on network failure.
                if (listener != null) {
                    listener.onToggle(false);
                }
            }
        });
    }

    public void setPendingAd(Advertisement.Ad pendingAd) {
        this.pendingAd = pendingAd;
    }

    public void setPendingScreenAd(Advertisement.ScreenAd pendingScreenAd) {
        this.pendingScreenAd = pendingScreenAd;

        // Storing a pending screen ad also reports it through ScreenAdManager.uploadEvent with a
        // false flag.
        ScreenAdManager.getInstance().uploadEvent(false, pendingScreenAd);
    }
}
