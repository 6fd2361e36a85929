/*
 * Binds one tile of a special-topic schedule row from either a Special.Schedule or a
 * SpecialEntity.SubjectMatch; a SubjectMatch is shown as a match or as a highlight depending on
 * which of its fields is set. SpecialMatchPresenter inflates and scales the layout into a
 * SpecialScheduleViewHolder, which caches its child views and inflates its two RhythmView stubs
 * only on first request. For schedules and matches, the bind stores the program pid on the root
 * and tags the state TextView "TAG_ProgramTv" before handing it to ScheduleHelper.
 * ScheduleHelper's asynchronous callback writes only while that tag remains. onUnbindViewHolder
 * cancels the pending load for that pid and overwrites the tag, so late results are dropped.
 * FeatureFlags.isLoginOrRegion() switches schedule tiles between two arrangements of the same
 * layout.
 */
package app.live.special.row;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import api.live.Special;

import com.itv.live.R;
import com.norrovex.base.entity.SpecialEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.RhythmView;

import app.grid.row.BaseBridgeAdapter;
import app.core.AnimationUtil;
import app.core.EpgCache;
import app.core.FeatureFlags;
import app.core.TimeUtils;
import app.core.ViewUtil;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageOptions;
import app.image.glide.ImagePosition;
import app.image.glide.ImageUtils;
import app.special.schedule.ScheduleHelper;

/**
 * 赛程和比赛行
 */
public class SpecialSchedulePresenter extends BaseBridgeAdapter {

    @Override
    public Presenter createPresenter() {
        return new SpecialMatchPresenter();
    }

    public static class SpecialMatchPresenter extends Presenter {

        /**
         * The layout inflated by onCreateViewHolder; it must contain the ids the holder looks up,
         * because the bind methods use those views without null checks.
         */
        public int getLayoutResId(){
            return R.layout.item_special_schedule;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutResId(), parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new SpecialScheduleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object item) {
            if (!(holder instanceof SpecialScheduleViewHolder))
                return;

            SpecialScheduleViewHolder vh = (SpecialScheduleViewHolder) holder;
            // Items of any other type, and a SubjectMatch with neither match nor highlight set,
            // leave the holder as its last bind left it.
            if(item instanceof Special.Schedule){
                bindSchedule(vh, (Special.Schedule)item);
            }else if(item instanceof SpecialEntity.SubjectMatch){
                SpecialEntity.SubjectMatch subjectMatch = (SpecialEntity.SubjectMatch)item;
                // Any exception while binding a SubjectMatch is swallowed, so a malformed entry
                // leaves a partly bound tile instead of failing the row.
                try{
                    if(subjectMatch.match!= null){
                        bindMatch(vh, subjectMatch);
                    }else if(subjectMatch.highlight!= null){
                        bindHighlight(vh, subjectMatch);
                    }
                }catch(Exception e){
                }
            }
        }

