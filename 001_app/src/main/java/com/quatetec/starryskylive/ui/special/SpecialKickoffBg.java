/*
 * Draws the connecting lines of a match bracket behind the cards of a kickoff layout.
 * buildConnections takes the 15-entry index-to-card map, records this view's own window position,
 * and turns card positions into start/end point pairs in this view's coordinates. onDraw strokes
 * each pair as an L-shaped path. The point helpers subtract windowOrigin, so they give correct
 * local positions only after buildConnections has filled it, and only once the cards are laid out.
 */
package com.quatetec.starryskylive.ui.special;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;

import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.FeatureFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 特别关注赛场信息背景层，用于绘制连接线
 */
public class SpecialKickoffBg extends View {

    /**
     * Created on the first draw that has lines. The colour flag is read only then, so later flag
     * changes keep the first colour.
     */
    public Paint paint;
    /**
     * Each pair holds a start Point in first and an end Point in second. The list is rebuilt by
     * every successful buildConnections.
     */
    public List<Pair> pairs = new ArrayList<>();

    public SpecialKickoffBg(Context context) {
        this(context, null);
    }

    public SpecialKickoffBg(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialKickoffBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 增加一条只考虑x轴对齐情况的连接线点对
     */
    public final void addConnection(View prev, View next, boolean isBottom) {
        // With isBottom, the line runs from the bottom centre of prev to the upper centre of next;
        // otherwise it runs from prev's upper centre to next's bottom centre. Both points use the
        // card's centre x, so for horizontally aligned cards the drawn path is a single vertical
        // segment.
        pairs.add(new Pair<>(isBottom ? bottomCenterPoint(prev) : upperCenterPoint(prev),
                isBottom ? upperCenterPoint(next) : bottomCenterPoint(next)));
    }

    /**
     * 增加一条x轴不对齐情况下的连接线点对
     * toLeft：连接到目标条目的左侧锚点，否则连接到右侧锚点
     */
    public final void addCrossConnection(View prev, View next, boolean isBottom, boolean toLeft) {
        // The start is a centre point of prev, as in addConnection. The end is a side anchor of
        // next, so the path turns horizontally into next's left or right edge.
        pairs.add(new Pair<>(isBottom ? bottomCenterPoint(prev) : upperCenterPoint(prev),
                toLeft ? leftAnchorPoint(next) : rightAnchorPoint(next)));
    }

    public final void drawConnections(Canvas canvas) {
        if (pairs.isEmpty()) {
            return;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            if (FeatureFlags.isLoginOrRegion()) {
                paint.setColor(0xFF334A41);
            } else {
                paint.setColor(0xFF3B548D);
            }
            paint.setStyle(Paint.Style.STROKE);
            // The 2-unit stroke is scaled through ScaleSizeUtil.
            paint.setStrokeWidth(ScaleSizeUtil.getInstance().scaleHeight(2));
        }
        for (Pair one : pairs) {
            Point start = (Point) one.first;
            Point end = (Point) one.second;
            // The path goes vertically at the start's x down or up to the end's y, then
            // horizontally to the end. For example, (100,50) to (300,200) is drawn through
            // (100,200).
            Path path = new Path();
            path.moveTo(start.x, start.y);
            path.lineTo(start.x, end.y);
            path.lineTo(end.x, end.y);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 取条目View相对于当前View的底部居中点坐标
     */
    public final Point bottomCenterPoint(View source) {
        // A missing card yields (0,0), the top-left of this view, so its pair is still added and
        // drawn from or to that corner.
        if (source == null) {
            return new Point();
        }
        Point result = new Point();
        int[] xy = new int[2];
        source.getLocationInWindow(xy);
        // Subtracting this view's window position converts window coordinates to local ones. A
        // card at window x 400 and width 350, with origin x 100, gives 400 + 175 - 100 = 475.
        result.x = xy[0] + source.getWidth() / 2 - windowOrigin[0];
        result.y = xy[1] + source.getHeight() - windowOrigin[1];
        return result;
    }

    /**
     * 取条目View相对于当前View的左侧锚点坐标(距底部65/156高度处)
     */
    public final Point leftAnchorPoint(View source) {
        if (source == null) {
            return new Point();
        }
        Point result = new Point();
        int[] xy = new int[2];
        source.getLocationInWindow(xy);
        result.x = xy[0] - windowOrigin[0];
        // Integer math puts the anchor 65/156 of the height above the bottom. For a 156-pixel card
        // the anchor is 91 pixels below its top.
        result.y = xy[1] + source.getHeight() - source.getHeight() * 65 / 156 - windowOrigin[1];
        return result;
    }

    /**
     * 取条目View相对于当前View的右侧锚点坐标(距底部65/156高度处)
     */
    public final Point rightAnchorPoint(View source) {
        if (source == null) {
            return new Point();
        }
        Point result = new Point();
        int[] xy = new int[2];
        source.getLocationInWindow(xy);
        result.x = xy[0] + source.getWidth() - windowOrigin[0];
        result.y = xy[1] + source.getHeight() - source.getHeight() * 65 / 156 - windowOrigin[1];
        return result;
    }

    /**
     * 取条目View相对于当前View的上部居中点坐标(距底部130/156高度处)
     */
    public final Point upperCenterPoint(View source) {
        if (source == null) {
            return new Point();
        }
        Point result = new Point();
        int[] xy = new int[2];
        source.getLocationInWindow(xy);
        result.x = xy[0] + source.getWidth() / 2 - windowOrigin[0];
        // For a 156-pixel card, 130/156 of the height above the bottom is 26 pixels below its top.
        result.y = xy[1] + source.getHeight() - source.getHeight() * 130 / 156 - windowOrigin[1];
        return result;
    }

    /**
     * Holds this view's window position and stays zero until buildConnections fills it.
     */
    public int[] windowOrigin = new int[2];

    /**
     * 基于连接关系映射表构造连接线
     * 注意：level 1的共4个条目，level 2 的共2个条目，level 3的共1个条目
     */
    public void buildConnections(Map<Integer, View> itemViews) {
        // Any map size other than 15 leaves the previous pairs in place and does not redraw.
        if (itemViews == null || itemViews.size() != 15) {
            return;
        }
        //计算当前View在窗口中的坐标
        getLocationInWindow(windowOrigin);
        // Clearing prevents a repeated build from drawing the old lines twice.
        pairs.clear();
        //第1组交叉线4条 0-100, 1-100, 2-101, 3-101
        addCrossConnection(itemViews.get(0), itemViews.get(100), true, true);
        addCrossConnection(itemViews.get(1), itemViews.get(100), true, false);
        addCrossConnection(itemViews.get(2), itemViews.get(101), true, true);
        addCrossConnection(itemViews.get(3), itemViews.get(101), true, false);
        //第1组交叉线2条(向上部延伸) 100-200, 101-200
        addCrossConnection(itemViews.get(100), itemViews.get(200), true, true);
        addCrossConnection(itemViews.get(101), itemViews.get(200), true, false);
        //第1组对齐线1条(向上部延伸) 200-300
        addConnection(itemViews.get(200), itemViews.get(300), true);
        //第2组对齐线1条(向下部延伸) 201-300
        addConnection(itemViews.get(201), itemViews.get(300), false);
        //第2组交叉线2条 102-201, 103-201
        addCrossConnection(itemViews.get(102), itemViews.get(201), false, true);
        addCrossConnection(itemViews.get(103), itemViews.get(201), false, false);
        //第3组交叉线4条 4-102, 5-102, 6-103, 7-103
        addCrossConnection(itemViews.get(4), itemViews.get(102), false, true);
        addCrossConnection(itemViews.get(5), itemViews.get(102), false, false);
        addCrossConnection(itemViews.get(6), itemViews.get(103), false, true);
        addCrossConnection(itemViews.get(7), itemViews.get(103), false, false);
        // Schedules onDraw so the new pairs are painted.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawConnections(canvas);
    }
}
