/*
 * Supplies the row presenter for recommended matches: each item reuses the schedule match holder
 * from SpecialSchedulePresenter with its own layout and fills it from the entity's match record.
 * Binding sets a focus animation, the title, team names and logos, and date and time text. It then
 * hands ScheduleHelper a start time in milliseconds, the program id and the state views so that it
 * can show the live state.
 */
package app.live.special.row;

import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.Presenter;

import api.live.Special;

import app.core.base.image.ImageLoader;
import app.core.AnimationUtil;
import app.core.FeatureFlags;
import app.core.TimeUtils;
import app.core.ViewUtil;
import app.grid.row.BaseBridgeAdapter;
import app.special.schedule.ScheduleHelper;

import com.itv.live.R;
import com.norrovex.base.entity.SpecialEntity;

/**
 * 专题子页面 赛事推荐
 */
public class SpecialMatchPresenter extends BaseBridgeAdapter {
    @Override
    public Presenter createPresenter() {
        return new SpecialMatchItemPresenter();
    }

    public static class SpecialMatchItemPresenter extends SpecialSchedulePresenter.SpecialMatchPresenter {

        @Override
        public int getLayoutResId() {
            return R.layout.item_special_matchrecommond;
        }

        @Override
        public void bindMatch(SpecialSchedulePresenter.SpecialScheduleViewHolder holder, SpecialEntity.SubjectMatch item) {
            Special.SubjectMatchRel data = item.match;
            // A new listener is set on every bind, replacing the one left by the holder's previous
            // item.
            holder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimationUtil.playSurprise(v, hasFocus);
                }
            });
            // The icons and time views are only switched on, and the more view hidden, when the
            // flag holds; otherwise their visibility stays as the layout or an earlier bind set
            // it.
            if (FeatureFlags.isLoginOrRegion()) {
                ViewUtil.setViewsVisible(true, holder.leftIcon, holder.rightIcon, holder.date, holder.timeLx, holder.vs, holder.timeBg);
                ViewUtil.setViewsVisible(false, holder.more);
            }
            holder.title.setText(data.getName());
            holder.leftName.setText(data.getLeft().getName());
            holder.rightName.setText(data.getRight().getName());
            long startTime;
            // Without a program or program id, the match start time is used as it is. With one,
            // the program's start time is shifted by the match's seconds, but only when it is
            // positive: start 1000 and seconds 60 give 1060.
            if (data.getProgram() == null || TextUtils.isEmpty(data.getProgram().getPid())) {
                startTime = data.getStartTime();
            } else {
                startTime = data.getProgram().getStartTime();
                if (startTime > 0) {
                    startTime += data.getSeconds();
                }
            }
            // Start times are in seconds, so 1060 becomes 1060000 ms here; a zero or negative
            // program start stays unshifted.
            long millis = startTime*1000L;
            ImageLoader.loadImage(holder.leftIcon.getContext(), data.getLeft().getLogo(), holder.leftIcon, null);
            ImageLoader.loadImage(holder.rightIcon.getContext(), data.getRight().getLogo(), holder.rightIcon, null);
            holder.date.setText(TimeUtils.formatMonthDay(data.getStartTime() * 1000L));
            holder.timeLx.setText(TimeUtils.formatHourMinute(Long.valueOf(data.getStartTime() * 1000L)));
            holder.getRhythmView().setVisibility(View.GONE);
            String programId = data.getPid();
            // 以节目id标记视图
            holder.root.setTag(R.id.tag_program, programId);
            holder.stateLx.setTag(R.id.tag_program, "TAG_ProgramTv");
            ScheduleHelper.createPresenter().bindLiveState(programId, millis, holder.stateLx, holder.getLxRhythmView(),
                    null, holder.stateLxContainer);
        }
    }
}
