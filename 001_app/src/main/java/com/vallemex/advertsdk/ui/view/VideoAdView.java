/*
 * Supplies a video ad view. When the base ad view asks for extra content through createExtraView,
 * a VideoView is built to fill its parent and kept in videoView, which getAdVideoView returns. The
 * constructors and initViews only defer to the base class.
 */
package com.vallemex.advertsdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vallemex.advertsdk.net.AdContainer;
import com.vallemex.advertsdk.ui.XmlBaseAdView;
import com.vallemex.advertsdk.ui.video.player.VideoView;

public class VideoAdView extends XmlBaseAdView {
    /**
     * Null until createExtraView has run; each call replaces it with a new player view.
     */
    public VideoView videoView;

    public VideoAdView(Context context , AdContainer data) {
        super(context , data);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
    }

    public VideoView getAdVideoView() {
        return videoView;
    }

    public VideoAdView(Context context , AttributeSet attrs) {
        super(context , attrs);
    }

    @Override
    public View createExtraView(Context context , LayoutInflater inflater) {
        // MATCH_PARENT in both directions makes the player cover the whole area laid out for it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoView = new VideoView(context);
        videoView.setLayoutParams(params);
        return videoView;
    }

    public VideoAdView(Context context , AttributeSet attrs , int defStyleAttr) {
        super(context , attrs , defStyleAttr);
    }
}
