/*
 * Binds time-shift program entries (ContentEntity items) into row views and restyles rows as
 * focus, the playing row and the selected row change. The outer adapter holds the shared state:
 * the playing index, the live index, the selected index, a server timestamp and the drawable ids.
 * The inner ProgramItemPresenter reads that state while binding. The drawable id fields stay 0
 * until initialize fills them, so it has to run before rows are bound or styled. setItemSelected
 * switches a row between the focused style (bindItemStyle) and the list style (updateItem).
 * setCurrentPosition moves the live/replay markers from the old row to the new one and defers the
 * tag changes by 20 ms through TaskRunner2.
 */
package app.ui.timeshift.program;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.itv.live.R;
import com.norrovex.base.entity.ContentEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.RhythmView;

import app.user.UserManager;
import app.core.AnimationUtil;
import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.core.TimeFormatter;
import app.config.AppConfig;
import app.image.glide.ImageUtils;
import app.grid.row.BaseBridgeAdapter;

/**
 * Adapter whose rows are created by ProgramItemPresenter; its public state fields are read by that
 * inner presenter during binding.
 */
public class TimeShiftProgramPresenter
        extends BaseBridgeAdapter {

    /**
     * Used by the inner presenter to inflate row layouts.
     */
    public final Context context;
    /**
     * The text colours are resolved once in the constructor, while the drawable id fields below
     * are only assigned in initialize.
     */
    public final int vipTextColor;
    public int vipFocusMenuRes;
    public final int normalTextColor;
    public final int dimTextColor;
    public final int liveTextColor;
    public int normalBackgroundRes;
    public int focusBackgroundRes;
    public int listBackgroundRes;
    public int rhythmColorRes;
    public int liveTagRes;
    public int liveTagVipRes;
    public int liveTagNorRes;
    public int liveTagFocusRes;
    public int liveTagNormalRes;
    public int liveTagSelectRes;
    public int vipTagBgRes;

    /**
     * Adapter index of the row that carries the visible marker group (label, rhythm view and its
     * background); setCurrentPosition moves it.
     */
    public int currentPosition;
    /**
     * Adapter index of the program airing now; rows at this index show the live label instead of a
     * replay or preview label.
     */
    public int liveIndex;
    /**
     * Timestamp passed to initialize; onBindViewHolder compares it with AppConfig's server time to
     * choose the label for the current row.
     */
    public long serverTime;
    /**
     * A value of -1 matches no row index, so until setSelectedPosition is called no row gets the
     * selected colours or the selected tag icon in updateItem.
     */
    public int selectedPosition = -1;

    /**
     * Only written here (on focus and in initialize) and never read by the code shown.
     */
    public int lastSelected;

    public TimeShiftProgramPresenter(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        ScaleSizeUtil.getInstance();
        this.dimTextColor = resources.getColor(R.color.white_60);
        // In the strict-region mode, unfocused normal text uses the crumb colour instead of full
        // white.
        if (FeatureFlags.isRegionAllowedStrict()) {
            this.normalTextColor = context.getResources().getColor(R.color.color_crumb);
        } else {
            this.normalTextColor = resources.getColor(R.color.white_100);
        }
        this.vipTextColor = resources.getColor(R.color.color_viptxt_focus);
        this.liveTextColor = resources.getColor(R.color.colorProgramDatePress);
    }

    /**
     * The inner presenter can read this adapter's fields because it is a non-static inner class.
     */
    @Override
    public Presenter createPresenter() {
        return new ProgramItemPresenter();
    }

    /**
     * Holders of other types are ignored. A row gaining focus gets the focused style, and a row
     * losing focus falls back to the list style, which also re-applies the selected-row marking.
     */
    @Override
    public void setItemSelected(Presenter.ViewHolder holder, boolean hasFocus, int position) {
        if (!(holder instanceof ProgramViewHolder)) {
            return;
        }

        ProgramViewHolder vh = (ProgramViewHolder) holder;

        if (hasFocus) {
            // --- 绑定节目条目UI样式
            bindItemStyle(vh, position);
            lastSelected = position;

        } else {
            // --- 更新列表条目UI数据
            updateItem(vh, position);
        }

        // --- 设置焦点标签内容选择状态
        vh.titleLabel.setSelected(hasFocus);
        // -- 播放缩放动画
        AnimationUtil.playScaleAnimation(vh.contentRoot, hasFocus, 1.16f, 1.05f, 100, 100);
    }
    /**
     * Focus changes on empty rows need no restyling here.
     */
    @Override
    public void onFocusChangedEmpty(Presenter.ViewHolder holder, boolean hasFocus) {

    }

    /**
     * Example: with currentPosition 5, liveIndex 5 and newPosition 3, the reset of row 5 is posted
     * 20 ms later. Row 3 then gets its markers shown, a replay or preview label, the focused style
     * and a posted tag update, and currentPosition becomes 3. If the new position equals the
     * current one, nothing happens.
     */
    public void setCurrentPosition(int newPosition) {

        if (newPosition != currentPosition) {

            Presenter.ViewHolder selectedHolder = getViewHolder(currentPosition);

            // Leaving the live row keeps its markers visible and only restyles it after a delay;
            // leaving any other row hides its markers at once.
            if (this.currentPosition == this.liveIndex) {
                if (selectedHolder instanceof ProgramViewHolder) {
                    final ProgramViewHolder previous = (ProgramViewHolder) selectedHolder;
                    TaskRunner2.getInstance().postReplacingDelayed(() -> resetItemView(previous), 20L);
                }
            } else {
                // Rows that are not bound to a ProgramViewHolder are skipped, and only the index
                // is updated below.
                if (selectedHolder instanceof ProgramViewHolder) {
                    setItemVisibility((ProgramViewHolder) selectedHolder, View.GONE);
                }
            }

            Presenter.ViewHolder wantedHolder = getViewHolder(newPosition);
            if (wantedHolder instanceof ProgramViewHolder) {
                final ProgramViewHolder current = (ProgramViewHolder) wantedHolder;
                setItemVisibility(current, View.VISIBLE);
                if (newPosition == this.liveIndex) {
                    current.liveLabel.setText("直播中");
                } else {
                    Object object = getItem(newPosition);
                    if (object != null && object instanceof ContentEntity) {
                        ContentEntity contentEntity = (ContentEntity) object;
                        // The start time is multiplied by 1000 to match the unit of getServerTime;
                        // a program starting later than the server time is labelled as a preview,
                        // otherwise as a replay.
                        long startTime = contentEntity.getStartTime() * 1000L;
                        if (startTime > AppConfig.getInstance().getServerTime()) {
                            current.liveLabel.setText("抢先看");
                        } else {
                            current.liveLabel.setText("回看中");
                        }
                    }
                }

                bindItemStyle(current, newPosition);
                // The tag icon and rhythm view are shown 20 ms later, after the focused style set
                // just above.
                TaskRunner2.getInstance().postReplacingDelayed(() -> showItemTags(current, newPosition), 20L);
            }

            this.currentPosition = newPosition;
        }
    }

    /**
     * The live label, rhythm view and rhythm background are always shown or hidden together as one
     * marker group.
     */
    public void setItemVisibility(ProgramViewHolder vh, int visibility) {
        vh.liveLabel.setVisibility(visibility);
        vh.rhythmView.setVisibility(visibility);
        vh.rhythmBackground.setVisibility(visibility);
    }



    /**
     * Runs later from a posted task, and only for the live item being left, so it reads the VIP
     * status from liveIndex rather than from currentPosition.
     */
    private void resetItemView(ProgramViewHolder holder) {

        if (holder == null) {
            return;
        }

        boolean is_vip = false;

        Object item = getItem(liveIndex);

        if (item instanceof ContentEntity && ((ContentEntity) item).isVip()) {
            is_vip = true;
        }

        // Dims the text and hides the tag icon and rhythm view, but leaves the live label and
        // rhythm background visible, so the former live row still reads as live.
        holder.titleLabel.setTextColor(this.dimTextColor);
        holder.timeLabel.setTextColor(this.dimTextColor);


        ImageUtils.loadResource(holder.liveTagIcon, liveTagNorRes);


        holder.liveTagIcon.setVisibility(View.GONE);
        holder.rhythmView.setVisibility(View.GONE);

        // The background is only swapped while the rhythm background is visible, so hidden marker
        // groups keep their old drawable.
        if (holder.rhythmBackground.getVisibility() == View.VISIBLE) {
            holder.rhythmBackground.setBackgroundResource(is_vip ? vipTagBgRes : liveTagSelectRes);
        }
    }

    /**
     * Counterpart of resetItemView for the newly current row: it shows the tag icon and rhythm
     * view with VIP or normal drawables chosen from the item at this position.
     */
    private void showItemTags(ProgramViewHolder holder, int position) {

        if (holder == null) {
            return;
        }

        final boolean is_vip;

        Object item = getItem(position);

        if (item instanceof ContentEntity && ((ContentEntity) item).isVip()) {
            is_vip = true;
        } else {
            is_vip = false;
        }

        ImageUtils.loadResource(holder.liveTagIcon, is_vip ? liveTagVipRes : liveTagRes);
        holder.liveTagIcon.setVisibility(View.VISIBLE);
        holder.rhythmView.setVisibility(View.VISIBLE);

        // The visibility check works as in resetItemView: a hidden background is left untouched.
        if (holder.rhythmBackground.getVisibility() == View.VISIBLE) {
            holder.rhythmBackground.setBackgroundResource(is_vip ? vipTagBgRes : liveTagFocusRes);
        }

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getLiveIndex() {
        return liveIndex;
    }

    /**
     * Only stores the index; rows pick it up the next time updateItem runs for them, for example
     * through refreshItemAt or a rebind.
     */
    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
    }

    /**
     * Assigns every drawable id used by the styling methods, and must be called before rows are
     * bound. The strict-region mode swaps the VIP tag background to the time-shift variant.
     */
    public void initialize(int currentPos, int liveIdx, long serverTimestamp) {

        serverTime = serverTimestamp;


        this.normalBackgroundRes = R.drawable.bg_timeshift_programdata_nor;
        this.focusBackgroundRes = R.drawable.bg_timeshift_programdata_focus;
        this.listBackgroundRes = R.drawable.bg_timeshift_programdata_nor;
        this.rhythmColorRes = R.drawable.bg_timeshift_rhy_color;
        this.liveTagRes = R.drawable.live_tag;
        this.liveTagVipRes = R.drawable.live_tag_vip;
        this.liveTagNorRes = R.drawable.live_tag_nor;
        this.liveTagFocusRes = R.drawable.bg_timeshift_programdata_livetag_focus;
        this.liveTagNormalRes = R.drawable.bg_timeshift_programdata_livetag_nor;
        this.liveTagSelectRes = R.drawable.bg_timeshift_programdata_livetagselect;
        this.vipFocusMenuRes = R.drawable.selector_item_menu_vipfocus;
        this.vipTagBgRes = R.drawable.bg_viptag_playbg;
        if(FeatureFlags.isRegionAllowedStrict()){
            this.vipTagBgRes=R.drawable.bg_viptag_timeshift;
        }

        currentPosition = currentPos;
        liveIndex = liveIdx;
        // Focus tracking starts from the playing row.
        lastSelected = currentPos;
    }

    /**
     * Only rows that currently have a ProgramViewHolder are restyled; for other rows the call does
     * nothing.
     */
    public void refreshItemAt(int position) {
        Presenter.ViewHolder wantedHolder = getViewHolder(position);
        if (wantedHolder instanceof ProgramViewHolder) {
            updateItem((ProgramViewHolder) wantedHolder, position);
        }
    }

    /**
     * 更新列表条目UI数据
     */
    public final void updateItem(ProgramViewHolder viewHolder, int dataPlaceholder) {

        // List (unfocused) style. A negative index skips the item lookup, so the row is styled as
        // non-VIP.
        viewHolder.contentLayout.setBackgroundResource(this.normalBackgroundRes);

        boolean vip;
        Object object = null;
        if (dataPlaceholder >= 0) {
            object = getItem(dataPlaceholder);
        }

        if ((object instanceof ContentEntity) && ((ContentEntity) object).isVip()) {
            vip = true;
        } else {
            vip = false;
        }

        // Only the selected row keeps its tag icon; all others hide it, even the live row.
        viewHolder.liveTagIcon.setVisibility(dataPlaceholder == this.selectedPosition ? View.VISIBLE : View.GONE);

        int right = liveTagSelectRes;

        // Example: with selectedPosition 4, a non-VIP item at 4 and the strict-region mode off,
        // row 4 gets live-coloured text and the liveTagFocusRes background. In the strict-region
        // mode it keeps liveTagSelectRes. A VIP item always uses vipTagBgRes.
        if (dataPlaceholder == this.selectedPosition) {
            if (!FeatureFlags.isRegionAllowedStrict()) {
                right = liveTagFocusRes;
            }
            viewHolder.timeLabel.setTextColor(liveTextColor);
            viewHolder.titleLabel.setTextColor(liveTextColor);
            ImageUtils.loadResource(viewHolder.liveTagIcon, liveTagNorRes);
        } else {
            viewHolder.timeLabel.setTextColor(this.dimTextColor);
            viewHolder.titleLabel.setTextColor(this.dimTextColor);
        }

        if (viewHolder.rhythmBackground.getVisibility() == View.VISIBLE) {
            viewHolder.rhythmBackground.setBackgroundResource(vip ? vipTagBgRes : right);
        }

        // Only the strict-region mode recolours the live label and rhythm view on each list-style
        // pass; otherwise they keep the colours set at bind time.
        if(FeatureFlags.isRegionAllowedStrict()){
            viewHolder.liveLabel.setTextColor(vip?vipTextColor:liveTextColor);
            viewHolder.rhythmView.setColor(vip?R.drawable.bg_timeshift_rhy_vip: R.drawable.bg_item_kklive_rhg_y);
        }

    }

    /**
     * 绑定节目条目UI样式
     */
    public final void bindItemStyle(ProgramViewHolder itemHolder, int itemIndex) {

        // Unlike updateItem, the index is passed to getItem without a negative check.
        Object item = getItem(itemIndex);

        // --- 该时间片段是否是VIP节目
        boolean vip = item instanceof ContentEntity && ((ContentEntity) item).isVip();

        // --- 包含主布局背景样式
        itemHolder.contentLayout.setBackgroundResource(vip ? vipFocusMenuRes : this.focusBackgroundRes);

        // --- UI元素颜色
        itemHolder.timeLabel.setTextColor(vip ? vipTextColor : this.normalTextColor);
        itemHolder.titleLabel.setTextColor(vip ? vipTextColor : this.normalTextColor);

        // --- 包含脉动节奏背景样式
        if (itemHolder.rhythmBackground.getVisibility() == View.VISIBLE) {

            itemHolder.rhythmBackground.setBackgroundResource(vip ? vipTagBgRes : liveTagNormalRes);
        }

        // --- 包含节目直播标签样式
        ImageUtils.loadResource(itemHolder.liveTagIcon, vip ? liveTagVipRes : liveTagRes);
        itemHolder.liveTagIcon.setVisibility(View.VISIBLE);

        if(FeatureFlags.isRegionAllowedStrict()){
            itemHolder.liveLabel.setTextColor(vip? vipTextColor :normalTextColor);
            itemHolder.rhythmView.setColor(vip ? R.drawable.bg_timeshift_rhy_vip : R.drawable.bg_item_kklive_rhg_y);
        }

    }

    /**
     * 节目回看内容
     */
    public static class ProgramViewHolder extends Presenter.ViewHolder {

        public final View contentRoot;
        public final LinearLayout contentLayout;
        public final View rhythmBackground;
        public final RhythmView rhythmView;
        public final TextView liveLabel;
        public final TextView timeLabel;
        public final TextView titleLabel;
        public final ImageView liveTagIcon;
        public final TextView tagLabel;

        public ProgramViewHolder(View view) {
            super(view);
            contentRoot = view.findViewById(R.id.program_content_root);
            contentLayout = view.findViewById(R.id.program_content_ll);
            rhythmBackground = view.findViewById(R.id.rv_program_rhythm_background);
            rhythmView = view.findViewById(R.id.rv_program_rhythm);
            liveLabel = view.findViewById(R.id.rv_program_live);
            timeLabel = view.findViewById(R.id.rv_program_time);
            titleLabel = view.findViewById(R.id.rv_program_title);
            liveTagIcon = view.findViewById(R.id.live_tag);
            tagLabel = view.findViewById(R.id.rv_program_tag);
        }
    }

    /**
     * 节目回看详情
     */
    public class ProgramItemPresenter
            extends Presenter {

        /**
         * The inflated row is scaled by ScaleSizeUtil before its views are cached in the holder.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {

            // --- 加载节目条目布局
            View itemLayout = LayoutInflater.from(context)
                    .inflate(R.layout.item_time_shift_prgramdata, parent, false);

            // --- 宽高自适应
            ScaleSizeUtil.getInstance().scaleViewNew(itemLayout);
            ViewHolder holder = new ProgramViewHolder(itemLayout);

            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {

            // Only ProgramViewHolder instances holding ContentEntity items are bound; anything
            // else is left as it is.
            if (!(viewHolder instanceof ProgramViewHolder)) {
                return;
            }

            if ((item instanceof ContentEntity)) {

                ProgramViewHolder programViewHolder = (ProgramViewHolder) viewHolder;
                ContentEntity contentEntity = (ContentEntity) item;

                // --- 播放时间
                programViewHolder.timeLabel.setText(TimeFormatter.formatTime(contentEntity.getStartTime() * 1000L, "HH:mm"));
                // --- 节目名称
                programViewHolder.titleLabel.setText(contentEntity.getTitle());

                // The VIP tag takes priority; the login tag only appears for items that need a
                // login while no user is logged in, and otherwise the tag is hidden.
                if (contentEntity.isVip()) {
                    programViewHolder.tagLabel.setBackgroundResource(R.drawable.bg_viptag_timeshift);
                    programViewHolder.tagLabel.setTextColor(programViewHolder.tagLabel.getContext().getResources().getColor(R.color.color_viptxt_focus));
                    programViewHolder.tagLabel.setText("会员可回看");
                    programViewHolder.tagLabel.setVisibility(View.VISIBLE);
                } else if (contentEntity.isLogin() && !UserManager.getInstance().isLoggedIn()) {
                    programViewHolder.tagLabel.setBackgroundResource(R.drawable.bg_logintag_timeshift);
                    programViewHolder.tagLabel.setTextColor(FeatureFlags.isRegionAllowedStrict()?normalTextColor:programViewHolder.tagLabel.getContext().getResources().getColor(R.color.white));
                    programViewHolder.tagLabel.setText("登录可回看");
                    programViewHolder.tagLabel.setVisibility(View.VISIBLE);
                } else {
                    programViewHolder.tagLabel.setVisibility(View.GONE);
                }

                boolean isVip = contentEntity.isVip();

                TextView liveLabelView = programViewHolder.liveLabel;
                liveLabelView.setTextColor(isVip ? vipTextColor : normalTextColor);
                programViewHolder.rhythmView.setColor(isVip ? R.drawable.bg_timeshift_rhy_vip : rhythmColorRes);
                // The row's index is recovered from the item itself, so the current, live and
                // selected checks below depend on the item being found in the adapter.
                int pos = indexOfItem(item);

                // The current row shows the whole marker group; the live row shows the label
                // without the rhythm view; every other row hides the group.
                if (pos == currentPosition) {
                    setItemVisibility(programViewHolder, View.VISIBLE);
                    if (serverTime > AppConfig.getInstance().getServerTime()) {
                        programViewHolder.liveLabel.setText("抢先看");
                    } else {
                        programViewHolder.liveLabel.setText("回看中");
                    }
                } else if (pos == liveIndex) {
                    setItemVisibility(programViewHolder, View.VISIBLE);
                    programViewHolder.rhythmView.setVisibility(View.GONE);
                    programViewHolder.liveLabel.setText("直播中");
                }else{
                    setItemVisibility(programViewHolder, View.GONE);
                }

                // When the playing row is the live program, the label text is overwritten with the
                // live text on every bound row, but it stays hidden on rows whose group is GONE.
                if(currentPosition==liveIndex){
                    programViewHolder.liveLabel.setText("直播中");
                }
                programViewHolder.titleLabel.setSelected(false);

                // In the strict-region mode the tag icon is resized: VIP items get a scaled 40×22
                // icon with a scaled top margin of 10, and others get 99×28 with no margin.
                if(FeatureFlags.isRegionAllowedStrict()){
                    RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) programViewHolder.liveTagIcon.getLayoutParams();
                    layoutParams.width=ScaleSizeUtil.getInstance().scaleWidth(contentEntity.isVip()?40:99);
                    layoutParams.height=ScaleSizeUtil.getInstance().scaleHeight(contentEntity.isVip()?22:28);
                    layoutParams.topMargin=contentEntity.isVip()?ScaleSizeUtil.getInstance().scaleHeight(10):0;
                    programViewHolder.liveTagIcon.setLayoutParams(layoutParams);
                }

                // Each bound row ends in the list style; the focused style is only applied through
                // setItemSelected or setCurrentPosition.
                updateItem(programViewHolder, pos);



            }


        }

        /**
         * Nothing is released on unbind; the holders keep their views for reuse.
         */
        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }

    }




}
