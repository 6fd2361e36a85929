/*
 * Drives the program-state badge and the click action of special schedule tiles through one lazily
 * created shared instance. playOrReserve resolves the item's channel and the program at its time,
 * then either toggles a reservation for a program not yet started or broadcasts a play intent
 * carrying a channel id and position. bindLiveState and bindPlaybackState ask EpgCache to load
 * programs asynchronously. Their callbacks write to the TextView only while it still carries the
 * "TAG_ProgramTv" tag set by the binding presenter, labelling the program as playback, reserved or
 * reservable, or live. Item and program times are in seconds, and server time is divided by 1000
 * before every comparison.
 */
package app.special.schedule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.live.Channel;
import api.live.ProgramOuterClass;
import api.live.Special;

import com.itv.live.R;

import app.main.GlobalContext;
import app.channel.ChannelHelper;
import app.channel.ChannelManager;
import app.config.AppConfig;
import app.core.EpgCache;
import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.core.ToastUtil;
import app.image.glide.ImageUtils;
import app.reminder.AppointmentManager;
import app.renmelix.RenmeLixManager;
import app.user.UserManager;

public class ScheduleHelper {

    /**
     * Volatile so the double-checked creation below publishes a fully built instance to other
     * threads.
     */
    public static volatile ScheduleHelper instance;


    /**
     * Creates the instance at most once under the class lock; the inner null check stops two
     * threads that both saw null from each creating one.
     */
    public static ScheduleHelper createPresenter() {
        if (instance == null) {
            synchronized (ScheduleHelper.class) {
                if (instance == null) {
                    instance = new ScheduleHelper();
                }
            }
        }
        return instance;
    }

    //节目未开始时处理预约并返回1，其余情况返回-1
    public int playOrReserve(Special.Schedule item, boolean isAppoint) {
        //空数据不处理
        if (item == null || TextUtils.isEmpty(item.getPid())) {
            return -1;
        }

        //先查有没有此pid
        Channel.PinDao pinDao = ChannelManager.getInstance().findPinByPid(item.getPid());
        // No channel for the pid gives a center toast and -1, and nothing is broadcast.
        if (pinDao == null) {
            ToastUtil.showCenterToast(GlobalContext.appContext, "查询频道失败");
            return -1;
        }

        // Program times on Schedule are in seconds, so getServerTime() is divided by 1000 before it
        // is compared with them.
        long serverTime = AppConfig.getInstance().getServerTime() / 1000L;
        // The program covering the schedule time, looked up in milliseconds; p may be null, which
        // the branches below tell apart by comparing times.
        ProgramOuterClass.Program p = EpgCache.getInstance().getCurrentProgram(pinDao, item.getProgramTime() * 1000L);

        //预约或取消预约
        if (p == null && item.getProgramTime() > serverTime) { //返回的数据尚无此节目
            ToastUtil.showCenterToast(GlobalContext.appContext, "节目还没有开始哦");
            return -1;
        } else if (p != null && serverTime < p.getStart()) {
            if (isAppoint) {
                if (AppointmentManager.getInstance().hasAppointmentFor(pinDao.getPid(), pinDao.getBuildId(), p)) {
                    AppointmentManager.getInstance().removeAppointmentById(pinDao.getPid(), pinDao.getBuildId(), p);
                    showToast("已取消预约");
                } else {
                    AppointmentManager.getInstance().toggleAppointment(pinDao.getPid(), pinDao.getBuildId(), p);
                    showToast("预约成功");
                }
            } else {
                showToast("节目还没有开始哦");
            }
            return 1;
        } else {

            // Started, finished, or not found with a time not in the future: position is the
            // program time in milliseconds, e.g. 5000 s gives 5,000,000, or 0 when no program was
            // found.
            long position = item.getProgramTime() * 1000L;
            if (p == null)
                position = 0;
            Intent intent = new Intent();
            intent.setAction("playChannelTs_special");
            intent.putExtra("cId", pinDao.getPid());

            //为true时位置通过"rights"传递，"ts"为0
            boolean needRights = true;
            //普通频道
            if (!ChannelHelper.isLevelOneChannel(pinDao)) {
                int programStatus = EpgCache.getInstance().checkProgramStatus(p, pinDao.getPid());
                // Status 1 for a non-member needs rights only when checkHuikanAvailable is false;
                // otherwise status -1, or status 0 with a positive position, keeps rights needed
                // unless the user is logged in.
                if (programStatus == 1 && !UserManager.getInstance().isMember()) {
                    Channel.PGroup group = ChannelManager.getInstance().findGroupOfPin(pinDao);
                    needRights = !RenmeLixManager.getInstance().checkHuikanAvailable(pinDao.getPid(), group == null ? "" : group.getGId());
                } else if ((programStatus != -1 && (programStatus != 0 || position <= 0)) || UserManager.getInstance().isLoggedIn())
                    needRights = false;
            } else {
                needRights = false;
            }

            // With rights needed, "ts" is 0 and the position travels in "rights"; otherwise it
            // goes in "ts".
            if (needRights) {
                intent.putExtra("ts", 0);
                intent.putExtra("rights", position);
            } else {
                intent.putExtra("ts", position);
            }
            Context context = GlobalContext.appContext;
            // The broadcast is skipped without an app context, and this path returns -1 whether or
            // not it was sent.
            if (context != null)
                context.sendBroadcast(intent);
        }
        return -1;
    }

