/*
 * Binds Special.Schedule items into leanback match cards showing time, both sides with logos and
 * names, a score line, a status and a playback control. SchedulePresenter inflates and scales the
 * card. ScheduleViewHolder caches its views and inflates the rhythm indicator from a ViewStub only
 * when it is first requested. Each bind fills the text and images, turns the four raw score
 * strings into score texts and winner arrows through bindScore, and hides the rhythm view and
 * button. It then hands the program id, a program time and those views to the presenter from
 * ScheduleHelper. The program id is stored as a view tag so that unbinding can pass it to
 * EpgCache.cancelPendingLoad.
 */
package app.live.special.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import api.live.Special;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.RhythmView;

import app.core.AnimationUtil;
import app.core.EpgCache;
import app.core.TimeUtils;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.GlideImageLoader;
import app.special.schedule.ScheduleHelper;

public class SchedulePresenterSelector extends BaseBridgeAdapter {
    @Override
    public Presenter createPresenter() {
        return new SchedulePresenter();
    }

    public static class SchedulePresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialchild_schedule, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new ScheduleViewHolder(view);
        }

        /**
         * Any text Integer.parseInt rejects, null included, becomes 0: "3" gives 3, while "" and
         * "3-1" give 0. Only NumberFormatException is caught here.
         */
        private static int parseScore(String value) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Each field that fails to parse stays 0 on its own, and a null score leaves all four at 0.
         * For example, a left regular "2" with a left penalty "x" gives 2, 0, and the right fields
         * as parsed.
         */
        public final void bindScore(Special.ScoreInfo score, ScheduleViewHolder holder) {
            // A null holder returns before any view is touched; a null score is handled by the
            // catch below instead.
            if (holder == null) {
                return;
            }
            int leftReg = 0;
            int leftPen = 0;
            int rightReg = 0;
            int rightPen = 0;

            // This catch covers failures from the score getters, such as a null score, which
            // parseScore does not catch. Values parsed before the failure are kept.
            try {
                leftReg = parseScore(score.getLeftRegularScore());
                leftPen = parseScore(score.getLeftPenaltyScore());
                rightReg = parseScore(score.getRightRegularScore());
                rightPen = parseScore(score.getRightPenaltyScore());
            } catch (Exception ignored) {
            }

            // Both sides summing to 0, for example all four strings "0" or unparsable, shows a
            // dash on each side and neither arrow.
            if (leftReg + leftPen == 0 && rightReg + rightPen == 0) {
                // must not has penalty
                holder.leftScore.setText("-");
                holder.leftArrow.setVisibility(View.INVISIBLE);
                holder.rightScore.setText("-");
                holder.rightArrow.setVisibility(View.INVISIBLE);
            } else {
                // penalty scores are shown in brackets
                boolean hasPen = leftPen > 0 || rightPen > 0;
                // %s prints the int's decimal value, so regular 2 with penalty 4 shows "2[4]";
                // when only the other side has penalties, this side still shows "[0]".
                holder.leftScore.setText(hasPen ? String.format("%s[%s]", leftReg, leftPen) : String.valueOf(leftReg));
                holder.rightScore.setText(hasPen ? String.format("%s[%s]", rightReg, rightPen) : String.valueOf(rightReg));

                // With penalties, the left wins when leftPen >= rightPen; without them, only when
                // leftReg > rightReg. For example, 1[4] against 1[3] marks the left, 1 against 1
                // marks the right, and 0 against 2 marks the right.
                boolean leftWin = !(hasPen ? (leftPen < rightPen) : (leftReg <= rightReg));
                // Exactly one arrow is visible in this branch; INVISIBLE rather than GONE keeps
                // the hidden arrow's space in the layout.
                holder.leftArrow.setVisibility(leftWin ? View.VISIBLE : View.INVISIBLE);
                holder.rightArrow.setVisibility(leftWin ? View.INVISIBLE : View.VISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            if (viewHolder instanceof ScheduleViewHolder && item instanceof Special.Schedule) {
                final ScheduleViewHolder vh = (ScheduleViewHolder) viewHolder;
                Special.Schedule schedule = (Special.Schedule) item;
                // Title visibility is set in both directions because recycled holders may carry
                // the state of a previous item.
                if (TextUtils.isEmpty(schedule.getTitle())) {
                    vh.title.setVisibility(View.GONE);
                } else {
                    vh.title.setVisibility(View.VISIBLE);
                    vh.title.setText(schedule.getTitle());
                }
                // The long literal makes the product a long, so formatHourMinute receives
                // getStartTime() scaled by 1000 without int overflow.
                vh.time.setText(TimeUtils.formatHourMinute(schedule.getStartTime() * 1000L));
                vh.match.setText(schedule.getMatch());
                Context ctx = vh.time.getContext();
                GlideImageLoader.loadWithPlaceholder(ctx, schedule.getLeft().getLogo(), vh.leftIcon, null);
                GlideImageLoader.loadWithPlaceholder(ctx, schedule.getRight().getLogo(), vh.rightIcon, null);
                vh.leftName.setText(schedule.getLeft().getName());
                vh.rightName.setText(schedule.getRight().getName());
                bindScore(schedule.getScore(), vh);
                vh.state.setText(schedule.getStatus());
                // The rhythm view and button are reset to hidden before bindPlaybackState receives
                // them, so a recycled card does not keep a previous match's playback state. On a
                // holder's first bind, calling getRhythmView also inflates its stub.
                vh.getRhythmView().setVisibility(View.GONE);
                vh.button.setVisibility(View.INVISIBLE);
                // Focus scales the whole root through playSurpriseWithScale; the listener replaces
                // any set by an earlier bind of this holder.
                viewHolder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        AnimationUtil.playSurpriseWithScale(vh.root, hasFocus, 1.1f, 1.06f);
                    }
                });
                // Both tags use the R.id.tag_program key. btnText gets this marker string and is
                // reset to "-" on unbind, while root gets the program id that onUnbindViewHolder
                // reads back.
                vh.btnText.setTag(R.id.tag_program, "TAG_ProgramTv");
                String pid = schedule.getPid();
                vh.root.setTag(R.id.tag_program, pid);
                // The program time is scaled by 1000 like the start time.
                // ScheduleHelper.createPresenter() is called on every bind, and the presenter it
                // returns decides what happens to the button text, rhythm view, icon and button.
                ScheduleHelper.createPresenter().bindPlaybackState(pid, schedule.getProgramTime() * 1000L, vh.btnText, vh.getRhythmView(), vh.tsIcon, vh.button);
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            // Any exception during unbind is swallowed so recycling goes on. A null root tag, when
            // no bind has stored a program id or the id stored was null, skips the cancel.
            try {
                if (viewHolder instanceof ScheduleViewHolder) {
                    Object pid = ((ScheduleViewHolder) viewHolder).root.getTag(R.id.tag_program);
                    if (null != pid) {
                        EpgCache.getInstance().cancelPendingLoad(pid.toString());
                    }
                    ((ScheduleViewHolder) viewHolder).btnText.setTag(R.id.tag_program, "-");
                }
            } catch (Exception ee) {

            }
        }
    }

    /**
     * rhythmView stays null after construction and should be read through getRhythmView, which
     * inflates it from the stub.
     */
    public static class ScheduleViewHolder extends Presenter.ViewHolder {
        public View root, button;
        public TextView title, time, match, leftName, rightName, leftScore, rightScore, state, btnText;
        public ImageView leftIcon, rightIcon, leftArrow, rightArrow,tsIcon;
        public RhythmView rhythmView;

        public ScheduleViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.item_specialchild_scheduleroot);
            title = view.findViewById(R.id.item_specialchild_scheduletitle);
            time = view.findViewById(R.id.item_specialchild_scheduletime);
            match = view.findViewById(R.id.item_specialchild_schedulename);
            leftName = view.findViewById(R.id.item_specialchild_scdleftname);
            rightName = view.findViewById(R.id.item_specialchild_scdrightname);
            leftScore = view.findViewById(R.id.item_specialchild_leftscore);
            rightScore = view.findViewById(R.id.item_specialchild_rightscore);
            state = view.findViewById(R.id.item_specialchild_schedulestate);
            btnText = view.findViewById(R.id.item_specialchild_schedulebtntv);
            leftIcon = view.findViewById(R.id.item_specialchild_scdlefticon);
            rightIcon = view.findViewById(R.id.item_specialchild_scdrighticon);
            leftArrow = view.findViewById(R.id.item_specialchild_leftarrow);
            rightArrow = view.findViewById(R.id.item_specialchild_rightarrow);
            tsIcon = view.findViewById(R.id.item_specialchild_scheduletsicon);
            button = view.findViewById(R.id.item_specialchild_schedulebtn);
        }

        // inflated lazily from its ViewStub on first use
        public RhythmView getRhythmView() {
            // Any Throwable from the lookup, the inflation or the cast is swallowed and leaves
            // rhythmView null, so callers can get null back. After a success the cached view is
            // returned and the stub is not looked up again. The new view copies the item view's
            // selected state at that moment.
            try{
                if (null == rhythmView) {
                    rhythmView = (RhythmView) inflateStub(R.id.item_specialchild_scheduleplicon);
                    rhythmView.setSelected(this.view.isSelected());
                    rhythmView.setOpenAnimation(true);
                }
            }catch (Throwable ee){

            }
            return rhythmView;
        }

        /**
         * A ViewStub can be inflated only once and then leaves the layout, so a second call with
         * the same id would find no usable stub; getRhythmView's caching keeps this to one call
         * per holder.
         */
        public final View inflateStub(int resId) {
            ViewStub stub = view.findViewById(resId);
            return stub.inflate();
        }
    }


}