        /**
         * With the login/region flag the tile shows date, timeLx and stateLx, using the lx rhythm
         * view and live-state labels; without it the tile shows timeText and stateText, using the
         * plain rhythm view and playback-state labels.
         */
        public final void bindSchedule(SpecialScheduleViewHolder vh, Special.Schedule item){

            vh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimationUtil.playSurprise(v, hasFocus);
                }
            });

            if (FeatureFlags.isLoginOrRegion()) {
                ViewGroup.LayoutParams lp = vh.view.getLayoutParams();
                // A "more" entry narrows the tile to 103 scaled width units and any other schedule
                // uses 430; the width is set on every bind because a recycled holder may have held
                // either kind.
                lp.width = ScaleSizeUtil.getInstance().scaleWidth(item.getLxMore() ? 103 : 430);
                vh.view.setLayoutParams(lp);

                // A "more" entry returns here, before any text, logo or state is bound, so no
                // program load is started for it.
                if(item.getLxMore()){
                    ViewUtil.setViewsVisible(false,vh.leftIcon,vh.rightIcon,vh.date,vh.timeLx,
                            vh.vs,vh.timeBg,vh.rcCover);
                    ViewUtil.setViewsVisible(true,vh.more);
                    return;
                }else{
                    ViewUtil.setViewsVisible(true,vh.leftIcon,vh.rightIcon,vh.date,vh.timeLx,
                            vh.vs,vh.timeBg);
                    ViewUtil.setViewsVisible(false,vh.more,vh.rcCover);
                }
            }

            vh.title.setText(item.getMatch());
            vh.leftName.setText(item.getLeft().getName());
            vh.rightName.setText(item.getRight().getName());
            // Schedule start times are seconds; the 1000L keeps the product in long arithmetic,
            // e.g. 90 becomes 90,000 ms for the formatters.
            long millis = item.getStartTime() * 1000L;
            if (FeatureFlags.isLoginOrRegion()) {
                vh.date.setText(TimeUtils.formatMonthDay(millis));
                vh.timeLx.setText(TimeUtils.formatHourMinute(millis));
            } else {
                vh.timeText.setText(TimeUtils.formatDateTime(millis));
            }

            GlideImageLoader.loadWithPlaceholder(vh.leftIcon.getContext(), item.getLeft().getLogo(), vh.leftIcon, null);
            GlideImageLoader.loadWithPlaceholder(vh.rightIcon.getContext(), item.getRight().getLogo(), vh.rightIcon, null);
            // getRhythmView inflates its stub on first call, so in both arrangements this also
            // creates the plain rhythm view before hiding it.
            vh.getRhythmView().setVisibility(View.GONE);

            String pid = item.getPid();
            // This pid on the root is the key onUnbindViewHolder uses to cancel the pending
            // program load.
            vh.root.setTag(R.id.tag_program, pid);

            // Only the state view of the active arrangement gets the tag that ScheduleHelper's
            // callback checks before writing to it.
            TextView tv = FeatureFlags.isLoginOrRegion() ? vh.stateLx : vh.stateText;
            tv.setTag(R.id.tag_program,"TAG_ProgramTv");
            if (FeatureFlags.isLoginOrRegion()) {
                // Program time is also in seconds and is converted to milliseconds for the program
                // lookup in either branch.
                ScheduleHelper.createPresenter().bindLiveState(pid, item.getProgramTime() * 1000L, tv, vh.getLxRhythmView(), null, vh.stateLxContainer);
            }else{
                ScheduleHelper.createPresenter().bindPlaybackState(pid, item.getProgramTime() * 1000L, tv, vh.getRhythmView(), null, null);
            }
        }

        /**
         * Match tiles always use the plain arrangement (timeText, stateText, playback state)
         * whatever the flag says, after setChildrenVisibility has shown the match children.
         */
        public void bindMatch(SpecialScheduleViewHolder vh, SpecialEntity.SubjectMatch item){
            setChildrenVisibility(vh,true);
            Special.SubjectMatchRel mp = item.match;
            vh.title.setText(mp.getName());
            vh.leftName.setText(mp.getLeft().getName());
            vh.rightName.setText(mp.getRight().getName());
            GlideImageLoader.loadWithPlaceholder(vh.leftIcon.getContext(), mp.getLeft().getLogo(), vh.leftIcon, null);
            GlideImageLoader.loadWithPlaceholder(vh.rightIcon.getContext(), mp.getRight().getLogo(), vh.rightIcon, null);
            // setChildrenVisibility always leaves rcCover visible, so it is hidden here when the
            // match has no icon URL.
            if(TextUtils.isEmpty(mp.getIcon())) {
                vh.rcCover.setVisibility(View.GONE);
            }else{
                GlideImageLoader.loadSimple(vh.rcCover.getContext(), mp.getIcon(), vh.rcCover);
            }
            // Seconds used to find the program state: the match start when there is no program or
            // its pid is empty; otherwise program start plus getSeconds when that start is
            // positive, e.g. 1000 + 30 = 1030 s giving 1,030,000 ms, or the non-positive program
            // start as is.
            long millis = ((mp.getProgram() == null || TextUtils.isEmpty(mp.getProgram().getPid())) ? mp.getStartTime() : mp.getProgram().getStartTime() > 0 ? mp.getProgram().getStartTime() + mp.getSeconds() : mp.getProgram().getStartTime()) * 1000L;

            // The displayed time always comes from the match start, independent of the lookup time
            // computed above.
            vh.timeText.setText(TimeUtils.formatDateTime(mp.getStartTime() * 1000L));
            vh.stateText.setTag(R.id.tag_program,"TAG_ProgramTv");
            vh.getRhythmView().setVisibility(View.GONE);
            vh.root.setTag(R.id.tag_program, mp.getPid());
            ScheduleHelper.createPresenter().bindPlaybackState(mp.getPid(), millis, vh.stateText, vh.getRhythmView(), null, null);

            vh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimationUtil.playSurprise(v,hasFocus);
                }
            });

        }

        /**
         * Highlights show the recommendation children, title text and cover; no pid tag, state tag
         * or program load is set up here.
         */
        public final void bindHighlight(SpecialScheduleViewHolder vh, SpecialEntity.SubjectMatch item){
            setChildrenVisibility(vh,false);
            Special.SubjectHighlightsRel hr = item.highlight;
            vh.rcText.setText(hr.getTitle());

            if(TextUtils.isEmpty(hr.getIcon())){

                ImageUtils.loadResource(vh.rcCover,R.drawable.ic_special_fill);
            }else{

                ImageOptions options = new ImageOptions();
                // The image options pass a scaled 8 and 0 with Anchor.ALL to ImagePosition, and
                // reuse the fill drawable that serves as the no-icon fallback as the placeholder.
                options.setPosition(new ImagePosition(ScaleSizeUtil.getInstance().scaleWidth(8),0, ImagePosition.Anchor.ALL));
                options.setPlaceholder(R.drawable.ic_special_fill);
                GlideImageLoader.loadWithPlaceholder(vh.rcCover.getContext(), hr.getIcon(), vh.rcCover, options);
            }

            vh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimationUtil.playSurprise(v,hasFocus);
                }
            });

        }

        /**
         * Walks the root's direct children and shows either the match children or the children
         * tagged "recommond", skipping ViewStubs so unused stubs stay uninflated.
         */
        public void setChildrenVisibility(SpecialScheduleViewHolder vh,boolean isMatch){
            if (vh == null)
                return;

            int count = vh.root.getChildCount();
            int visibility;
            int visibility_e;
            Object tag;
            for (int i = 0; i < count; i++) {
                View v = vh.root.getChildAt(i);
                if(v instanceof ViewStub)
                    continue;

                tag = v.getTag();
                // Tagged "recommond" with isMatch true gives GONE, untagged gives VISIBLE; with
                // isMatch false the result is reversed; rcCover is always VISIBLE.
                visibility_e = v != vh.rcCover && (tag != null && TextUtils.equals("recommond", tag.toString())) == isMatch ? View.GONE : View.VISIBLE;
                // The frame child stays visible in both modes, whatever its tag.
                if(v.getId() == vh.frame.getId())
                    visibility = View.VISIBLE;
                else
                    visibility = visibility_e;
                // Visibility is only set when it differs, which avoids redundant layout requests
                // on each rebind.
                if (v.getVisibility() != visibility)
                    v.setVisibility(visibility);
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {
            // Exceptions during unbind are swallowed, so a partly built holder cannot break
            // recycling.
            try {

                if (!(holder instanceof SpecialScheduleViewHolder))
                    return;

                SpecialScheduleViewHolder vh = (SpecialScheduleViewHolder) holder;
                // Cancels the load keyed by the pid stored at bind time, so its callback does not
                // run for this reused holder.
                Object tag = vh.root.getTag(R.id.tag_program);
                if (tag != null)
                    EpgCache.getInstance().cancelPendingLoad(tag.toString());
                // Both state views get "-" rather than just the one in use, so the callback's
                // "TAG_ProgramTv" check fails in either arrangement.
                vh.stateText.setTag(R.id.tag_program,"-");
                vh.stateLx.setTag(R.id.tag_program,"-");

            } catch (Exception e) {
            }
        }
    }



    /**
     * Views are looked up once in the constructor; rhythmView and lxRhythmView start null and are
     * filled from ViewStubs on first use.
     */
    public static class SpecialScheduleViewHolder extends Presenter.ViewHolder {

        public RelativeLayout root;
        public TextView title;
        public TextView leftName;
        public TextView rightName;
        public TextView stateText;
        public TextView stateLx;
        public TextView timeText;
        public View stateLxContainer;
        public TextView timeLx;
        public TextView date;
        public ImageView leftIcon;
        public ImageView rightIcon;
        public TextView rcText;
        public ImageView rcCover;
        public ImageView tsIcon;
        public RhythmView rhythmView;
        public RhythmView lxRhythmView;
        public View rcContainer;
        public View frame;

        public View timeBg;
        public View vs;
        public View more;

        /**
         * On first call inflates the stub, copies the tile's selected state and turns on the open
         * animation; any throwable is swallowed, in which case the field stays null and null is
         * returned.
         */
        public RhythmView getRhythmView(){
            try{
                if(rhythmView == null) {
                    rhythmView = (RhythmView) inflateStub(R.id.item_schedule_stub);
                    rhythmView.setSelected(view.isSelected());
                    rhythmView.setOpenAnimation(true);
                }
            }catch(Throwable t){
            }
            return rhythmView;
        }

        public RhythmView getLxRhythmView(){
            try{
                if(lxRhythmView == null) {
                    lxRhythmView = (RhythmView) inflateStub(R.id.item_schedule_stublx);
                    lxRhythmView.setSelected(view.isSelected());
                    lxRhythmView.setOpenAnimation(true);
                }
            }catch(Throwable t){
            }
            return lxRhythmView;
        }

        /**
         * Called only from the two getters while their field is null, so each stub is inflated at
         * most once per holder.
         */
        public final View inflateStub(int stubId){
            ViewStub stub = view.findViewById(stubId);
            View inflatedView = stub.inflate();
            return inflatedView;
        }


        public SpecialScheduleViewHolder(View rootView) {
            super(rootView);
            root = (RelativeLayout)rootView.findViewById(R.id.item_schedule_root);
            title = (TextView) rootView.findViewById(R.id.item_schedule_title);
            leftName = (TextView) rootView.findViewById(R.id.item_schedule_leftname);
            rightName = (TextView) rootView.findViewById(R.id.item_schedule_rightname);
            stateText = (TextView) rootView.findViewById(R.id.item_schedule_state);
            timeText = (TextView) rootView.findViewById(R.id.item_schedule_time);
            leftIcon = (ImageView) rootView.findViewById(R.id.item_schedule_lefticon);
            rightIcon = (ImageView) rootView.findViewById(R.id.item_schedule_righticon);
            rcText = (TextView) rootView.findViewById(R.id.item_schedule_rctv);
            rcCover = (ImageView) rootView.findViewById(R.id.item_schedule_rccover);
            rcContainer = rootView.findViewById(R.id.item_schedule_rccontainer);
            frame = rootView.findViewById(R.id.item_schedule_frame);
            tsIcon = (ImageView) rootView.findViewById(R.id.item_schedule_tsicon);
            date = (TextView) rootView.findViewById(R.id.item_schedule_date);
            timeLx = (TextView) rootView.findViewById(R.id.item_schedule_timelx);
            stateLx = (TextView) rootView.findViewById(R.id.item_schedule_statelx);
            vs = rootView.findViewById(R.id.item_schedule_vs);
            more = rootView.findViewById(R.id.item_schedule_more);
            timeBg = rootView.findViewById(R.id.item_schedule_timebg);
            stateLxContainer = rootView.findViewById(R.id.item_schedule_statelxcontainer);
        }
    }

}
