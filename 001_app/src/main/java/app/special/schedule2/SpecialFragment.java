/*
 * Builds a sports special screen with three rows: a title row (schedule, ranking, player
 * rankings), a secondary tab row, and a content area that holds a data grid, a knockout scroll
 * view or an empty container. initData first reads the launch argument, then copies group and
 * knockout data from SpecialManager into fields, then builds the title row, which depends on that
 * data. Focusing a title calls selectTab. selectTab either shows the schedule directly or lazily
 * creates the sub-tab adapter and fills it with the sub-tabs that have data. switchTab then routes
 * by label to one show method, which installs a fresh presenter and toggles visibility through
 * updateEmptyView. Focus leaving the edge of any list is handled by direction-code callbacks that
 * move focus between the rows.
 */
package app.special.schedule2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.OnChildSelectedListener;
import androidx.leanback.widget.Presenter;

import api.live.Special;

import app.main.BaseDialogFragment;
import app.config.AppConfig;
import app.special.SpecialManager;
import app.core.FeatureFlags;
import app.core.TimeUtils;
import app.databinding.SpecialChildBinding;
import app.grid.row.BaseBridgeAdapter;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.special.schedule.ScheduleHelper;
import app.live.special.row.AssistorPresenterSelector;
import app.live.special.row.RankPresenterSelector;
import app.live.special.row.SchedulePresenterSelector;
import app.live.special.row.ShooterPresenterSelector;
import app.live.special.row.SpecialLxTabPresenter;
import app.live.special.row.SpecialTabPresenter;
import app.live.special.row.SpecialTitlePresenter;

