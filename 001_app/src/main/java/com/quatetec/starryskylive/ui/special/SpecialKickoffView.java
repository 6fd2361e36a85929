/*
 * Builds a seven-row bracket of inflated match cards, binds match data to them, and drives D-pad
 * navigation with its own highlight instead of child focus. initRows, run from bindKickoffs, fills
 * itemViews and rowItems. Navigation (findRowOf, findVerticalTarget, onKey) and SpecialKickoffBg's
 * line drawing both depend on these two maps. After binding, a posted task passes the card map to
 * the background view. setActive(true) must come first: it picks the selection, takes focus so
 * onKey receives keys, and stores the ScrollView that highlightSelected scrolls.
 */
package com.quatetec.starryskylive.ui.special;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import api.live.Special;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.AnimationUtil;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageUtils;
import app.image.glide.ImageOptions;
import app.grid.listener.OnItemViewTouchClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 特别关注赛场信息(共计排布15个信息条目)
 * 等级0：0..7
 * 等级1：100，101，102，103
 * 等级2：200，201
 * 等级3：300
 * 布局为纵向LinearLayout，每层作为一行加入并记录行号，通过行号和行内位置确定条目的index
 */
public class SpecialKickoffView extends LinearLayout implements View.OnKeyListener {

    /**
     * Found in initRows. addRow adds to it, so it must be set before rows are added.
     */
    public LinearLayout container;
    /**
     * Insertion order after initRows is 0-3, 100, 101, 200, 300, 201, 102, 103, 4-7, which gives
     * 15 cards. This is also the order setActive searches.
     */
    public final Map<Integer, View> itemViews = new LinkedHashMap<>();
    /**
     * Maps row number 0-6 to that row's card indices from left to right, for example row 5 to
     * [102, 103].
     */
    public final Map<Integer, List<Integer>> rowItems = new LinkedHashMap<>();
    /**
     * -1 means no card is selected.
     */
    public int selectedIndex = -1;
    public ScrollView scrollView;

    public SpecialKickoffView(Context context) {
        this(context, null);
    }

