/*
 * Shows a text fetched from a remote config file, with a progress bar until it arrives, and
 * reports the user's choice through Callback2. initData resolves the URL for one hard-coded
 * package name and starts a plain thread that downloads with 5000 timeouts. loadContent posts the
 * result back through TaskRunner2 to initViews. initViews shows the text and saves it in the
 * "pp_content" preferences, or shows PpContentStore's text when the download is blank. The buttons
 * get click handlers only in initViews, so they do nothing until loading ends.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import anet.channel.util.StringUtils;

import com.itv.live.R;

import app.core.AnimationUtil;
import app.core.PrefsHelper;
import app.core.TaskRunner2;
import app.main.BaseDialogFragment;
import app.databinding.EquityBinding;
import app.reminder.HttpClient;
import d.m.c.h.PpContentStore;

/**
 * Shows the pp content loaded from the config URL, with sure and exit buttons.
 */
public class PpContentDialog extends BaseDialogFragment<EquityBinding> implements View.OnFocusChangeListener {

    public static final String TAG = PpContentDialog.class.getName();
    /**
     * Preference key under which initViews saves each non-blank download.
     */
    public static String ppContentKey = "yxzb_ppcontent";
    public Callback2 callback;
    /**
     * Written by the download thread and read by initViews only after the post; blank means the
     * stored fallback is shown instead.
     */
    public String content;

