/*
 * Builds the rows of a leanback special page from SpecialEntity items. A presenter selector picks
 * an inner presenter by entity type, and each presenter binds a head card, a static image, or a
 * horizontal grid of schedules, links or recommendations. No presenter handles page navigation
 * itself: D-pad moves that leave a row go through notifyNavigate, and user actions go through
 * notifyEvent. Both are forwarded to the single SpecialEventListener when one is set. The head
 * card also loads EPG data asynchronously to choose between replay, not-started and live states,
 * and it hands clicks to HeadClickListener.
 */
package app.live.special.row;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import api.live.Channel;
import api.live.ProgramOuterClass;
import api.live.Special;

import com.itv.live.R;
import com.norrovex.base.entity.SpecialEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.RhythmView;

import app.config.AppConfig;
import app.core.AnimationUtil;
import app.core.EpgCache;
import app.core.FeatureFlags;
import app.grid.row.BaseBridgeAdapter;
import app.grid.row.BaseRowAdapter;
import app.grid.listener.OnItemViewClickedListener;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageOptions;
import app.image.glide.ImagePosition;
import app.image.glide.ImageUtils;
import app.special.schedule.ScheduleHelper;
import app.reminder.AppointmentManager;
import app.special.SpecialManager;

import java.util.ArrayList;
import java.util.List;

public class SpecialRowPresenter extends BaseRowAdapter {
    /**
     * Receives all row events. It is null until setListener is called, and while it is null
     * notifyEvent and notifyNavigate do nothing.
     */
    public SpecialEventListener listener = null;

    public void setListener(SpecialEventListener listener) {
        this.listener = listener;
    }

