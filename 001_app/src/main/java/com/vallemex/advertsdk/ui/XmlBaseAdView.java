/*
 * Builds an ad view by inflating the layout resource supplied by an AdContainer, scaling the
 * inflated tree through ScreenScaler and giving the countdown and ad-tag views rounded backgrounds
 * sized by the scale ratio. Subclasses can insert an extra view beneath the layout's other
 * children by overriding createExtraView. After the layout is added, the countdown, skip and tag
 * views are looked up by id so setTotalCountdownTime can fill in the countdown text. The XML
 * constructors use DefaultAdView as the layout source.
 */
package com.vallemex.advertsdk.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallemex.advertsdk.R;
import com.vallemex.advertsdk.net.ScreenScaler;
import com.vallemex.advertsdk.net.StringDecoder;
import com.vallemex.advertsdk.net.AdContainer;
import com.vallemex.advertsdk.net.DefaultAdView;

public class XmlBaseAdView extends FrameLayout {
    
    /**
     * getViewType on this provider supplies the layout resource id; every constructor assigns the
     * provider before initViews reads it.
     */
    public AdContainer layoutProvider;
    public TextView skipTipsText;
    public TextView skipTipsDividerText;
    public TextView advertTagText;
    public LinearLayout countdownTipsLayout;
    public TextView countdownTipsText;
    
    static {
        StringDecoder.decode("", "");
    }
    
    public XmlBaseAdView(@NonNull Context context, AdContainer layoutProvider) {
        super(context);
        this.layoutProvider = layoutProvider;
        initViews(context);
    }
    
    public XmlBaseAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.layoutProvider = new DefaultAdView();
        initViews(context);
    }
    
    public XmlBaseAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.layoutProvider = new DefaultAdView();
        initViews(context);
    }
    
    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot false lets the tree be scaled and receive the extra view
        // before addView puts it into this frame.
        RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutProvider.getViewType(), this, false);
        ScreenScaler.Holder.INSTANCE.scaleViewHierarchy(layout, new ScreenScaler.ViewScaleCallback() {
            @Override
            public void onScale(View view, float ratio) {
                Resources resources = context.getResources();
                if (view.getId() == R.id.ll_countdown_tips) {
                    // Dividing the pixel dimension by density converts it back to dp before
                    // applying the ratio; for example, 30px at density 2 gives 15, and a ratio of
                    // 1.5 makes the radius 22.5.
                    float radius = resources.getDimension(R.dimen.dimen_15) / resources.getDisplayMetrics().density;
                    view.setBackground(ScreenScaler.createRoundedBackground(resources.getColor(R.color.textBg), radius * ratio));
                }
                if (view.getId() == R.id.tv_show_advert_tag) {
                    float radius = resources.getDimension(R.dimen.dimen_3) / resources.getDisplayMetrics().density;
                    view.setBackground(ScreenScaler.createRoundedBackground(resources.getColor(R.color.textBg), radius * ratio));
                }
            }
        });
        View extraView = createExtraView(context, inflater);
        if (null != extraView) {
            // Index 0 puts the extra view first in child order, so it is drawn beneath the
            // layout's other children.
            layout.addView(extraView, 0);
        }
        addView(layout);
        // These lookups run after addView so findViewById on this frame reaches the inflated
        // children; an id missing from the layout leaves its field null.
        countdownTipsLayout = findViewById(R.id.ll_countdown_tips);
        countdownTipsText = findViewById(R.id.tv_countdown_tips);
        skipTipsText = findViewById(R.id.tv_skip_tips);
        skipTipsDividerText = findViewById(R.id.tv_skip_tips_divider);
        advertTagText = findViewById(R.id.tv_show_advert_tag);
    }
    
    public View createExtraView(Context context, LayoutInflater inflater) {
        // The default adds nothing. Because this is called from the constructor, an override runs
        // before the subclass's own field initialisers.
        return null;
    }
    
    public void setTotalCountdownTime(int totalCountdownTime) {
        // The countdown string resource is formatted with the given number; for example, 5 fills
        // the resource's placeholder with 5.
        countdownTipsText.setText(getResources().getString(R.string.countdown_text, totalCountdownTime));
    }
}