    @Override
    public EquityBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {

        // The key listener goes on the Dialog itself, so it is set only when getDialog() returns
        // one here. Returning true for KEYCODE_BACK keeps back from closing the dialog and moves
        // focus to secondaryText 10 ms later; other keys return false so normal handling
        // continues.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        TaskRunner2.getInstance().postReplacingDelayed(new Runnable() {
                            @Override
                            public void run() {
                                binding.secondaryText.requestFocus();
                            }
                        }, 10);
                        return true;
                    }
                    return false;
                }
            });
        }
        return EquityBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
    }

    public PpContentDialog(Callback2 callback) {
        this.callback = callback;
    }

    public PpContentDialog() {
    }

    @Override
    public void initData() {
        // Restored by the system without callback; the screen shows a new dialog, so this one closes.
        if (callback == null) {
            dismissAllowingStateLoss();
            return;
        }
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.footerText.setTextColor(context.getResources().getColor(R.color.black));
        binding.actionText.setTextColor(context.getResources().getColor(R.color.black));
        binding.secondaryText.setOnFocusChangeListener(this);
        binding.primaryText.setOnFocusChangeListener(this);
        // Always resolves the same branch of getPpConfigUrl, since the package name passed here is
        // fixed.
        String url = getPpConfigUrl("com.itv.live");
        // The blocking download runs off the calling thread; loadContent ends by posting
        // initViews, so the views are touched from TaskRunner2 rather than from this thread.
        new Thread(() -> loadContent(url)).start();
    }

    /**
     * Maps a package name to its config URL by exact match. Several names share one URL, and any
     * unmatched name gets the same URL as the first two branches. Example: the name passed in
     * initData returns the third branch's URL.
     */
    public static String getPpConfigUrl(String pkgName) {
        if (pkgName.equals("com.quatetec.starryskylive")) {
            return "http://files-one.example/app/apk/ppconfig/ppcontent_fs.txt";
        } else if (pkgName.equals("com.quatetec.fs.starryskylive")) {
            return "http://files-one.example/app/apk/ppconfig/ppcontent_fs.txt";
        } else if (pkgName.equals("com.itv.live")) {
            return "http://files-two.example/app/apk/ppconfig/ppcontent_xk.txt";
        } else if (pkgName.equals("com.audiovisual.live")) {
            return "http://files-three.example/app/apk/ppconfig/ppcontent_lxkk.txt";
        } else if (pkgName.equals("com.premium.acme")) {
            return "http://files-four.example/app/apk/ppconfig/ppcontent_jiyue.txt";
        } else if (pkgName.equals("com.kklive.sun")) {
            return "http://files-three.example/app/apk/ppconfig/ppcontent_lxkk.txt";
        } else if (pkgName.equals("com.qy.kktv")) {
            return "http://files-four.example/app/apk/ppconfig/ppcontent_hdlive.txt";
        } else if (pkgName.equals("com.android.hd.clock.qy")) {
            return "http://files-four.example/app/apk/ppconfig/ppcontent_hdlive.txt";
        } else if (pkgName.equals("com.qy.file.brower.app")) {
            return "http://files-four.example/app/apk/ppconfig/ppcontent_hdlive.txt";
        } else if (pkgName.equals("com.system.miui.cool.iptv")) {
            return "http://files-four.example/app/apk/ppconfig/ppcontent_hdlive.txt";
        } else if (pkgName.equals("com.television.enthusiasts")) {
            return "http://files-four.example/app/apk/ppconfig/ppcontent_hdlive.txt";
        } else {
            return "http://files-one.example/app/apk/ppconfig/ppcontent_fs.txt";
        }
    }

    private void loadContent(String url) {
        // Both timeouts are set to 5000 before the blocking execute; whatever it returns,
        // initViews is posted afterwards, so the progress bar is hidden once execute returns.
        content = HttpClient.create(url)
                .connectTimeout(5000).readTimeout(5000).execute();
        TaskRunner2.getInstance().postReplacing(() -> {
            initViews();
        });
    }

    private void initViews() {
        binding.progressBar.setVisibility(View.GONE);
        // A blank download leaves the preference untouched and shows PpContentStore's text; a
        // non-blank one is shown and saved, so the preference holds the last non-blank download.
        if (StringUtils.isBlank(content)) {
            String acontent = PpContentStore.init(getContext()).read();
            binding.footerText.setText(acontent);
        } else {
            binding.footerText.setText(content);
            PrefsHelper prefsHelper = new PrefsHelper(context, "pp_content");
            prefsHelper.putString(ppContentKey, content);
        }
        // Of the two focus requests the later one wins, leaving secondaryText focused, and colored
        // by onFocusChange, 100 ms after the text appears.
        TaskRunner2.getInstance().postReplacingDelayed(new Runnable() {
            @Override
            public void run() {
                binding.footerText.requestFocus();
                binding.secondaryText.requestFocus();
            }
        }, 100);
        binding.secondaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button reports onSure but leaves the dialog open, unlike primaryText, which
                // dismisses before calling onExit.
                if (callback != null) {
                    callback.onSure();
                }
            }
        });
        binding.primaryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onExit();
                }
            }
        });
    }

    /**
     * Shared by both buttons. A focused view whose id is btn_sure paints secondaryText white and
     * primaryText black, btn_exit does the reverse, and losing focus paints both black. The view
     * is then animated in either direction.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (v.getId() == R.id.btn_sure) {
                binding.secondaryText.setTextColor(context.getResources().getColor(R.color.white));
                binding.primaryText.setTextColor(context.getResources().getColor(R.color.black));
            }
            if (v.getId() == R.id.btn_exit) {
                binding.secondaryText.setTextColor(context.getResources().getColor(R.color.black));
                binding.primaryText.setTextColor(context.getResources().getColor(R.color.white));
            }
        } else {
            if (v.getId() == R.id.btn_sure) {
                binding.secondaryText.setTextColor(context.getResources().getColor(R.color.black));
                binding.primaryText.setTextColor(context.getResources().getColor(R.color.black));
            }
            if (v.getId() == R.id.btn_exit) {
                binding.secondaryText.setTextColor(context.getResources().getColor(R.color.black));
                binding.primaryText.setTextColor(context.getResources().getColor(R.color.black));
            }
        }
        AnimationUtil.playSurprise(v, hasFocus);
    }

    /**
     * onSure comes from a secondaryText click, and onExit from a primaryText click after the
     * dialog is dismissed.
     */
    public interface Callback2 {
        void onSure();

        void onExit();
    }
}
