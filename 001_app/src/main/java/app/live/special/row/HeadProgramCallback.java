/*
 * Finishes a head-card play click once EpgCache returns the programmes. It finds the programme at
 * the clicked match time. If that programme starts after server "now", it adds or removes a
 * reservation and updates the button label and toast. Otherwise it asks the row presenter to open
 * the schedule at that time.
 */
package app.live.special.row;

import android.view.View;

import api.live.ProgramOuterClass;

import app.config.AppConfig;
import app.core.EpgCache;
import app.core.ToastUtil;
import app.reminder.AppointmentManager;

public class HeadProgramCallback implements EpgCache.ProgramCallback {
    public final HeadClickListener presenter;
    public final long time;
    public final View v;

    public HeadProgramCallback(HeadClickListener presenter, long time, View v) {
        this.presenter = presenter;
        this.time = time;
        this.v = v;
    }

    @Override
    public void onResult(ProgramOuterClass.Programs value) {
        // Any exception thrown while handling the result is ignored, so the button stays as it
        // was.
        try {
            // time is multiplied by 1000 here, the same way HeadClickListener scaled it for the
            // load.
            ProgramOuterClass.Program program = EpgCache.getInstance().findProgramAt(value, time * 1000);
            // dao is null when the card had no channel; both that case and a missing programme end
            // with the not-started toast.
            if (program == null || presenter.dao == null) {
                ToastUtil.showLongCenterToast(v.getContext(), "节目还没有开始哦");
                return;
            }
            long now = AppConfig.getInstance().getServerTime() / 1000L;
            // Programme start is compared with server time divided by 1000, the same unit that
            // time uses.
            if (program.getStart() > now) {
                //预约点击
                AppointmentManager manager = AppointmentManager.getInstance();
                boolean ret = manager.hasAppointmentFor(presenter.dao.getPid(),
                        presenter.dao.getBuildId(), program);
                // hasAppointmentFor decides the direction: an existing reservation is removed,
                // otherwise toggleAppointment is called. The label is set directly and is not read
                // back from the manager.
                if (ret) {
                    manager.removeAppointmentById(presenter.dao.getPid(),
                            presenter.dao.getBuildId(), program);
                    presenter.holder.playText.setText("预约");
                    ToastUtil.showLongCenterToast(v.getContext(), "已取消预约");
                } else {
                    manager.toggleAppointment(presenter.dao.getPid(),
                            presenter.dao.getBuildId(), program);
                    presenter.holder.playText.setText("已预约");
                    ToastUtil.showLongCenterToast(v.getContext(), "预约成功");
                }
            } else {
                presenter.presenter.rowPresenter.notifyEvent("type_click_schedule", presenter.rel.getPid(), time);
            }
        } catch (Exception e) {
        }
    }
}
