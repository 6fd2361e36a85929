/*
 * Reminder dialog for a booked program: it names the program in highlighted text and offers to
 * play it or close. showDialog uses feature flags to pick this dialog, the appointment dialog in
 * app.live.appointment, or ChannelPlayDialog. Confirming broadcasts the channel, serialized as
 * protobuf bytes, and dismisses; cancelling only dismisses. initData closes the dialog at once if
 * the channel data it needs is missing.
 */
package app.live.dialog;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import api.live.ProgramOuterClass;

import com.itv.live.R;

import app.core.FeatureFlags;
import app.databinding.AppointmentBinding;
import app.main.BaseDialogFragment;
import app.ui.dialog.DialogStack;

public class AppointmentDialog extends BaseDialogFragment<AppointmentBinding> {

    public static final String TAG = AppointmentDialog.class.getName();
    /**
     * Null when the instance is created through the no-argument constructor; initData then
     * dismisses.
     */
    public final ProgramOuterClass.ProgramChannel channel;

    public AppointmentDialog(ProgramOuterClass.ProgramChannel channel) {
        this.channel = channel;
    }

    public AppointmentDialog() {
        this(null);
    }

    private void playAppointmentProgram(View view){
        Intent intent = new Intent("ACTION_Appointment_PLAY");
        // The whole ProgramChannel is sent as bytes under the key program, so a receiver must
        // parse it with the same message type.
        intent.putExtra("program", channel.toByteArray());
        view.getContext().sendBroadcast(intent);
        dismissAllowingStateLoss();
    }

    private void onCancelClicked(View view){
        dismissAllowingStateLoss();
    }


    public static void showDialog(ProgramOuterClass.ProgramChannel channel, FragmentManager fragmentManager){
        // AppointmentDialog or the kklive app.live.appointment.AppointmentDialog is shown only
        // when both of these flags are false. The kklive one is picked under strict region. Otherwise the channel goes straight to
        // ChannelPlayDialog.
        if (!FeatureFlags.isLoginAllowed() && !FeatureFlags.isFeatureDisabled()) {
            if (FeatureFlags.isRegionAllowedStrict()){
                DialogStack.show(new app.live.appointment.AppointmentDialog(channel), fragmentManager, app.live.appointment.AppointmentDialog.TAG);
            }else{
                DialogStack.show(new AppointmentDialog(channel), fragmentManager, AppointmentDialog.TAG);
            }
        } else {
            DialogStack.show(new app.live.play.ChannelPlayDialog(channel), fragmentManager, app.live.play.ChannelPlayDialog.TAG);
        }
    }

    @Override
    public AppointmentBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return AppointmentBinding.inflate(inflater, container, false);
    }

    @Override
    public void initData() {
        // A null channel, a null program or an empty channel ID closes the dialog before any text
        // is built.
        if (channel == null || channel.getProgram() == null
                || TextUtils.isEmpty(channel.getChannelID())) {
            dismissAllowingStateLoss();
            return;
        }

        ProgramOuterClass.Program program = channel.getProgram();
        Resources res = getContext().getResources();
        int themeColor = res.getColor(R.color.color_txt);
        String programName = program.getName();
        String message = "您预约的"+ programName +"即将开始，是否前往观看？";
        SpannableString spannableString = new SpannableString(message);
        // Index 4 is the length of the four-character prefix 您预约的, so the span starts at the first
        // character of the name; a name of length 4 is colored at indices 4 through 7.
        int index = 4;
        spannableString.setSpan(new ForegroundColorSpan(themeColor), index, index + programName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.titleText.setText(spannableString);

        // Focus starts on the confirm button, so the default D-pad selection is to play.
        binding.sureButton.requestFocus();
        binding.sureButton.setOnClickListener(this::playAppointmentProgram);
        binding.cancelButton.setOnClickListener(this::onCancelClicked);
    }

    @Override
    public void initView() {

    }

}
