/*
 * Wraps one AdRecord as a serializable view model. The constructor maps the record's ad and
 * resource types through AdRequest and AdLoaderType and copies the display and timing settings
 * from its conf. getCacheKey builds a cache key from the resource hash plus a suffix that
 * subclasses can supply through getMd5Factor.
 */
package com.vallemex.advertsdk.net;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.UUID;

public class AdInfo2 implements Serializable {
    public AdRequest adType;
    public AdLoaderType adResType;
    public boolean displayTag;
    public int forcedDuration;
    public int totalDuration;
    public int clickTrigger;

    public AdMessage triggerConf;
    public AdLifecycle adStatus;
    public AdRecord adModel;

    /**
     * The record, its res and its conf must all be non-null, or construction throws a
     * NullPointerException.
     */
    public AdInfo2(AdRecord adModel) {
        this.adModel = adModel;
        this.adType = AdRequest.getAdType(adModel.type);
        this.adResType = AdLoaderType.getAdResourceType(adModel.res.type);
        this.displayTag = adModel.conf.displayTag != null ? adModel.conf.displayTag : false;
        // -1 marks an unset duration. CountdownPresenter shows no countdown for a total of -1 and
        // allows an immediate skip for a forced value of -1.
        this.forcedDuration = adModel.conf.forcedDuration != null ? adModel.conf.forcedDuration : -1;
        this.totalDuration = adModel.conf.totalDuration != null ? adModel.conf.totalDuration : -1;
        this.clickTrigger = adModel.clickTrigger;
        this.triggerConf = adModel.triggerConf;
    }

    public String getCacheKey() {
        if (adModel != null && adModel.res != null) {
            if (TextUtils.isEmpty(adModel.res.md5)) {
                return getMd5Factor();
            }
            return adModel.res.md5 + getMd5Factor();
        }
        // Without a record or resource the key is random, so such an ad never matches an earlier
        // cache entry.
        return UUID.randomUUID().toString();
    }

    public String getMd5Factor() {
        return "";
    }
}
