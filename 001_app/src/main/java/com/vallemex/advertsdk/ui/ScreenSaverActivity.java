/*
 * Runs a full-screen screen saver. start packs a ScreenSaverModel into an Intent; onCreate reads
 * it back, hands it to ScreenSaverView, shows the current time and schedules a ClockTicker after 5
 * seconds. The activity finishes itself on pause or on a configuration-change callback, and on a
 * view failure it first reports to DefaultAdManager's listener. onDestroy notifies that listener,
 * stops the clock handler and the view's switching, and then clears the shared listener.
 */
package com.vallemex.advertsdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.vallemex.advertsdk.R;
import com.vallemex.advertsdk.net.AppUtils;
import com.vallemex.advertsdk.net.ClockTicker;
import com.vallemex.advertsdk.net.DebugLog;
import com.vallemex.advertsdk.net.DefaultAdManager;
import com.vallemex.advertsdk.net.StringDecoder;
import com.vallemex.advertsdk.core.external.ScreenSaverModel;
import com.vallemex.advertsdk.ui.widget.ScreenSaverView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScreenSaverActivity extends AppCompatActivity {
    
    /**
     * This is the Intent extra key, assigned from a decoded string in the static block; both start
     * and onSaveInstanceState use it.
     */
    public static final String EXTRA_MODEL;
    /**
     * The time pattern is a decoded string, formatted using the device's default locale.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""), Locale.getDefault());
    /**
     * A no-argument Handler binds to the constructing thread's looper, so ClockTicker runs there;
     * onDestroy removes everything posted to it.
     */
    public final Handler handler = new Handler();
    public ScreenSaverModel model;
    public ScreenSaverView screenSaverView;
    public TextView timeView;
    
    static {
        StringDecoder.decode("", "");
        EXTRA_MODEL = StringDecoder.decode("", "");
    }
    
    /**
     * Every object reachable from the model, including nested ItemModel and AppResp instances,
     * must be Serializable for putExtra to work.
     */
    public static void start(Context context, ScreenSaverModel model) {
        Intent intent = new Intent(context, ScreenSaverActivity.class);
        intent.putExtra(EXTRA_MODEL, model);
        context.startActivity(intent);
    }
    
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // When this callback fires, the saver ends instead of adapting to the new
            // configuration.
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            DebugLog.error(Log.getStackTraceString(e));
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getSupportActionBar()) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_screen_saver);
        ViewGroup root = findViewById(android.R.id.content);
        screenSaverView = findViewById(R.id.screenSaverView);
        screenSaverView.setOnFailListener(e -> handleFailure(e));
        timeView = findViewById(R.id.tv_time);
        Serializable obj = getIntent().getSerializableExtra(EXTRA_MODEL);
        // instanceof also rejects a missing extra, in which case the view is never started and
        // model stays null.
        if (obj instanceof ScreenSaverModel) {
            this.model = (ScreenSaverModel) obj;
            screenSaverView.setDataAndStart(this.model);
        }
        timeView.setText(dateFormat.format(new Date(AppUtils.getCurrentTime())));
        // The first tick is deferred 5000 ms; the text set on the previous line covers the screen
        // until then.
        handler.postDelayed(new ClockTicker(ScreenSaverActivity.this), 5000);
    }
    
    @Override
    public void onDestroy() {
        try {
            if (null != DefaultAdManager.instance.listener) {
                DefaultAdManager.instance.listener.onPageFinish();
            }
            // Passing null removes every pending callback and message, including the ClockTicker,
            // so none run after destruction.
            handler.removeCallbacksAndMessages(null);
            // stopped is set and the pending switchRunnable is removed from the view's own
            // handler, so the view's item switching ends together with the activity.
            screenSaverView.stopped = true;
            screenSaverView.handler.removeCallbacks(screenSaverView.switchRunnable);
            super.onDestroy();
            // The shared listener is cleared after onPageFinish, so a later screen does not call
            // it again.
            DefaultAdManager.instance.listener = null;
        } catch (Exception e) {
            DebugLog.error(Log.getStackTraceString(e));
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Any pause, such as another activity coming forward, ends the saver instead of
            // leaving it paused.
            if (!isFinishing()) {
                finish();
            }
        } catch (Exception e) {
            DebugLog.error(Log.getStackTraceString(e));
        }
    }
    
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The model is saved under the same key as the Intent extra, but onCreate reads only the
        // Intent, not this bundle.
        outState.putSerializable(EXTRA_MODEL, model);
        super.onSaveInstanceState(outState);
    }
    
    /**
     * Failures from ScreenSaverView go to the shared listener before the activity finishes, and
     * exceptions on this path are swallowed.
     */
    private void handleFailure(Throwable t) {
        try {
            if (null != DefaultAdManager.instance.listener) {
                DefaultAdManager.instance.listener.onFailed(t);
            }
            finish();
        } catch (Exception e) {
        }
    }
}
