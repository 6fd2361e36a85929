/*
 * Turns advertisement clicks into navigation. A product jump broadcasts an intent. Channel and
 * program jumps look up a channel by id through ChannelManager and pass it to the registered
 * LivePlayer. Both paths start play tracking with the caller's source, then jumpToChannel either
 * seeks into the playback window or switches to the channel live. setListener must be called
 * first, since both entry points do nothing without a player. Screen-ad program jumps may first
 * load the programme guide to check login or membership.
 */
package app.core;

import android.content.Intent;
import android.text.TextUtils;

import api.live.Advertisement;
import api.live.Channel;
import api.live.ProgramOuterClass;

import app.ad.PopupAdManager;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.channel2.ChannelPlayTracker;
import app.config.AppConfig;
import app.lifecycle.LivePlayer;
import app.main.GlobalContext;
import app.renmelix.RenmeLixManager;
import app.user.AdStatistics;
import app.user.UserManager;

import com.quatetec.tvsdk.plugin.PluginManager;

public class AdJumpHandler {
    private static volatile AdJumpHandler instance;

    public static AdJumpHandler getInstance() {
        if (instance == null) {
            synchronized (AdJumpHandler.class) {
                if (instance == null) {
                    instance = new AdJumpHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Player that receives every channel switch; null until setListener, and shared by all jump
     * paths.
     */
    private LivePlayer listener;

    public void setListener(LivePlayer listener) {
        this.listener = listener;
    }

    public void handleAdClick(Advertisement.Ad ad, String source) {
        if (ad == null || listener == null) {
            return;
        }
        // The click is reported before the jump is inspected, so ads without a jump are still
        // counted.
        PopupAdManager.reportAdEvent(false, ad);

        Advertisement.Jump jumpEntity = ad.getJump();
        if (jumpEntity == null) {
            return;
        }
        Advertisement.JumpType type = jumpEntity.getType();
        String url = jumpEntity.getUrl();
        if (type == Advertisement.JumpType.TypeProduct) {
            jumpToProduct(ad.getCode());
        } else if (type == Advertisement.JumpType.TypePindao) {
            jumpToChannelById(url, source);
        } else if (type == Advertisement.JumpType.TypeProgram) {
            long startTime = 0;
            try {
                // start_time is in seconds, so "1700" becomes 1,700,000 ms; a missing or
                // non-numeric value leaves 0, which jumpToChannel treats as live play.
                startTime = 1000 * Long.parseLong(jumpEntity.getParamsMap().get("start_time"));
            } catch (Exception ignored) {
            }
            jumpToProgram(url, startTime, source);
        }
    }

    /**
     * Returns false only when the ad, player or jump is missing, or a type 2 jump names an unknown
     * channel; otherwise true, even for an unmatched type or before the guide lookup finishes.
     */
    public boolean handleScreenAdClick(final Advertisement.ScreenAd ad, final String source) {
        if (ad == null || listener == null) {
            return false;
        }
        final Advertisement.ScreenJump jump = ad.getJump();
        if (jump == null) {
            return false;
        }
        int type = jump.getType();
        if (type == 1) {
            jumpToChannelById(jump.getUrl(), source);
        } else if (type == 2) {
            Channel.PinDao pin = ChannelManager.getInstance().findPinByPid(jump.getUrl());
            if (pin == null) {
                return false;
            }
            // getStart is in seconds; 1,000,000 ms or less counts as no start and is replaced by
            // server time, so the jump lands on what airs now.
            long startTime = jump.getStart() * 1000L;
            if (startTime <= 1000000) {
                //起始时间无效时取当前时间
                startTime = AppConfig.getInstance().getServerTime();
            }
            Channel.PGroup group = ChannelManager.getInstance().findGroupOfPin(pin);
            // Channels passing this check play back at once; otherwise the programme at the start
            // time decides whether the user may watch it.
            if (ChannelHelper.isLevelOneChannel(pin) || RenmeLixManager.getInstance().checkHuikanAvailable(pin.getPid(), group == null ? "" : group.getGId())) {
                //一级频道可直接回看,或试看回看内
                jumpToProgram(jump.getUrl(), startTime, source);
            } else {
                final long finalStartTime = startTime;
                EpgCache.getInstance().loadPrograms(jump.getUrl(), startTime, new EpgCache.ProgramCallback() {
                    @Override
                    public void onResult(ProgramOuterClass.Programs programs) {
                        ProgramOuterClass.Program program = EpgCache.getInstance().findProgramAt(programs, finalStartTime);
                        // A negative status without login, or status 1 without membership, falls
                        // back to the live channel with two toasts; status 2 only shows a toast
                        // and does not switch.
                        int status = EpgCache.getInstance().checkProgramStatus(program, jump.getUrl());
                        if (status < 0 && !UserManager.getInstance().isLoggedIn()) {
                            showNoPermissionToast(false);
                            jumpToChannelById(jump.getUrl(), source);
                        } else if (status == 1 && !UserManager.getInstance().isMember()) {
                            showNoPermissionToast(true);
                            jumpToChannelById(jump.getUrl(), source);
                        } else if (status == 2) {
                            showToast("节目还未开始哦");
                        } else {
                            jumpToProgram(jump.getUrl(), finalStartTime, source);
                        }
                    }
                });
            }
        } else if (type == 3) {
            jumpToProduct(ad.getCode());
        }
        return true;
    }

    private void jumpToProduct(String adId) {
        if (GlobalContext.appContext == null) {
            return;
        }
        // The product screen is requested by broadcast, carrying the product category id and the
        // ad code, once prefixed with dialog_.
        Intent memberIntent = new Intent("ACTION_SHOWMAIN");
        memberIntent.putExtra("categoryId", "ID_GROUP_PRODUCT");
        memberIntent.putExtra("member", "dialog_" + adId);
        memberIntent.putExtra("memberADId", adId);
        GlobalContext.appContext.sendBroadcast(memberIntent);
    }

    private void jumpToChannel(Channel.PinDao pin, long startTime) {
        if (pin == null) {
            return;
        }
        long ts = AppConfig.getInstance().getServerTime();
        PluginManager.triggerClick();
        // Playback is used only when the start is at most 8 days before and 4 days after server
        // time; a start 2 days ago seeks, while one 9 days ago falls through to a plain switch.
        if (startTime > 0 && ts - startTime <= 8 * 24 * 3600 * 1000 && startTime - ts <= 4 * 24 * 3600 * 1000) {
            //起始时间在回看范围
            AdStatistics.getInstance().setSource("广告跳转");
            listener.playChannelAt(pin, startTime);
            return;
        }
        // Outside the window the player switches only if it is on another channel, so repeated
        // clicks do not restart the current stream.
        Channel.PinDao lastPlayed = listener.getCurrentChannel();
        if (!ChannelHelper.isSameChannel(pin, lastPlayed)) {
            //不同频道跳转定向播放
            listener.playChannelInGroup(pin, null);
        }
    }

    private void jumpToChannelById(String url, String source) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Clicking an ad for the channel already playing does nothing and starts no tracking.
        if (listener.getCurrentChannel() != null && TextUtils.equals(listener.getCurrentChannel().getPid(), url)) {
            return;
        }
        ChannelPlayTracker.startTracking(source);
        // An unknown id yields null, which jumpToChannel ignores after tracking has already
        // started.
        Channel.PinDao pin = ChannelManager.getInstance().findPinByPid(url);
        jumpToChannel(pin, 0);
    }

    private void jumpToProgram(String url, long startTime, String source) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Unlike jumpToChannelById, an unknown id returns here before tracking starts.
        Channel.PinDao pin = ChannelManager.getInstance().findPinByPid(url);
        if (pin == null) {
            return;
        }
        ChannelPlayTracker.startTracking(source);
        jumpToChannel(pin, startTime);
    }

    private static void showToast(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (GlobalContext.appContext != null) {
            ToastUtil.showCenterToast(GlobalContext.appContext, msg);
        }
    }

    private static void showNoPermissionToast(boolean member) {
        String msg = member ? "会员专属回看暂无权限" : "登录专属回看暂无权限";
        showToast(msg);
        // The follow-up toast appears 2 seconds after the permission message, on TaskRunner2's
        // handler.
        TaskRunner2.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast("已切换到直播");
            }
        }, 2000);
    }

}