    @Override
    public PresenterSelector createPresenterSelector() {
        // A new presenter instance is returned on every call. An entity with any other type, or an
        // object that is not a SpecialEntity, gets null.
        return new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object o) {
                if (o instanceof SpecialEntity) {
                    String type = ((SpecialEntity) o).type;
                    if (TextUtils.equals(type, "type_head")) {
                        return new HeadPresenter();
                    } else if (TextUtils.equals(type, "type_img")) {
                        return new ImagePresenter();
                    } else if (TextUtils.equals(type, "type_schedule")) {
                        return new ScheduleRowPresenter();
                    } else if (TextUtils.equals(type, "type_schedule_more")) {
                        return new ScheduleMorePresenter();
                    } else if (TextUtils.equals(type, "type_recommend")) {
                        return new RecommendRowPresenter();
                    }
                }
                return null;
            }
        };
    }

    /**
     * Moves the selection of a grid row to position. A value above the child count is clamped to
     * the last child; for example, 5 children and position 8 select 4. Non-grid holders are
     * ignored, and any Throwable is swallowed.
     */
    public void setRowSelectedPosition(int position, int row) {
        try {
            Presenter.ViewHolder viewHolder = createViewHolder(row);
            if (!(viewHolder instanceof GridViewHolder)) {
                return;
            }
            GridViewHolder holder = (GridViewHolder) viewHolder;
            // getChildCount counts the grid's attached child views, not its adapter items.
            int totalItemCount = holder.gridView.getChildCount();
            holder.gridView.setSelectedPosition(position > totalItemCount ? totalItemCount - 1 : position);
        } catch (Throwable t) {
        }
    }

    /**
     * Forwards an action name, an optional payload such as a pid, and a program time (0 when
     * unused) to the listener.
     */
    public final void notifyEvent(String eventName, String data, long programTime) {
        if (listener != null) {
            listener.onSpecialEvent(eventName, data, programTime);
        }
    }

    /**
     * Reports a key press that leaves a row. The head card always passes row 0; grid rows pass the
     * grid's selected position.
     */
    public final void notifyNavigate(int keyCode, int row) {
        if (listener != null) {
            listener.onRowSelected(keyCode, row);
        }
    }

    /**
     * Binds the head card: artwork, team names and logos, channel and group text, broadcast state,
     * and two focusable buttons (play/reserve and product).
     */
    public class HeadPresenter extends Presenter {
        //点击回调中使用的外部实例
        final SpecialRowPresenter rowPresenter = SpecialRowPresenter.this;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_special_head, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new HeadViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, Object o) {
            // A holder or item of any other type is ignored, and the view keeps what it showed
            // before.
            if (!(holder instanceof HeadViewHolder)
                    || !(o instanceof SpecialEntity)) {
                return;
            }
            SpecialEntity.SubjectMatch match = ((SpecialEntity) o).match;
            // Without a match relation the method returns before any content or listeners are set.
            if (match == null || match.match == null) {
                return;
            }
            final HeadViewHolder headHolder = (HeadViewHolder) holder;
            Context context = headHolder.headImage.getContext();
            final Special.SubjectMatchRel rel = match.match;
            //头图
            String url = rel.getIcon();
            // An empty icon URL shows the default head background. Otherwise the same drawable
            // serves as the placeholder while Glide loads the URL.
            if (TextUtils.isEmpty(url)) {
                ImageUtils.loadResource(headHolder.headImage, R.drawable.ic_specialhead_bg);
            } else {
                ImageOptions options = new ImageOptions();
                options.setPlaceholder(R.drawable.ic_specialhead_bg);
                GlideImageLoader.loadWithPlaceholder(context, url,
                        headHolder.headImage, options);
            }
            //队名
            headHolder.leftNameText.setText(rel.getLeft().getName());
            headHolder.rightNameText.setText(rel.getRight().getName());
            //队标
            GlideImageLoader.loadWithPlaceholder(context, rel.getLeft().getLogo(),
                    headHolder.leftLogo, null);
            GlideImageLoader.loadWithPlaceholder(context, rel.getRight().getLogo(),
                    headHolder.rightLogo, null);
            //直播状态
            headHolder.playStateIcon.setVisibility(View.VISIBLE);
            // Reset before the async load. A previous live bind with FeatureFlags.isLoginOrRegion
            // hid the icon and showed the rhythm view, and a recycled holder would otherwise keep
            // that state. getRhythmView inflates its stub the first time it is called.
            headHolder.getRhythmView().setVisibility(View.GONE);
            final String pid = rel.getPid();
            final Channel.PinDao pinData = SpecialManager.getInstance().getChannel(pid);
            // With no channel there is no EPG lookup. The else branch hides the state and play
            // views, which leaves only the product button.
            if (pinData != null) {
                //频道台
                headHolder.cnameText.setText(pinData.getPName());
                //赛事
                headHolder.groupText.setText(rel.getName());
                long startTime;
                // The start comes from the attached program when that program has a pid. The
                // seconds offset is added only when the start is positive; for example, start
                // 10,000 and offset 600 give 10,600. Otherwise the rel's own start time is used.
                if (!TextUtils.isEmpty(rel.getProgram().getPid())) {
                    startTime = rel.getProgram().getStartTime();
                    if (startTime > 0) {
                        startTime = startTime + rel.getSeconds();
                    }
                } else {
                    startTime = rel.getStartTime();
                }
                // Any start below 1,000,000 counts as unset and falls back to getServerTime() /
                // 1000, the same value used as "now" below.
                if (startTime < 1000000L) {
                    startTime = AppConfig.getInstance().getServerTime() / 1000;
                }
                //播放状态时间点
                final long time = startTime;

                // time is in the getServerTime() / 1000 unit and is multiplied by 1000 for
                // loadPrograms. Program start and end are compared against the undivided time.
                EpgCache.getInstance().loadPrograms(pinData,
                        time * 1000L, new EpgCache.ProgramCallback() {
                    @Override
                    public void onResult(ProgramOuterClass.Programs value) {
                        // A null or empty result hides the state and play views, so the focus and
                        // key listeners route to the product view.
                        if (value == null || value.getProgramsList().isEmpty()) {
                            headHolder.playStateView.setVisibility(View.GONE);
                            headHolder.playView.setVisibility(View.GONE);
                            return;
                        }
                        List<ProgramOuterClass.Program> list = value.getProgramsList();
                        ProgramOuterClass.Program before = null;
                        // Picks a program whose half-open range [start, end) contains time; if
                        // several match, the last one in list order wins. For example, time 1,000
                        // matches [900, 1,100) but not [1,100, 1,200).
                        for (ProgramOuterClass.Program pro : list) {
                            if (pro != null && pro.getStart() <= time && pro.getEnd() > time) {
                                before = pro;
                            }
                        }
                        // now uses the same divided unit as time and the program bounds.
                        long now = AppConfig.getInstance().getServerTime() / 1000L;
                        if (before == null) {
                            headHolder.playStateView.setVisibility(View.GONE);
                            headHolder.playView.setVisibility(View.GONE);
                        } else {
                            headHolder.playStateView.setVisibility(View.VISIBLE);
                            headHolder.playView.setVisibility(View.VISIBLE);
                            // State is judged against now, not time. For program [900, 1,100): now
                            // 1,200 means replay, now 800 means not started, and now 1,000 or
                            // 1,100 means live, because the end check is strict.
                            if (before.getEnd() < now) {
                                //播放完成
                                headHolder.playStateText.setText("回看");
                                headHolder.playStateIcon.setBackgroundResource(R.drawable.ic_special_headts);
                                headHolder.playIcon.setBackgroundResource(R.drawable.ic_specialhead_btnplay);
                                headHolder.playText.setText("播放");
                            } else if (before.getStart() > now) {
                                //未开始
                                headHolder.playStateText.setText("未开始");
                                headHolder.playStateIcon.setBackgroundResource(R.drawable.ic_special_headorder);
                                headHolder.playIcon.setBackgroundResource(R.drawable.ic_specialhead_btnts);
                                //预约与否
                                boolean visible = AppointmentManager.getInstance().hasAppointmentFor(pinData.getPid(), pinData.getBuildId(), before);
                                // The label shows whether this program on this channel already has
                                // a reservation.
                                headHolder.playText.setText(visible ? "已预约" : "预约");
                            } else {
                                //正在直播
                                headHolder.playStateText.setText("正在直播");
                                // With the flag set, the animated rhythm view replaces the static
                                // live icon; otherwise only the icon's drawable changes.
                                if (FeatureFlags.isLoginOrRegion()) {
                                    headHolder.playStateIcon.setVisibility(View.GONE);
                                    headHolder.getRhythmView().setVisibility(View.VISIBLE);
                                } else {
                                    headHolder.playStateIcon.setBackgroundResource(R.drawable.ic_special_headplay);
                                }
                                headHolder.playIcon.setBackgroundResource(R.drawable.ic_specialhead_btnplay);
                                headHolder.playText.setText("播放");
                            }
                        }
                    }
                });
            } else {
                // Without a channel, the match name moves into the channel slot and the group line
                // is cleared.
                headHolder.cnameText.setText(rel.getName());
                headHolder.groupText.setText("");
                headHolder.playStateView.setVisibility(View.GONE);
                headHolder.playView.setVisibility(View.GONE);
            }

            // The product icon and its focus overlay start unfocused; headFocusListener updates
            // them as the product view gains or loses focus.
            setProductIcon(headHolder.productIcon, false);
            headHolder.productFocus.setVisibility(View.GONE);

            // The card view only passes focus on: to play when it is visible, otherwise to
            // product. This way focus always ends on a button.
            holder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        return;
                    }
                    (headHolder.playView.getVisibility() == View.VISIBLE
                            ? headHolder.playView : headHolder.productView).requestFocus();
                }
            });

            // Shared by both buttons. Each one plays the focus animation, but only the product
            // button also toggles its overlay and icon.
            View.OnFocusChangeListener headFocusListener = new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimationUtil.playSurprise(v, hasFocus);
                    if (v.getId() == headHolder.productView.getId()) {
                        headHolder.productFocus.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                        setProductIcon(headHolder.productIcon, hasFocus);
                    }
                }
            };

            // Acts on key-down only and consumes every DOWN, LEFT and RIGHT press; key-ups and
            // other keys return false and continue normal dispatch. Moves between the two buttons
            // stay inside the card. DOWN, and moves past either edge, are reported through
            // notifyNavigate with row 0.
            View.OnKeyListener listener = new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            notifyNavigate(keyCode, 0);
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                            if (v.getId() == headHolder.playView.getId()) {
                                notifyNavigate(keyCode, 0);
                            } else if (headHolder.playView.getVisibility() == View.VISIBLE) {
                                // From product, LEFT goes to play when play is shown; if play is
                                // hidden there is no left target in the card, so the move is
                                // reported.
                                headHolder.playView.requestFocus();
                            } else {
                                notifyNavigate(keyCode, 0);
                            }
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                            if (v.getId() == headHolder.playView.getId()) {
                                headHolder.productView.requestFocus();
                            } else {
                                notifyNavigate(keyCode, 0);
                            }
                            return true;
                        }
                    }
                    return false;
                }
            };

            // One listener serves both buttons and tells them apart by view id. pinData may be
            // null here, and HeadProgramCallback checks for that.
            HeadClickListener clickListener = new HeadClickListener(this, headHolder, rel, pinData);
            headHolder.playView.setOnClickListener(clickListener);
            headHolder.productView.setOnClickListener(clickListener);

            headHolder.playView.setOnKeyListener(listener);
            headHolder.productView.setOnKeyListener(listener);

            headHolder.playView.setOnFocusChangeListener(headFocusListener);
            headHolder.productView.setOnFocusChangeListener(headFocusListener);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {

        }

        /**
         * Loads the focused or default product drawable into imageView with the same ImagePosition
         * each time (scaled 8, 0, Anchor.ALL). A null view is ignored.
         */
        public final void setProductIcon(ImageView imageView, boolean isFocused) {
            if (imageView == null) {
                return;
            }
            ImageOptions options = new ImageOptions();
            ImagePosition position = new ImagePosition(ScaleSizeUtil.getInstance().scaleWidth(8), 0, ImagePosition.Anchor.ALL);
            options.setImagePosition(position);
            ImageUtils.loadResourceWithContext(imageView.getContext(),
                    isFocused ? R.drawable.ic_specialhead_productfocus : R.drawable.ic_specialhead_productdefault,
                    imageView, options);
        }
    }

    /**
     * Binds a static image row; no click, key or focus handling is attached.
     */
    public class ImagePresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_special_img, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object o) {
            if (!(holder instanceof ImageViewHolder)
                    || !(o instanceof SpecialEntity)) {
                return;
            }
            SpecialEntity entity = (SpecialEntity) o;
            int drawableRes;
            // imgIndex 1 selects ic_specialimg_itemrv; any other value, 0 included, selects
            // ic_specialimg_item.
            if (entity.imgIndex == 1) {
                drawableRes = R.drawable.ic_specialimg_itemrv;
            } else {
                drawableRes = R.drawable.ic_specialimg_item;
            }
            ImageUtils.loadResource(((ImageViewHolder) holder).imageView, drawableRes);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {

        }
    }

    /**
     * Binds a horizontal grid of Special.Schedule items. The grid's items take focus and clicks,
     * while the row container does not.
     */
    public class ScheduleRowPresenter extends Presenter {

        /**
         * The selector passes a direction from 0 to 3 as position. It becomes a D-pad key code and
         * is reported with the grid's selected index as the row. The key is always consumed, and
         * view and viewHolder are unused.
         */
        private boolean onKey(final GridViewHolder holder, View view, ViewHolder viewHolder, int position) {
            int code = directionToKeyCode(position);
            notifyNavigate(code, holder.gridView.getSelectedPosition());
            return true;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_horizontal, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new GridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object o) {
            if (!(holder instanceof GridViewHolder) || !(o instanceof SpecialEntity)) {
                return;
            }
            GridViewHolder gridHolder = (GridViewHolder) holder;
            final List<Special.Schedule> schedules = ((SpecialEntity) o).schedules;
            // With no schedules the method returns before sizing or setting an adapter, so the
            // grid keeps whatever it had.
            if (schedules == null || schedules.isEmpty()) {
                return;
            }
            //固定高度grid
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    gridHolder.gridView.getLayoutParams();
            // Height is 240 design units with FeatureFlags.isLoginOrRegion and 268 otherwise. It
            // is scaled the same way as the 1570 width and the 40 item gap.
            int height = FeatureFlags.isLoginOrRegion() ? 240 : 268;
            params.height = ScaleSizeUtil.getInstance().scaleHeight(height);
            params.width = ScaleSizeUtil.getInstance().scaleWidth(1570);
            gridHolder.gridView.setLayoutParams(params);
            gridHolder.gridView.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleWidth(40));
            //设置adapter
            final SpecialSchedulePresenter adapter = new SpecialSchedulePresenter();
            // A fresh adapter is created on every bind, so the click and key callbacks always
            // capture this bind's schedules list.
            gridHolder.gridView.setAdapter(adapter);
            //刷新数据
            adapter.replaceItems(schedules);
            adapter.setSelector((view, viewHolder, position) -> {
                return onKey(gridHolder, view, viewHolder, position);
            });
            adapter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
                @Override
                public void onItemViewClicked(View view, int row, Presenter.ViewHolder viewHolder, Object o) {
                        // Any exception here, such as from a row outside schedules, is ignored.
                        try {
                            // row indexes the same list given to replaceItems, so it matches the
                            // adapter position.
                            Special.Schedule schedule = schedules.get(row);
                            // A schedule with getLxMore set opens the full schedule list instead
                            // of playing or reserving.
                            if (schedule.getLxMore()) {
                                // 赛事列表
                                SpecialManager.getInstance().trackAllCourseClick();
                                notifyEvent("type_click_scheduleall", "", 0);
                                return;
                            }
                            //赛事点击埋点
                            SpecialManager.getInstance().trackRecommendClick(schedule.getID(), 0,
                                    !TextUtils.isEmpty(schedule.getPid()) && schedule.getProgramTime() > 0);
                            //预约赛程
                            int result = ScheduleHelper.createPresenter().playOrReserve(schedule, true);
                            // A negative playOrReserve result leaves the grid as it is; otherwise
                            // the clicked item is rebound so it can show its new state.
                            if (result < 0) {
                                return;
                            }
                            adapter.notifyItemChanged(row);
                        } catch (Exception e) {
                        }
                }
            });
            // The row container gives up focus and clicks so that focus goes to the grid's items.
            holder.view.setFocusable(false);
            holder.view.setFocusableInTouchMode(false);
            holder.view.setClickable(false);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {

        }
    }


    /**
     * Binds a short grid of text items that report either the all-schedules event or the data-list
     * event.
     */
    public class ScheduleMorePresenter extends Presenter {

        private boolean onKey(final GridViewHolder holder, View view, ViewHolder viewHolder, int position) {
            int code = directionToKeyCode(position);
            notifyNavigate(code, holder.gridView.getSelectedPosition());
            return true;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_horizontal, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new GridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object o) {
            if (!(holder instanceof GridViewHolder) || !(o instanceof SpecialEntity)) {
                return;
            }
            final GridViewHolder gridHolder = (GridViewHolder) holder;
            //固定高度 grid
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    gridHolder.gridView.getLayoutParams();
            // Sized like the other grid rows, but with a 95-unit height.
            params.height = ScaleSizeUtil.getInstance().scaleHeight(95);
            params.width = ScaleSizeUtil.getInstance().scaleWidth(1570);
            gridHolder.gridView.setLayoutParams(params);
            gridHolder.gridView.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleWidth(40));
            //设置adapter
            BaseBridgeAdapter adapter = new app.live.special.row.ScheduleMorePresenter();
            // Listeners are set before setAdapter and items after it; the selector reports edge
            // moves the same way as in ScheduleRowPresenter.
            adapter.setSelector((view, viewHolder, position) -> onKey(gridHolder, view, viewHolder, position));
            adapter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
                @Override
                public void onItemViewClicked(View view, int row, Presenter.ViewHolder viewHolder, Object o) {
                    if (o == null) {
                        return;
                    }
                    String event;
                    // Items are plain strings, so the click is routed by comparing the item's text
                    // with the all-schedules label. Every other item counts as the data entry.
                    if (TextUtils.equals(o.toString(), "全部赛程")) {
                        //赛事列表
                        SpecialManager.getInstance().trackAllCourseClick();
                        event = "type_click_scheduleall";
                    } else {
                        //比赛数据
                        SpecialManager.getInstance().trackAllDataClick();
                        event = "type_click_list";
                    }
                    notifyEvent(event, "", 0);
                }
            });
            gridHolder.gridView.setAdapter(adapter);
            holder.view.setFocusable(false);
            holder.view.setFocusableInTouchMode(false);
            holder.view.setClickable(false);
            //刷新数据
            adapter.replaceItems(new ArrayList<String>() {
                {
                    // With FeatureFlags.isLoginOrRegion the list holds only the data entry;
                    // otherwise the all-schedules entry comes first, at index 0.
                    if (!FeatureFlags.isLoginOrRegion()) {
                        add("全部赛程");
                    }
                    add("比赛数据");
                }
            });
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {

        }
    }

    /**
     * Binds the grid of recommended matches and highlights. A click is turned into a
     * Special.Schedule and passed to ScheduleHelper to play or reserve.
     */
    public class RecommendRowPresenter extends Presenter {

        private boolean onKey(GridViewHolder holder, View view, ViewHolder viewHolder, int position) {
            int code = directionToKeyCode(position);
            notifyNavigate(code, holder.gridView.getSelectedPosition());
            return true;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_horizontal, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new GridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, Object o) {
            if (!(holder instanceof GridViewHolder) || !(o instanceof SpecialEntity)) {
                return;
            }
            final GridViewHolder gridHolder = (GridViewHolder) holder;
            final List<SpecialEntity.SubjectMatch> recommends = ((SpecialEntity) o).recommonds;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                    gridHolder.gridView.getLayoutParams();
            // An empty list shrinks the row to an 80-unit placeholder height and sets no adapter;
            // width and margin keep their previous values.
            if (recommends == null || recommends.isEmpty()) {
                params.height = ScaleSizeUtil.getInstance().scaleHeight(80);
                gridHolder.gridView.setLayoutParams(params);
                return;
            }
            //固定高度显示
            params.height = ScaleSizeUtil.getInstance().scaleHeight(268);
            params.width = ScaleSizeUtil.getInstance().scaleWidth(1570);
            gridHolder.gridView.setLayoutParams(params);
            gridHolder.gridView.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleWidth(40));
            //设置adapter
            BaseBridgeAdapter adapter;
            // The adapter class depends on FeatureFlags.isLoginOrRegion; both get the same
            // SubjectMatch list.
            if (FeatureFlags.isLoginOrRegion()) {
                adapter = new SpecialMatchPresenter();
            } else {
                adapter = new SpecialSchedulePresenter();
            }
            gridHolder.gridView.setAdapter(adapter);
            //刷新数据
            adapter.replaceItems(recommends);
            adapter.setSelector((view, viewHolder, position) -> {
                return onKey(gridHolder, view, viewHolder, position);
            });
            // An effectively final copy, so the anonymous listener can call notifyItemChanged on
            // whichever adapter was chosen.
            final BaseBridgeAdapter finalAdapter = adapter;
            adapter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
                @Override
                public void onItemViewClicked(View view, int row, Presenter.ViewHolder viewHolder, Object o) {
                        try {
                            SpecialEntity.SubjectMatch match = recommends.get(row);
                            String pid;
                            long program;
                            long matchId = 0;
                            long highlightId = 0;
                            // A match relation takes priority over a highlight. The id of the kind
                            // that is absent stays 0 for tracking, and an entry with neither gets
                            // a null pid and time 0.
                            if (match.match != null) {
                                pid = match.match.getPid();
                                matchId = match.match.getMatchId();
                                program = match.match.getProgram().getStartTime() + match.match.getSeconds();
                            } else if (match.highlight != null) {
                                pid = match.highlight.getPid();
                                highlightId = match.highlight.getID();
                                program = match.highlight.getProgram().getStartTime() + match.highlight.getSeconds();
                            } else {
                                pid = null;
                                program = 0;
                            }
                            // Times below 1,000,000 count as unset. For example, start 0 with
                            // offset 120 gives 120, which becomes 0 and also makes the tracking
                            // flag false.
                            if (program < 1000000L) {
                                program = 0;
                            }
                            SpecialManager.getInstance().trackRecommendClick(matchId, highlightId,
                                    !TextUtils.isEmpty(pid) && program > 0);
                            //预约赛程
                            Special.Schedule.Builder builder = Special.Schedule.newBuilder();
                            // The schedule passed on carries only the pid and the program time.
                            builder.setPid(pid);
                            builder.setProgramTime(program);
                            Special.Schedule schedule = builder.build();
                            int result = ScheduleHelper.createPresenter().playOrReserve(schedule, true);
                            // A negative result skips redrawing the clicked item.
                            if (result < 0) {
                                return;
                            }
                            finalAdapter.notifyItemChanged(row);
                        } catch (Exception e) {
                        }
                }
            });
            holder.view.setFocusable(false);
            holder.view.setFocusableInTouchMode(false);
            holder.view.setClickable(false);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder holder) {

        }
    }

    /**
     * Holds the head card's views, each looked up once per inflated layout. rhythmView stays null
     * until getRhythmView first needs it.
     */
    public static class HeadViewHolder extends Presenter.ViewHolder {
        public HeadViewHolder(View view) {
            super(view);
            playView = view.findViewById(R.id.item_specialhead_play);
            productView = view.findViewById(R.id.item_specialhead_product);
            headImage = view.findViewById(R.id.special_head_img);
            cnameText = view.findViewById(R.id.special_head_cname);
            playStateView = view.findViewById(R.id.special_head_playstate);
            groupText = view.findViewById(R.id.special_head_group);
            leftNameText = view.findViewById(R.id.special_head_leftname);
            rightNameText = view.findViewById(R.id.special_head_rightname);
            leftLogo = view.findViewById(R.id.special_head_leftlogo);
            rightLogo = view.findViewById(R.id.special_head_rightlogo);
            playStateText = view.findViewById(R.id.special_head_playstatetv);
            playStateIcon = view.findViewById(R.id.special_head_playstateiv);
            playIcon = view.findViewById(R.id.item_specialhead_playiv);
            playText = view.findViewById(R.id.item_specialhead_playtv);
            productIcon = view.findViewById(R.id.item_specialhead_productiv);
            productFocus = view.findViewById(R.id.item_specialhead_productfocus);
        }

        public ImageView headImage;
        public TextView cnameText;
        public TextView groupText;
        public View playStateView;
        public TextView leftNameText;
        public TextView rightNameText;
        public ImageView leftLogo;
        public ImageView rightLogo;
        public TextView playStateText;
        public ImageView playStateIcon;
        public View playView;
        public View productView;
        public ImageView playIcon;
        public TextView playText;
        public ImageView productIcon;
        public View productFocus;
        public RhythmView rhythmView;

        /**
         * Inflates the rhythm ViewStub on first use and caches the result, because a ViewStub can
         * be inflated only once. The new view copies the card's selected state and turns on its
         * open animation. A failure is ignored, and the cached value, which may be null, is
         * returned.
         */
        public RhythmView getRhythmView() {
            try {
                if (rhythmView == null) {
                    rhythmView = (RhythmView) inflateStub(R.id.special_head_playstatestub);
                    rhythmView.setSelected(this.view.isSelected());
                    this.rhythmView.setOpenAnimation(true);
                }
            } catch (Throwable t) {
            }
            return rhythmView;
        }

        /**
         * Fails when resId no longer finds a ViewStub, for example after an earlier inflate has
         * replaced the stub in the tree.
         */
        public final View inflateStub(int resId) {
            return ((ViewStub) this.view.findViewById(resId)).inflate();
        }
    }

    /**
     * Shared by the three grid row types. The bind methods cast the grid's layout params to
     * LinearLayout.LayoutParams, so item_horizontal must place item_horigride inside a
     * LinearLayout.
     */
    public static class GridViewHolder extends Presenter.ViewHolder {
        public HorizontalGridView gridView;

        public GridViewHolder(View view) {
            super(view);
            gridView = view.findViewById(R.id.item_horigride);
        }
    }

    public static class ImageViewHolder extends Presenter.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.special_imgitem);
        }
    }

    /**
     * Implemented by the page that hosts these rows. onRowSelected gets a D-pad key code and a row
     * or item index; onSpecialEvent gets an event name, a payload and a program time.
     */
    public interface SpecialEventListener {
        void onRowSelected(int code, int row);

        void onSpecialEvent(String eventName, String data, long programTime);
    }

    //方向: 0 左, 1 上, 2 右, 3 下
    public final int directionToKeyCode(int direction) {
        // Any direction outside 0 to 3 gives -1, which callers pass on to notifyNavigate
        // unchanged.
        int code = -1;
        if (direction == 0) {
            code = KeyEvent.KEYCODE_DPAD_LEFT;
        } else if (direction == 2) {
            code = KeyEvent.KEYCODE_DPAD_RIGHT;
        } else if (direction == 1) {
            code = KeyEvent.KEYCODE_DPAD_UP;
        } else if (direction == 3) {
            code = KeyEvent.KEYCODE_DPAD_DOWN;
        }
        return code;
    }
}
