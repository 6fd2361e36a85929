/*
 * Plain serializable holder for ad request parameters, read and written through public fields. The
 * boxed fields adId, clickTrigger, materialType and durationType can hold null, while the
 * primitive fields default to zero.
 */
package com.vallemex.advertsdk.net;

import java.io.Serializable;

public class AdInfo implements Serializable {
    public long did;
    public String pkg;              // 包名
    public String space;            // 广告位
    public String appId;            // Application ID
    public String cdid;
    public Long adId;               // 广告id
    public Boolean clickTrigger;    // 点击动作触发
    public Integer materialType;    // 物料类型
    public int type;
    public int sdkVerCode;
    public int aspectRatio;
    public int osVer;               // 操作系统版本
    public Integer durationType;    // 视频播放时长筛选配置
}
