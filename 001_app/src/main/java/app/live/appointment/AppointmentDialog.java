/*
 * Shows a prompt asking whether to go and watch a booked program that is about to start, with the
 * program name tinted inside the title. initData checks the ProgramChannel given to the
 * constructor, builds the title and wires both buttons. Confirming broadcasts the serialized
 * channel and closes the dialog, while cancelling only closes it. While the dialog is open, the
 * text color of each button follows its focus through onFocusChange.
 */
package app.live.appointment;

import android.content.Intent;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import api.live.ProgramOuterClass;

import com.itv.live.R;

import app.databinding.AppointmentKkliveBinding;
import app.main.BaseDialogFragment;

public class AppointmentDialog extends BaseDialogFragment<AppointmentKkliveBinding> implements View.OnFocusChangeListener {
    public static final String TAG = AppointmentDialog.class.getName();

    public final ProgramOuterClass.ProgramChannel programChannel;

    public AppointmentDialog(ProgramOuterClass.ProgramChannel programChannel) {
        this.programChannel = programChannel;
    }

    /**
     * Android re-creates fragments through the no-argument constructor, so a restored dialog has a
     * null channel and initData dismisses it straight away.
     */
    public AppointmentDialog() {
        this(null);
    }

    @Override
    public AppointmentKkliveBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return AppointmentKkliveBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
    }

    /**
     * Registered on both buttons in initData, so a focused button shows color_crumb text and an
     * unfocused one shows black_80.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof TextView) {
            Resources resources = v.getContext().getResources();
            ((TextView) v).setTextColor(resources.getColor(hasFocus ? R.color.color_crumb : R.color.black_80));
        }
    }

    @Override
    public void initData() {
        // The later code dereferences programChannel without further checks, in both initData and
        // playProgram, so the dialog closes here when there is nothing to play.
        if (programChannel == null || programChannel.getProgram() == null || TextUtils.isEmpty(programChannel.getChannelID())) {
            dismissAllowingStateLoss();
            return;
        }
        ProgramOuterClass.Program program = programChannel.getProgram();
        int colorPrimary = getContext().getResources().getColor(R.color.color_txt);
        String programName = program.getName();
        String topText = String.format("您预约的%s即将开始，是否前往观看？", programName);
        SpannableString span = new SpannableString(topText);
        // highlight the program name that follows the four-character prefix
        span.setSpan(new ForegroundColorSpan(colorPrimary), 4, 4 + programName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.titleText.setText(span);
        binding.sureButton.setOnFocusChangeListener(this);
        binding.cancelButton.setOnFocusChangeListener(this);
        // Giving the confirm button initial focus fires onFocusChange, so it opens already
        // highlighted.
        binding.sureButton.requestFocus();
        binding.sureButton.setOnClickListener(this::playProgram);
        binding.cancelButton.setOnClickListener(this::cancel);
    }

    private void playProgram(View v) {
        Intent intent = new Intent("ACTION_Appointment_PLAY");
        // Receivers of this action get the whole ProgramChannel message as protobuf bytes, not
        // just the Program, and must parse it back.
        intent.putExtra("program", programChannel.toByteArray());
        v.getContext().sendBroadcast(intent);
        dismissAllowingStateLoss();
    }

    private void cancel(View v) {
        dismissAllowingStateLoss();
    }
}
