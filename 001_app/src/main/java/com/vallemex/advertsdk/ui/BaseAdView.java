/*
 * Base RelativeLayout for ad views. Every constructor creates a CountdownWidget and gives it
 * layout rules that pin it to a corner, and callers can then set the countdown maximum. The widget
 * only receives layout params here and is not added as a child, so it appears only if something
 * else adds it.
 */
package com.vallemex.advertsdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.vallemex.advertsdk.core.external.AdPosition;
import com.vallemex.advertsdk.ui.widget.CountdownWidget;
import com.vallemex.advertsdk.ui.widget.WidgetKind;

public abstract class BaseAdView extends RelativeLayout {
    
    public CountdownWidget countdownWidget;//倒计时控件
    
    public BaseAdView(Context context) {
        super(context);
        initCountdownWidget(context);
    }
    
    public BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initCountdownWidget(context);
    }
    
    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initCountdownWidget(context);
    }
    
    /**
     * 初始化倒计时控件
     */
    public void initCountdownWidget(Context context) {
        context.getApplicationContext().getResources().getDisplayMetrics();
        WidgetKind kind = WidgetKind.COUNTDOWN;
        // getContext() returns the same context that was just passed to super, so this matches the
        // parameter.
        countdownWidget = new CountdownWidget(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        AdPosition position = AdPosition.RIGHT_TOP;
        // Because position is fixed at RIGHT_TOP, only that case runs, adding ALIGN_PARENT_RIGHT
        // and ALIGN_PARENT_TOP; the other cases, including the bottom-right default, take effect
        // only if position changes.
        switch (position) {
            case LEFT_TOP:
                lp.addRule(ALIGN_PARENT_LEFT);
                lp.addRule(ALIGN_PARENT_TOP);
                break;
            case LEFT_BOTTOM:
                lp.addRule(ALIGN_PARENT_LEFT);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                break;
            case RIGHT_TOP:
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.addRule(ALIGN_PARENT_TOP);
                break;
            default:
                lp.addRule(ALIGN_PARENT_RIGHT);
                lp.addRule(ALIGN_PARENT_BOTTOM);
                break;
        }
        countdownWidget.setLayoutParams(lp);
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        
    }
    
    /**
     * This is valid right after construction, because every constructor assigns countdownWidget
     * before returning.
     */
    public void setTotalCountdownTime(int totalCountdownTime) {
        countdownWidget.setMax(totalCountdownTime);
    }
}
