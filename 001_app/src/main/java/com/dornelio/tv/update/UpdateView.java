/*
 * A prompt view for app updates. Construction inflates the layout, focuses the confirm button and
 * fills in a QR image and a device info line. setUpdateInfo then sets the title and size text, and
 * decides whether a cancel button is shown and where confirm sits. Clicks need a listener that is
 * an UpdateHandler: confirm installs the file at its controller's filePath, and cancel calls its
 * controller's cancel.
 */
package com.dornelio.tv.update;

import common.AppServices;
import common.ImageLoader;
import common.PermissionChecker;
import common.UpdateHandler;
import common.DateFormats;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.tv.core.ui.update.IUpdateView;

import java.io.File;

public class UpdateView extends IUpdateView implements View.OnClickListener {

    /**
     * These are filled once from the inflated layout and never reassigned, so every later method
     * uses these same views.
     */
    public final TextView titleView;
    public final TextView contentView;
    public final TextView confirmView;
    public final TextView cancelView;

    public UpdateView(Context context) {
        this(context, null);
    }

    public UpdateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_update, this, true);
		titleView = (TextView) view.findViewById(R.id.tv_update_title);
		contentView = (TextView) view.findViewById(R.id.tv_update_content);
        confirmView = (TextView) view.findViewById(R.id.tv_update_confirm);
        cancelView = (TextView) view.findViewById(R.id.tv_update_cancel);

        // Giving confirm focus in both focus modes makes install the default action for key or
        // remote input.
        confirmView.requestFocus();
        confirmView.requestFocusFromTouch();
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        ImageView feedbackQrView = (ImageView) view.findViewById(R.id.iv_update_feedback);
        // The QR height is the p_230 dimension passed through ScaleSizeUtil's height scaling.
        int height = ScaleSizeUtil.getInstance().scaleHeight((int) getResources().getDimension(R.dimen.p_230));
        // An empty string is used when no QR text is stored, and it goes unchanged into
        // createQrBitmap.
        String feedbackQr = AppServices.instance.storage.prefs.getString("key_update_feedback_qr", "");
        ImageLoader.load(context, DateFormats.createQrBitmap(feedbackQr, height, 0), feedbackQrView);

        TextView deviceInfoView = (TextView) view.findViewById(R.id.tv_update_device_info);
        deviceInfoView.setText(context.getString(R.string.update_device_info, "r".toUpperCase(), PermissionChecker.versionName, Build.BRAND, Build.MODEL));
    }

    @Override
    public void setUpdateInfo(String version, String fileSize, boolean forceUpdate, boolean remote) {
        // An empty version or size leaves the layout's existing text in place.
        if(!TextUtils.isEmpty(version))
            titleView.setText(String.format("%s %s", getContext().getString(R.string.app_name), version));
        if(!TextUtils.isEmpty(fileSize))
            contentView.setText(fileSize);

        FrameLayout.LayoutParams lp;
        // A forced or remote update offers no cancel choice, so confirm moves to bottom centre
        // with no left margin.
        if(forceUpdate || remote){
            cancelView.setVisibility(GONE);
            lp = (FrameLayout.LayoutParams) confirmView.getLayoutParams();
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            lp.leftMargin = 0;
        }else{
            // The remind type picks the cancel label: 1 gives next day, 2 next week, 3 next month,
            // and any other value gives next time.
            int remindType = AppServices.instance.getUpdateRemindType();
            int cancelResId;
            switch (remindType) {
                case 1:
                    cancelResId = R.string.update_cancel_next_day;
                    break;
                case 2:
                    cancelResId = R.string.update_cancel_next_week;
                    break;
                case 3:
                    cancelResId = R.string.update_cancel_next_month;
                    break;
                default:
                    cancelResId = R.string.update_cancel_next_time;
                    break;
            }
            cancelView.setText(cancelResId);
            cancelView.setVisibility(VISIBLE);
            lp = (FrameLayout.LayoutParams) confirmView.getLayoutParams();
            lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
            // The p_645 dimension is scaled by width and used as confirm's left margin, with the
            // button left-aligned at the bottom.
            int margin = (int) getResources().getDimension(R.dimen.p_645);
            lp.leftMargin = ScaleSizeUtil.getInstance().scaleWidth(margin);
        }
        // The params object is edited in place, and setting it again makes the new gravity and
        // margin apply.
        confirmView.setLayoutParams(lp);
    }


    @Override
    public void onClick(View v) {
        // Without a listener, clicks on either button do nothing.
        if(listener == null)
            return;

        if(v == confirmView){
            // The cast assumes the listener is an UpdateHandler; any other listener type throws
            // ClassCastException here.
            UpdateHandler handler = (UpdateHandler) listener;
            Context context = handler.controller.getContext();
            String filePath = handler.controller.filePath;
            // A missing context, an empty path or a missing file makes confirm return silently,
            // with no message.
            if (null == context || TextUtils.isEmpty(filePath)) {
                return;
            }

            File apk = new File(filePath);
            if (!apk.exists()) {
                return;
            }

            // The false owner-only argument grants read and execute to all users, not just the
            // owner.
            apk.setReadable(true, false);
            apk.setExecutable(true, false);

            // The preferred install method depends on the SDK level; the other one is the fallback.
            if(Build.VERSION.SDK_INT < 24) {
                if(!DateFormats.canInstallFromFile(context, apk)){
                    if(!DateFormats.canInstallFromUri(context, apk)){
                        // The failure toast shows only when both install methods have returned
                        // false, in either order.
                        Toast.makeText(context, context.getResources().getString(com.tv.core.R.string.update_install_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                if(!DateFormats.canInstallFromUri(context, apk)){
                    if(!DateFormats.canInstallFromFile(context, apk)){
                        Toast.makeText(context, context.getResources().getString(com.tv.core.R.string.update_install_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }else if(v == cancelView){
            UpdateHandler handler = (UpdateHandler) listener;
            // Cancel delegates entirely to the controller and does not hide this view itself.
            handler.controller.cancel();
        }
    }
}