import com.norrovex.uicompat.scale.ScaleSizeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SpecialFragment extends BaseDialogFragment<SpecialChildBinding> {

    //默认自动选中
    public boolean autoSelect = true;

    /**
     * Null until the first non-zero title is selected; initRankList creates it once, choosing the
     * class by FeatureFlags at that moment.
     */
    public BaseBridgeAdapter rankAdapter;
    /**
     * Flattened rows of all groups; the first row of each group carries its group name (see
     * loadRankData).
     */
    public List<Special.TeamRank> teamRanks = new ArrayList<>();
    public List<Special.Kickoff> kickoffs = new ArrayList<>();


    /**
     * Starts at -1 so that the first selection, including index 0, is not skipped by the equality
     * guard in selectTab.
     */
    public int selectedTab = -1;
    /**
     * Label of the content last shown; switchTab ignores a repeat of a non-empty label.
     */
    public String currentTab = null;

    /**
     * Only the exact string "type_click_scheduleall" stores true; null or any other value stores
     * false, so the fragment opens on title index 1.
     */
    public static SpecialFragment newInstance(String param1) {
        Bundle args = new Bundle();
        args.putBoolean("key_type", TextUtils.equals(param1, "type_click_scheduleall"));
        SpecialFragment fragment = new SpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Defaults to true when the argument is absent, e.g. when the fragment was not created
            // through newInstance.
            autoSelect = bundle.getBoolean("key_type", true);
        }
        binding.dataGrid.setGravity(Gravity.CENTER);
        // Must run before initTabs and only once, since it appends to teamRanks and initTabs drops
        // the ranking title when both lists are empty.
        loadRankData();
        //是否展示有排名数据
        initTabs();
    }

    @Override
    public void initView() {
    }

    @Override
    public SpecialChildBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return SpecialChildBinding.inflate(inflater, container, false);
    }

    /**
     * 高亮对应位置的tab，并更新排名页背景图片
     */
    public final void highlightItem(boolean focused, int position) {
        // In login/region mode the tab row background also changes with focus and position;
        // otherwise only the presenter's selection is updated. A null rankAdapter fails the
        // instanceof checks, so no selection is updated.
        if (FeatureFlags.isLoginOrRegion()) {
            if (rankAdapter instanceof SpecialLxTabPresenter) {
                SpecialLxTabPresenter tabPresenter = (SpecialLxTabPresenter) rankAdapter;
                tabPresenter.updateSelection(focused, position);
            }
            //切换排名页背景图片
            binding.tabGrid.setBackgroundResource(SpecialLxTabPresenter.getTabDrawable(focused, position));
        } else {
            if (rankAdapter instanceof SpecialTabPresenter) {
                SpecialTabPresenter tabPresenter = (SpecialTabPresenter) rankAdapter;
                tabPresenter.updateSelection(focused, position);
            }
        }
    }

    /**
     * position is a title index. When initTabs dropped the ranking title, index 1 is player
     * rankings: the first branch then fails because both rank lists are empty, and the else branch
     * builds the scorer/assist sub-tabs.
     */
    public final void selectTab(int position) {
        if (position == selectedTab) {
            return;
        }
        selectedTab = position;
        if (0 == position) {
            // The schedule has no sub-tabs, so the tab row is hidden before switching.
            binding.tabGrid.setVisibility(View.GONE);
            //赛程
            switchTab("赛程");
            return;
        }
        // Ensures rankAdapter exists before replaceItems below.
        initRankList();
        List<String> menuItems = new ArrayList<>();
        if (1 == position && (!teamRanks.isEmpty() || !kickoffs.isEmpty())) {
            if (!teamRanks.isEmpty()) {
                menuItems.add("小组赛");
            }
            if (!kickoffs.isEmpty()) {
                menuItems.add("淘汰赛");
            }
        } else {
            List<Special.Shooter> shooters = SpecialManager.getInstance().getShooters();
            if (null != shooters && !shooters.isEmpty()) {
                menuItems.add("射手榜");
            }
            List<Special.Assistor> assistors = SpecialManager.getInstance().getAssistors();
            if (null != assistors && !assistors.isEmpty()) {
                menuItems.add("助攻榜");
            }
        }

        // Hidden by default; it is shown again only when there are two or more sub-tabs to choose
        // from.
        binding.tabGrid.setVisibility(View.GONE);
        if (menuItems.isEmpty()) {
            // Cleared so that a later switch to the previously shown label is not swallowed by
            // switchTab's repeat check.
            currentTab = null;
            updateEmptyView(true, false);
        } else if (menuItems.size() == 1) {
            // A single sub-tab is shown directly, without the tab row; e.g. only shooters present
            // gives ["射手榜"], and switchTab("射手榜") renders it.
            switchTab(menuItems.get(0));
        } else {
            // Content for this case comes from the child-selected listener installed in
            // initRankList.
            rankAdapter.replaceItems(menuItems);
            binding.tabGrid.setVisibility(View.VISIBLE);
            binding.tabGrid.setSelectedPosition(0);
            //显示排名情况下，不选中Tab，只高亮显示
            binding.tabGrid.post(new Runnable() {
                @Override
                public void run() {
                    highlightItem(false, 0);
                }
            });
        }
    }

    //列表焦点越界时的处理
    public OnItemViewTouchClickListener keyListener = new OnItemViewTouchClickListener() {
        @Override
        public boolean onItemViewTouchClick(View itemView, Presenter.ViewHolder viewHolder, int adapterPosition) {
            if (adapterPosition == 1) {
                if (binding.kickoffView.hasFocus()) {
                    // Deactivates the knockout view before focus moves away from it.
                    binding.kickoffView.setActive(null, false);
                }
                if (binding.dataGrid.getSelectedPosition() > 0) {
                    return true;
                }
                if (binding.tabGrid.getVisibility() == View.VISIBLE) {
                    binding.tabGrid.requestFocus();
                    return true;
                }
                binding.titleGrid.requestFocus();
                return true;
            }
            return true;
        }
    };

    /**
     * 顶部Tab
     */
    public final void initTabs() {
        SpecialTitlePresenter titlePresenter = new SpecialTitlePresenter();
        // Style is refreshed on every focus change, but content switches only when focus arrives,
        // so moving along the titles switches content live.
        titlePresenter.setOnItemViewFocusedListener(new OnItemViewFocusedListener() {
            @Override
            public void onItemViewFocused(View view, Presenter.ViewHolder viewHolder, Object item, int position, boolean hasFocus) {
                titlePresenter.updateItemStyle(position, hasFocus, position == binding.titleGrid.getSelectedPosition());
                if (!hasFocus) {
                    return;
                }
                selectTab(position);
            }
        });

        titlePresenter.setSelector(new OnItemViewTouchClickListener() {
            @Override
            public boolean onItemViewTouchClick(View itemView, Presenter.ViewHolder viewHolder, int adapterPosition) {
                // Code 3 enters the tab row if it is visible, otherwise the data grid; all other
                // codes are consumed so focus stays on the titles.
                if (adapterPosition == 3) {
                    if (binding.tabGrid.getVisibility() == View.VISIBLE) {
                        binding.tabGrid.requestFocus();
                        return true;
                    } else {
                        binding.dataGrid.requestFocus();
                        return true;
                    }
                }
                return true;
            }
        });
        binding.titleGrid.setAdapter(titlePresenter);
        // Top padding is zero in login/region mode and a scaled 30 otherwise.
        binding.titleGrid.setPadding(ScaleSizeUtil.getInstance().scaleWidth(40), FeatureFlags.isLoginOrRegion() ? 0 : ScaleSizeUtil.getInstance().scaleHeight(30), 0, 0);
        binding.titleGrid.setGravity(Gravity.CENTER_VERTICAL);
        List<String> menuItems = Arrays.asList("赛程", "排名", "球员榜");
        // With no group or knockout data the ranking title is removed, shifting player rankings to
        // index 1.
        if (teamRanks.isEmpty() && kickoffs.isEmpty()) {
            menuItems = Arrays.asList("赛程", "球员榜");
        }
        titlePresenter.replaceItems(menuItems);
        if (!autoSelect) {
            //选中排名
            binding.titleGrid.setSelectedPosition(1);
        }
        // 使标题栏获取焦点
        binding.titleGrid.requestFocus();
    }

    /**
     * 加载小组排名与淘汰赛数据
     */
    public final void loadRankData() {
        // Reads group standings and the knockout list from SpecialManager into this fragment's
        // fields; it never clears teamRanks first.
        SpecialManager specialManager = SpecialManager.getInstance();
        List<Special.GroupRank> groupRanks = specialManager.getGroupRanks();
        if (null != groupRanks && !groupRanks.isEmpty()) {
            for (Special.GroupRank groupRank : groupRanks) {
                // Null groups and groups with no teams contribute no rows.
                if (groupRank == null || groupRank.getListList().isEmpty()) {
                    continue;
                }
                // Tracks whether the current group already has its header row; it flips only on a
                // non-null team, so a leading null does not use up the header.
                boolean addHeader = false;
                List<Special.TeamRank> listList = groupRank.getListList();
                for (int j = 0; j < listList.size(); j++) {
                    Special.TeamRank tr = listList.get(j);
                    if (null == tr) {
                        continue;
                    }
                    //一个小组加一个标题行
                    if (addHeader) {
                        teamRanks.add(tr);
                    } else {
                        // The first team of each group is rebuilt with the group name set, which
                        // marks a header row; e.g. teams A, B, C become A(with name), B, C.
                        Special.TeamRank.Builder builder = tr.toBuilder();
                        builder.setGName(groupRank.getGroupName());
                        teamRanks.add(builder.build());
                        addHeader = true;
                    }
                }
            }
        }
        List<Special.Kickoff> kickoffList = specialManager.getKickoffs();
        // A null list leaves the initial empty list, so later isEmpty checks never see null.
        if (null != kickoffList) {
            this.kickoffs = kickoffList;
        }
    }

    /**
     * 排行
     */
    public final void initRankList() {
        // Runs its setup once; later calls return at once, so a later change of the feature flag
        // does not swap the adapter class.
        if (null != rankAdapter) {
            return;
        }

        if (FeatureFlags.isLoginOrRegion()) {
            rankAdapter = new SpecialLxTabPresenter();
        } else {
            rankAdapter = new SpecialTabPresenter();
        }

        // Edge handler for the tab row. Code 3 enters the grid if it is visible, else the knockout
        // view; code 1 returns to the titles; codes 0 and 2 are consumed without a highlight
        // change.
        rankAdapter.setSelector(new OnItemViewTouchClickListener() {
            @Override
            public boolean onItemViewTouchClick(View itemView, Presenter.ViewHolder viewHolder, int adapterPosition) {
                if (adapterPosition == 3) {
                    if (binding.dataGrid.getVisibility() == View.VISIBLE) {
                        binding.dataGrid.requestFocus();
                    } else if (binding.scrollView.getVisibility() == View.VISIBLE) {
                        // Activates the knockout view inside the scroll view; on success its edges
                        // route back through keyListener. The tab is redrawn unfocused only when
                        // activation succeeds, and the event is consumed either way.
                        if (binding.kickoffView.setActive(binding.scrollView, true)) {
                            binding.kickoffView.setOverstepBorderListener(keyListener);
                            highlightItem(false, binding.tabGrid.getSelectedPosition());
                        }
                        return true;
                    }
                } else if (adapterPosition == 1) {
                    binding.titleGrid.requestFocus();
                } else if (adapterPosition == 0 || adapterPosition == 2) {
                    return true;
                }
                // Reached after code 3 with the grid visible, code 1, a code 3 with neither view
                // visible, or any other code; it redraws the selected tab as unfocused since focus
                // has left the row.
                highlightItem(false, binding.tabGrid.getSelectedPosition());
                return true;
            }
        });
        rankAdapter.setOnItemViewFocusedListener(new OnItemViewFocusedListener() {
            @Override
            public void onItemViewFocused(View view, Presenter.ViewHolder viewHolder, Object item, int position, boolean hasFocus) {
                // Only gaining focus updates the highlight; losing focus is handled by the edge
                // handler above.
                if (hasFocus) {
                    //更改切换背景和tab的高亮
                    highlightItem(hasFocus, position);
                }
            }
        });
        binding.tabGrid.setAdapter(rankAdapter);
        binding.tabGrid.setOnChildSelectedListener(new OnChildSelectedListener() {
            @Override
            public void onChildSelected(ViewGroup parent, View view, int position, long id) {
                // Switches content by the selected item's text; any failure, such as a position
                // outside the items, is ignored.
                try {
                    switchTab(rankAdapter.getItem(position).toString());
                } catch (Exception ignore) {
                }
            }
        });
    }

    public final void switchTab(String tab) {
        // An empty currentTab never blocks, so the first call always proceeds.
        if (!TextUtils.isEmpty(currentTab) && TextUtils.equals(tab, currentTab)) {
            return;
        }
        // Recorded before rendering, so a failed render still counts as the current tab.
        currentTab = tab;
        try {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.dataGrid.getLayoutParams();
            // The margin is reset to zero for every tab; only the two player leaderboards use a
            // scaled 70. An unknown label changes nothing else.
            lp.topMargin = 0;
            if (TextUtils.equals(tab, "赛程")) {
                showSchedule();
            } else if (TextUtils.equals(tab, "小组赛")) {
                showTeamRank();
            } else if (TextUtils.equals(tab, "淘汰赛")) {
                showKickoffList();
            } else if (TextUtils.equals(tab, "射手榜")) {
                lp.topMargin = ScaleSizeUtil.getInstance().scaleHeight(70);
                showShooterRank();
            } else if (TextUtils.equals(tab, "助攻榜")) {
                lp.topMargin = ScaleSizeUtil.getInstance().scaleHeight(70);
                showAssistRank();
            }
            binding.dataGrid.setLayoutParams(lp);
        } catch (Throwable ignore) {
        }
    }

    /**
     * 赛程
     */
    public final void showSchedule() {
        List<Special.Schedule> schedules = SpecialManager.getInstance().getSchedules();
        if (null == schedules || schedules.isEmpty()) {
            //没有赛程
            updateEmptyView(true, false);
            return;
        }
        updateEmptyView(false, false);
        SchedulePresenterSelector presenter = new SchedulePresenterSelector();
        presenter.setSelector(keyListener);
        // A click reports the schedule ID, then calls playOrReserve. A negative result leaves the
        // row as is; otherwise the row is redrawn to show its new state. Errors are ignored.
        presenter.setOnItemViewClickedListener(new OnItemViewClickedListener() {
            @Override
            public void onItemViewClicked(View itemView, int adapterPosition, Presenter.ViewHolder viewHolder, Object item) {
                try {
                    Special.Schedule playInfo = schedules.get(adapterPosition);
                    SpecialManager.getInstance().trackCourseClick(playInfo.getID());

                    int result = ScheduleHelper.createPresenter().playOrReserve(playInfo, true);
                    if (result < 0) {
                        return;
                    }
                    presenter.notifyItemChanged(adapterPosition);
                } catch (Exception ignore) {
                }
            }
        });
        binding.dataGrid.setVerticalMargin(ScaleSizeUtil.getInstance().scaleHeight(2));
        binding.dataGrid.setAdapter(presenter);

        // Groups consecutive schedules by month-day. The first item of each day gets a title
        // "date/weekday（N场比赛）", where N is that day's count. A day that appears in two separate
        // runs forms two groups.
        String showDate = null;
        String showWeekName = "";
        List<Special.Schedule> items = new ArrayList<>();
        List<Special.Schedule> headList = null;
        for (Special.Schedule schedule : schedules) {
            if (null == schedule) {
                continue;
            }
            if (null == headList) {
                headList = new ArrayList<>();
            }
            // The cast makes the multiplication run in long, so second timestamps such as
            // 1,700,000,000 become milliseconds without int overflow.
            long startTime = (long) schedule.getStartTime() * 1000;
            String date = TimeUtils.formatMonthDay(startTime);
            if (null == showDate) {
                showWeekName = TimeUtils.getWeekdayName(startTime);
                showDate = date;
            }
            if (TextUtils.equals(showDate, date)) {
                headList.add(schedule);
            } else {
                // When a new day appears, the finished day is flushed; e.g. three matches on D1
                // followed by one on D2 give D1's first item the title "D1/weekday（3场比赛）".
                String headDate = String.format("%s/%s（%s场比赛）", showDate, showWeekName, headList.size());
                Special.Schedule headSchedule = headList.get(0);
                headList.remove(headSchedule);
                Special.Schedule.Builder builder = headSchedule.toBuilder();
                builder.setTitle(headDate);
                headSchedule = builder.build();
                headList.add(0, headSchedule);
                items.addAll(headList);
                headList = new ArrayList<>();
                headList.add(schedule);
                showWeekName = TimeUtils.getWeekdayName(startTime);
                showDate = date;
            }
        }
        // The last day is flushed after the loop, because only a date change flushes inside it.
        if (null != headList && !headList.isEmpty()) {
            Special.Schedule headSchedule = headList.get(0);
            long startTime = (long) headSchedule.getStartTime() * 1000;
            String headDate = String.format("%s/%s（%s场比赛）", TimeUtils.formatMonthDay(startTime), TimeUtils.getWeekdayName(startTime), headList.size());
            headList.remove(headSchedule);

            Special.Schedule.Builder builder = headSchedule.toBuilder();
            builder.setTitle(headDate);
            headSchedule = builder.build();
            headList.add(0, headSchedule);
            items.addAll(headList);
        }
        //首次进入时选中开始时间最接近的比赛
        presenter.replaceItems(items);
        // The flag is consumed here, so only the first schedule display picks an item.
        if (autoSelect) {
            autoSelect = false;
            long now = AppConfig.getInstance().getServerTime();
            long interval = Long.MAX_VALUE;
            int index = -1;
            for (int i = 0; i < items.size(); i++) {
                Special.Schedule schedule = items.get(i);
                if (null == schedule) {
                    continue;
                }
                long beginTime = (long) schedule.getStartTime() * 1000;
                // Distance counts past and future alike, and strict < keeps the earlier index on
                // ties; e.g. at 12:00, matches at 10:00 and 13:00 give 13:00.
                long dur = Math.abs(now - beginTime);
                if (dur < interval) {
                    interval = dur;
                    index = i;
                }
            }
            if (index >= 0) {
                int finalIndex = index;
                // Posted so that selection and focus apply after the adapter's items are laid out.
                binding.dataGrid.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.dataGrid.setSelectedPosition(finalIndex);
                        binding.dataGrid.requestFocus();
                    }
                });
            }
        }
    }

    /**
     * 助攻榜
     */
    public final void showAssistRank() {
        List<Special.Assistor> assistors = SpecialManager.getInstance().getAssistors();
        if (null == assistors || assistors.isEmpty()) {
            updateEmptyView(true, false);
            return;
        }
        // Sorts a new list, so the manager's list order is left alone.
        List<Special.Assistor> datas = new ArrayList<>(assistors);
        Collections.sort(datas, (o1, o2) -> {
            int r1;
            int r2;
            try {
                // Ranks are strings; a pair in which either rank fails to parse compares as equal.
                r1 = Integer.parseInt(o1.getRank());
                r2 = Integer.parseInt(o2.getRank());
            }catch (Exception e){
                return 0;
            }
            return r1 - r2;
        });

        //第一个当作header
        Special.Assistor head = datas.get(0);
        datas.remove(head);

        Special.Assistor.Builder builder = head.toBuilder();
        builder.setShowHead(true);
        datas.add(0, builder.build());

        updateEmptyView(false, false);

        AssistorPresenterSelector presenter = new AssistorPresenterSelector();
        presenter.setSelector(keyListener);

        binding.dataGrid.setVerticalMargin(ScaleSizeUtil.getInstance().scaleHeight(2));
        binding.dataGrid.setAdapter(presenter);
        presenter.replaceItems(datas);
    }

    /**
     * 射手榜
     */
    public final void showShooterRank() {
        List<Special.Shooter> shooters = SpecialManager.getInstance().getShooters();
        if (null == shooters || shooters.isEmpty()) {
            updateEmptyView(true, false);
            return;
        }

        List<Special.Shooter> datas = new ArrayList<>(shooters);
        Collections.sort(datas, new Comparator<Special.Shooter>() {
            @Override
            public int compare(Special.Shooter o1, Special.Shooter o2) {
                // Ranks here are ints, so they are compared by plain subtraction in ascending
                // order.
                return o1.getRank() - o2.getRank();
            }
        });

        //第一个当作header
        Special.Shooter head = datas.get(0);
        datas.remove(head);

        Special.Shooter.Builder builder = head.toBuilder();
        builder.setShowHead(true);
        datas.add(0, builder.build());

        updateEmptyView(false, false);

        ShooterPresenterSelector presenter = new ShooterPresenterSelector();
        presenter.setSelector(keyListener);

        binding.dataGrid.setVerticalMargin(ScaleSizeUtil.getInstance().scaleHeight(2));
        binding.dataGrid.setAdapter(presenter);
        presenter.replaceItems(datas);
    }

    /**
     * 显示小组赛排名
     */
    public final void showTeamRank() {
        if (null == teamRanks || teamRanks.isEmpty()) {
            updateEmptyView(true, false);
            return;
        }
        updateEmptyView(false, false);

        RankPresenterSelector presenter = new RankPresenterSelector();
        presenter.setSelector(keyListener);

        binding.dataGrid.setVerticalMargin(ScaleSizeUtil.getInstance().scaleHeight(2));
        binding.dataGrid.setAdapter(presenter);
        // Shows the flattened rows from loadRankData, where each group's first row carries the
        // group name.
        presenter.replaceItems(teamRanks);
    }

    /**
     * 显示淘汰赛
     */
    public final void showKickoffList() {
        // kickoffs is never null, because loadRankData only replaces it with a non-null list.
        if (kickoffs.isEmpty()) {
            updateEmptyView(true, false);
            return;
        }
        //更新界面
        updateEmptyView(false, true);
        //显示淘汰赛数据
        binding.kickoffView.bindKickoffs(kickoffs, binding.kickoffBackground);
    }

    /**
     * 切换空视图、列表和淘汰赛视图的显示
     *
     * @param showEmpty 无数据
     * @param kickoff   淘汰赛
     */
    public final void updateEmptyView(boolean showEmpty, boolean kickoff) {
        // The empty state shows dataContainer and hides both the grid and the scroll view, without
        // touching the knockout view's active state.
        if (showEmpty) {
            binding.dataContainer.setVisibility(View.VISIBLE);
            binding.dataGrid.setVisibility(View.GONE);
            binding.scrollView.setVisibility(View.GONE);
        } else {
            // When switching to grid content, the knockout view is deactivated so that it does not
            // keep focus while hidden.
            if (!kickoff) {
                //取消淘汰赛详情焦点
                binding.kickoffView.setActive(null, false);
            }
            binding.dataContainer.setVisibility(View.GONE);
            binding.scrollView.setVisibility(kickoff ? View.VISIBLE : View.GONE);
            binding.dataGrid.setVisibility(kickoff ? View.GONE : View.VISIBLE);
        }
    }
}