    /**
     * Sets the live-style badge: the text label, the rhythm icon that is shown only while live,
     * and the background drawable; arrow is accepted but not touched here.
     */
    public void bindLiveState(String pid, final long programTime, final TextView tv, final View icon, final ImageView arrow, final View bg) {

        Channel.PinDao pinDao = ChannelManager.getInstance().findPinByPid(pid);
        // Without a channel the background is hidden and no load starts; the text keeps whatever
        // it showed before.
        if (pinDao == null) { //无此频道
            if (bg != null)
                bg.setVisibility(View.INVISIBLE);
            return;
        }

        final Channel.PinDao finalPinDao = pinDao;

        EpgCache.ProgramCallback callback = new EpgCache.ProgramCallback() {

            @Override
            public void onResult(ProgramOuterClass.Programs p) {

                if (tv == null)
                    return;

                // Drops the result once the presenter has unbound or retagged the view, so a
                // recycled tile never shows another item's state.
                Object o = tv.getTag(R.id.tag_program);
                boolean visible = o != null && TextUtils.equals(o.toString(), "TAG_ProgramTv");
                if (!visible)
                    return;

                // programTime is in milliseconds here; with no matching program only the
                // background is hidden.
                ProgramOuterClass.Program curP = EpgCache.getInstance().findProgramAt(p, programTime);
                if (curP == null) {
                    if (bg != null)
                        bg.setVisibility(View.INVISIBLE);
                    return;
                }

                // The defaults are the live background and a hidden icon; only the playback case
                // changes the background and only the live case shows the icon.
                int resId_e = R.drawable.bg_specialtag_schedulelive;
                int visibility = View.GONE;
                long serverTime = AppConfig.getInstance().getServerTime() / 1000L;
                // Seconds against program bounds; a server time equal to the start or the end
                // falls through to live.
                if (serverTime > curP.getEnd()) { //回看
                    tv.setText("回看");
                    resId_e = R.drawable.bg_specialtag_schedulets;
                } else if (serverTime < curP.getStart()) { //预约
                    boolean hasAppointment = AppointmentManager.getInstance().hasAppointmentFor(finalPinDao.getPid(), finalPinDao.getBuildId(), curP);
                    tv.setText(hasAppointment ? "已预约" : "立即预约");
                } else { //直播
                    tv.setText("正在直播");
                    visibility = View.VISIBLE;
                }

                if (bg != null) {
                    bg.setVisibility(View.VISIBLE);
                    bg.setBackgroundResource(resId_e);
                }

                if (icon != null)
                    icon.setVisibility(visibility);
            }
        };
        EpgCache.getInstance().loadProgram(pid, programTime, tv, callback);
    }