    public SpecialKickoffView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialKickoffView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_special_kickoff, this, true);
        ScaleSizeUtil.getInstance().scaleViewNew(this);
    }

    /**
     * Returns the live field, not a copy, as a raw Map.
     */
    public static Map getItemViews(SpecialKickoffView view) {
        return view.itemViews;
    }

    /**
     * 添加一行条目：第0、6行各4个，第1、5行各2个，第2、4行各1个，第3行1个宽条目
     */
    public final void addRow(int rowNo) {
        // lvl is the distance from the middle row 3: rows 0 and 6 give 3, rows 1 and 5 give 2,
        // rows 2 and 4 give 1, and row 3 gives 0.
        int lvl = Math.abs(rowNo - 3);
        // The mirrored lower row starts at the same base and skips taken keys. Row 5 starts at 100
        // and moves past 100 and 101 to 102; row 6 starts at 0 and continues at 4.
        int idx = (3 - lvl) * 100;
        while (itemViews.containsKey(idx)) {
            idx++;
        }
        int cnt = lvl == 3 ? 4 : (lvl == 2 ? 2 : 1);
        List<Integer> line = new ArrayList<>();
        // Every card is 156 design units tall, the height that SpecialKickoffBg's 65/156 and
        // 130/156 anchor fractions refer to.
        int actualHeight = ScaleSizeUtil.getInstance().scaleHeight(156);
        if (cnt >= 2) {
            //多个子条目
            LinearLayout row = new LinearLayout(getContext());
            LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                    ScaleSizeUtil.getInstance().scaleWidth(1490), actualHeight);
            rowLp.topMargin = ScaleSizeUtil.getInstance().scaleHeight(40);
            container.addView(row, rowLp);
            // In design units, four cards use no padding and a 30 gap: 4*350 + 3*30 = 1490, the
            // full row width. Two cards use 190 padding and a 410 gap: 190 + 350 + 410 + 350 =
            // 1300.
            int interval = ScaleSizeUtil.getInstance().scaleWidth(cnt > 2 ? 30 : 410);
            int padding = ScaleSizeUtil.getInstance().scaleWidth(cnt > 2 ? 0 : 190);
            int itemWidth = ScaleSizeUtil.getInstance().scaleWidth(350);
            for (int i = 0; i < cnt; i++) {
                View child = LayoutInflater.from(getContext()).inflate(R.layout.view_specialchild_kickoff, null);
                LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(itemWidth, actualHeight);
                if (i > 0) {
                    itemLp.leftMargin = interval;
                } else {
                    itemLp.leftMargin = padding;
                }
                // The card is registered under idx before idx advances, so indices in a row are
                // consecutive, which onKey's left/right moves rely on.
                itemViews.put(idx, child);
                line.add(idx);
                idx++;
                row.addView(child, itemLp);
            }
        } else if (lvl == 1) {
            // A level-1 card, 580 wide, is added straight to the container without a row wrapper.
            View child = LayoutInflater.from(getContext()).inflate(R.layout.view_specialchild_kickoff, null);
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
                    ScaleSizeUtil.getInstance().scaleWidth(580), actualHeight);
            itemLp.topMargin = ScaleSizeUtil.getInstance().scaleHeight(40);
            itemViews.put(idx, child);
            line.add(idx);
            container.addView(child, itemLp);
        } else {
            // The single middle card of row 3 (index 300) is 1120 wide.
            View child = LayoutInflater.from(getContext()).inflate(R.layout.view_specialchild_kickoff, null);
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
                    ScaleSizeUtil.getInstance().scaleWidth(1120), actualHeight);
            itemLp.topMargin = ScaleSizeUtil.getInstance().scaleHeight(40);
            itemViews.put(idx, child);
            line.add(idx);
            container.addView(child, itemLp);
        }
        rowItems.put(rowNo, line);
    }

    /**
     * 布局7行的排布方案
     */
    public final void initRows() {
        // Looked up on every call, so container is set even when the guard below returns.
        container = (LinearLayout) findViewById(R.id.special_kickoff_container);
        //不重复初始化
        if (container.getChildCount() > 3) {
            return;
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnKeyListener(this);
        //顶部padding
        int paddingTop = ScaleSizeUtil.getInstance().scaleHeight(40);
        setPadding(0, paddingTop, 0, 60);
        //7行的位置
        for (int row = 0; row < 7; row++) {
            addRow(row);
        }
    }

    /**
     * 基于Kickoff数据列表，按matchLevel*100+matchIndex绑定数据到对应条目
     * 左右两队之一的得分 >= 1则显示比分，否则显示“未开赛”
     */
    public void bindKickoffs(List<Special.Kickoff> kickoffs, final SpecialKickoffBg bgChart) {
        // A null or empty list returns before any rows are built.
        if (kickoffs == null || kickoffs.isEmpty()) {
            return;
        }
        initRows();
        for (Special.Kickoff one : kickoffs) {
            if (one == null) {
                continue;
            }
            //以matchLevel*100+matchIndex为条目索引
            int idx = one.getMatchLevel() * 100 + one.getMatchIndex();
            View card = itemViews.get(idx);
            if (card == null) {
                continue;
            }
            bindKickoff(card, one);
        }
        //布局完成后绘制连接线
        if (bgChart != null && !itemViews.isEmpty()) {
            // Posting defers the build until after the pending layout pass, so the cards report
            // their laid-out window positions. After initRows the map holds the 15 cards that
            // buildConnections requires.
            post(new Runnable() {
                @Override
                public void run() {
                    bgChart.buildConnections(getItemViews(SpecialKickoffView.this));
                }
            });
        }
    }

    /**
     * 条目赋值
     */
    public final void bindKickoff(View kickoffView, Special.Kickoff kickoff) {
        if (kickoff == null || kickoffView == null) {
            return;
        }
        ImageView lefticon = (ImageView) kickoffView.findViewById(R.id.item_kickoff_lefticon);
        ImageView righticon = (ImageView) kickoffView.findViewById(R.id.item_kickoff_righticon);
        ImageView logo = (ImageView) kickoffView.findViewById(R.id.item_kickoff_logo);
        TextView leftname = (TextView) kickoffView.findViewById(R.id.item_kickoff_leftname);
        TextView rightname = (TextView) kickoffView.findViewById(R.id.item_kickoff_rightname);
        TextView statu = (TextView) kickoffView.findViewById(R.id.item_kickoff_statu);
        //图标
        final ImageOptions options = new ImageOptions();
        options.setPlaceholder(R.drawable.ic_specialkick_default);
        // A null or empty logo URL sets the default icon directly, without a network load.
        if (TextUtils.isEmpty(kickoff.getLeftTeamLogo())) {
            ImageUtils.loadResource(lefticon, R.drawable.ic_specialkick_default);
        } else {
            GlideImageLoader.loadWithPlaceholder(getContext(), kickoff.getLeftTeamLogo(), lefticon, options);
        }
        if (TextUtils.isEmpty(kickoff.getRightTeamLogo())) {
            ImageUtils.loadResource(righticon, R.drawable.ic_specialkick_default);
        } else {
            GlideImageLoader.loadWithPlaceholder(getContext(), kickoff.getRightTeamLogo(), righticon, options);
        }
        //logo只有三级比赛显示
        logo.setVisibility(kickoff.getMatchLevel() == 3 ? VISIBLE : GONE);
        //队名
        leftname.setText(kickoff.getLeftTeamName());
        rightname.setText(kickoff.getRightTeamName());
        //比分，未开赛
        int leftScore = 0, rightScore = 0;
        // Each score is parsed on its own, and one that fails to parse stays 0. The shown text
        // uses the raw strings, so
        // "2","1" reads "2 - 1", while "0","0" counts as not started.
        try {
            leftScore = Integer.parseInt(kickoff.getLeftScore());
        } catch (Exception ex) {
        }
        try {
            rightScore = Integer.parseInt(kickoff.getRightScore());
        } catch (Exception ex) {
        }
        if (leftScore > 0 || rightScore > 0) {
            statu.setText(String.format("%s - %s", kickoff.getLeftScore(), kickoff.getRightScore()));
        } else {
            statu.setText("未开赛");
        }
    }

    /**
     * Stores scrollView in both cases. Deactivating keeps selectedIndex, so the next activation
     * returns to the same card.
     */
    public boolean setActive(ScrollView scrollView, boolean active) {
        this.scrollView = scrollView;
        if (active) {
            if (!itemViews.isEmpty()) {
                //如果没有选中项，则找到第一个非空条目为当前选中项
                if (selectedIndex < 0) {
                    // Iteration follows insertion order, so on a built layout the first card
                    // picked is index 0.
                    Iterator<Integer> iterator = itemViews.keySet().iterator();
                    while (iterator.hasNext()) {
                        Integer i = iterator.next();
                        View v = itemViews.get(i);
                        if (v != null) {
                            selectedIndex = i;
                            break;
                        }
                    }
                }
                if (selectedIndex < 0) {
                    //没有可选中的条目
                    return false;
                }
                //激活成功
                requestFocus();
                highlightSelected();
                return true;
            }
            //没有条目，无法激活
            return false;
        } else {
            //取消高亮并移除越界监听
            overstepListener = null;
            clearHighlight();
            // Dropped after the reset so a later highlightSelected does not reset this card again.
            highlightedView = null;
        }
        return true;
    }

    /**
     * 当前选中项的寻址：位置索引+上下方向，直接按照行组规则找到目标位置
     */
    public final int findVerticalTarget(boolean top) {
        // A selection not found in any row, including -1, gives row -1 and is rejected below.
        int selectRow = findRowOf(selectedIndex);
        if (selectRow == 0 && top) {
            return -1;
        }
        if (selectRow < 0) {
            return -1;
        }
        List<Integer> selectGroup = rowItems.get(selectRow);
        if (selectGroup == null || selectGroup.isEmpty()) {
            return -1;
        }
        int tarRow = top ? selectRow - 1 : selectRow + 1;
        // Down from row 6 finds no row 7 and returns -1.
        if (!rowItems.containsKey(tarRow)) {
            return -1;
        }
        List<Integer> tarGroup = rowItems.get(tarRow);
        if (tarGroup == null || tarGroup.isEmpty()) {
            return -1;
        }
        //将当前条目所在层级的位置序号向目标组就近映射
        int selectPosition = selectGroup.indexOf(selectedIndex);
        if (tarGroup.size() == selectGroup.size()) {
            return tarGroup.get(selectPosition);
        } else if (tarGroup.size() > selectGroup.size()) {
            selectPosition *= 2;
            // If doubling overshoots the target row, the unscaled position is used instead.
            return tarGroup.get(selectPosition < tarGroup.size() ? selectPosition : selectPosition / 2);
        } else {
            selectPosition /= 2;
            return tarGroup.get(selectPosition);
        }
    }

    public final int findRowOf(int item) {
        int row = -1;
        for (Integer i : rowItems.keySet()) {
            List<Integer> group = rowItems.get(i);
            if (group == null || group.isEmpty()) {
                continue;
            }
            for (Integer v : group) {
                // v is unboxed, so this compares values, not Integer references.
                if (v == item) {
                    row = i;
                    break;
                }
            }
        }
        return row;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Key-up and repeat-free handling: only ACTION_DOWN is processed, and other actions return
        // false.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int targetIndex = -1;
        boolean intercept = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Because indices in a row are consecutive, ±1 stays in the row. At a row end the
            // neighbour index falls in another row or none, and the key is consumed without
            // moving. From 4, left gives 3, which is in row 0, not row 6.
            targetIndex = selectedIndex - 1;
            if (findRowOf(targetIndex) != findRowOf(selectedIndex)) {
                return true;
            }
            intercept = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            targetIndex = selectedIndex + 1;
            if (findRowOf(targetIndex) != findRowOf(selectedIndex)) {
                return true;
            }
            intercept = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            //上下键按行内位置映射到相邻行的条目
            intercept = keyCode == KeyEvent.KEYCODE_DPAD_UP;
            targetIndex = findVerticalTarget(intercept);
            // -1 covers no row above or below, or no selection. Down from the bottom row is
            // consumed silently.
            if (targetIndex < 0) {
                //在顶部按上键，通知外部越界
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && overstepListener != null) {
                    // The listener is called with two null arguments and 1.
                    overstepListener.onItemViewTouchClick(null, null, 1);
                }
                //直接终止事件传递
                return true;
            }
            intercept = true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu is consumed without moving the highlight.
            intercept = true;
        }
        //高亮变更
        if (targetIndex >= 0 && itemViews.containsKey(targetIndex)) {
            selectedIndex = targetIndex;
            highlightSelected();
            return true;
        }
        return intercept;
    }

    /**
     * Called only when up is pressed and no card lies above.
     */
    public OnItemViewTouchClickListener overstepListener;

    public void setOverstepBorderListener(OnItemViewTouchClickListener listener) {
        overstepListener = listener;
    }

    /**
     * The card that currently shows the focus background. clearHighlight restores it.
     */
    public View highlightedView;

    public final void clearHighlight() {
        if (highlightedView != null) {
            // Each card from view_specialchild_kickoff is expected to contain item_kickoff_bg,
            // because the result is used here without a null check.
            View bg = highlightedView.findViewById(R.id.item_kickoff_bg);
            bg.setBackgroundResource(R.drawable.bg_specialkick_default);
            AnimationUtil.playSurprise(highlightedView, false);
        }
    }

    public final void highlightSelected() {
        //指定索引到条目
        if (!itemViews.containsKey(selectedIndex)) {
            return;
        }
        View viewTag = itemViews.get(selectedIndex);
        if (viewTag == null) {
            return;
        }
        int[] xy = new int[2];
        // The screen position is read before any scroll and serves as the scroll distance below.
        viewTag.getLocationOnScreen(xy);
        //指定条目高亮
        View bg = viewTag.findViewById(R.id.item_kickoff_bg);
        //旧条目清理
        clearHighlight();
        if (bg != null) {
            bg.setBackgroundResource(R.drawable.bg_specialkick_focus);
            AnimationUtil.playSurprise(viewTag, true);
            highlightedView = viewTag;
        }
        int scrollDy = xy[1];
        // floor is where the card's top sits when the card is centred on screen. On a 1080-pixel
        // screen with a 156-pixel card, floor is 540 - 78 = 462, so a card whose top is at 800
        // scrolls by 338.
        int floor = ((int) (ScaleSizeUtil.getInstance().getScreenHeight() / 2f - viewTag.getHeight() / 2));
        if (scrollView != null) {
            scrollView.smoothScrollBy(0, scrollDy - floor);
        }
    }
}