    /**
     * Playback-style variant: it also hides the text when there is no channel or program, and
     * outside the login/region flag it swaps the rhythm icon for the arrow image.
     */
    public void bindPlaybackState(String pid, final long programTime, final TextView tv, final View icon, final ImageView arrow, final View bg) {

        Channel.PinDao pinDao = ChannelManager.getInstance().findPinByPid(pid);
        if (pinDao == null) { //无此频道
            if (bg != null)
                bg.setVisibility(View.INVISIBLE);

            if (tv != null)
                tv.setVisibility(View.INVISIBLE);

            return;
        }

        final Channel.PinDao finalPinDao = pinDao;

        EpgCache.ProgramCallback callback = new EpgCache.ProgramCallback() {

            @Override
            public void onResult(ProgramOuterClass.Programs p) {

                if (tv == null)
                    return;

                Object o = tv.getTag(R.id.tag_program);
                boolean visible = o != null && TextUtils.equals(o.toString(), "TAG_ProgramTv");
                if (!visible)
                    return;

                ProgramOuterClass.Program curP = EpgCache.getInstance().findProgramAt(p, programTime);
                if (curP == null) {
                    if (bg != null)
                        bg.setVisibility(View.INVISIBLE);
                    // Unlike bindLiveState, the text itself is hidden when no program matches, and
                    // is made visible again below for the next result.
                    tv.setVisibility(View.INVISIBLE);
                    return;
                }

                if (bg != null)
                    bg.setVisibility(View.VISIBLE);

                tv.setVisibility(View.VISIBLE);

                long serverTime = AppConfig.getInstance().getServerTime() / 1000L;
                if (serverTime > curP.getEnd()) { //回看
                    // With the flag only the label changes; without it the icon is hidden and the
                    // arrow shows the playback drawable.
                    if (FeatureFlags.isLoginOrRegion())
                        tv.setText("回看");
                    else {
                        tv.setText("立即回看");
                        if (icon != null)
                            icon.setVisibility(View.GONE);
                        if (arrow != null) {
                            arrow.setVisibility(View.VISIBLE);
                            ImageUtils.loadResource(arrow, R.drawable.ic_special_playback);
                        }
                    }

                } else if (serverTime < curP.getStart()) { //预约
                    boolean hasAppointment = AppointmentManager.getInstance().hasAppointmentFor(finalPinDao.getPid(), finalPinDao.getBuildId(), curP);
                    tv.setText(hasAppointment ? "已预约" : "立即预约");
                    // Outside the flag the arrow drawable follows the reservation state, and the
                    // rhythm icon is hidden.
                    if (!FeatureFlags.isLoginOrRegion()) {
                        if (icon != null)
                            icon.setVisibility(View.GONE);
                        if (arrow != null) {
                            arrow.setVisibility(View.VISIBLE);
                            ImageUtils.loadResource(arrow, hasAppointment ? R.drawable.ic_special_order : R.drawable.ic_special_ordery);
                        }
                    }
                } else { //直播
                    tv.setText("正在直播");
                    // Live outside the flag shows the rhythm icon and hides the arrow; with the
                    // flag only the label is set.
                    if (!FeatureFlags.isLoginOrRegion()) {
                        if (icon != null)
                            icon.setVisibility(View.VISIBLE);
                        if (arrow != null)
                            arrow.setVisibility(View.GONE);
                    }
                }
            }
        };
        EpgCache.getInstance().loadProgram(pid, programTime, tv, callback);
    }

    /**
     * Returns silently when there is no app context or the text is empty; otherwise it passes the
     * toast to TaskRunner2.postToMain instead of showing it directly.
     */
    public final void showToast(final String text) {
        if (GlobalContext.appContext == null || TextUtils.isEmpty(text))
            return;
        TaskRunner2.getInstance().postToMain(new Runnable() {

            @Override
            public void run() {
                ToastUtil.showCenterToast(GlobalContext.appContext, text);
            }
        });
    }
}
