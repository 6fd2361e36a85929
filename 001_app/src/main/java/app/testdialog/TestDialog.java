/*
 * A debug dialog whose five buttons send channel commands: a direct activity start by channel ID,
 * and IntentService starts for number, name, previous and next. The static helpers need
 * appContext, which only the one-argument constructor sets, so that constructor must run before
 * any helper is called. Action names are the app channel from AppConfig2 plus a fixed suffix,
 * built once when the class loads.
 */
package app.testdialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.quatetec.starryskylive.console.IntentService;

import app.core.AesUtils;
import app.core.AppConfig2;
import app.databinding.XiriTestFragmentBinding;
import app.main.BaseDialogFragment;

public class TestDialog extends BaseDialogFragment<XiriTestFragmentBinding> {
    /**
     * Example: an app channel of abc gives abc.action.CHANGE_CHANNEL_BY_ID; later changes to the
     * app channel do not reach these strings.
     */
    public static String actionChangeChannelById = String.format("%s.action.CHANGE_CHANNEL_BY_ID", AppConfig2.getAppChannel());

    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static String actionChangeChannel = String.format("%s.play.ChangeChannel", AppConfig2.getAppChannel());
    public static String actionPreChannel = String.format("%s.play.PreChannel", AppConfig2.getAppChannel());
    public static String actionNextChannel = String.format("%s.play.NextChannel", AppConfig2.getAppChannel());
    public static String actionPlayChannelId = String.format("%s.play.PlayChannelId", AppConfig2.getAppChannel());
    public static String actionPlayChannelName = String.format("%s.play.PlayChannelName", AppConfig2.getAppChannel());
    public static final String className = TestDialog.class.getName();

    public TestDialog() {
    }

    public TestDialog(Context appContext) {
        TestDialog.appContext = appContext;
    }

    public static void sendNextChannel() {
        Log.d("XiRiTestDialog", "onNextChannel");
        sendServiceAction(actionNextChannel);
    }

    public static void sendPrevChannel() {
        Log.d("XiRiTestDialog", "onPrevChannel");
        sendServiceAction(actionPreChannel);
    }

    /**
     * The number is sent as text under channel_num, the form AppRestarter.readChannelNum parses.
     */
    public static void sendChangeChannelNum(String channelNum) {
        sendChannelIntent(actionChangeChannel, "channel_num", channelNum);
    }

    /**
     * A null name is dropped. A non-empty result from AesUtils.decryptAes replaces the name;
     * otherwise the name is used as given. The name is then normalised and sent under
     * channel_name. Example: "CCTV新闻" becomes "CCTV-新闻" and then "CCTV-13", while a name matching
     * no case, such as "湖南卫视", passes through. bWindowId is only logged.
     */
    public static void changeChannelByName(String channelName, String bWindowId) {
        Log.d("XiRiTestDialog", "onChangeChannel: " + channelName + ", windowId:" + bWindowId);
        if (channelName == null) {
            return;
        }
        String decodedString = AesUtils.decryptAes(channelName, "YOUR_KEY");
        if (!TextUtils.isEmpty(decodedString)) {
            channelName = decodedString;
        }

        Log.d("XiRiTestDialog", "onChangeChannel,decode: " + channelName);

        // The dash is added first. "CCTV5" becomes "CCTV-5", and "CCTV纪录" becomes "CCTV-纪录" and
        // is then mapped to "CCTV-9" by the exact-match cases below.
        if (channelName.startsWith("CCTV") && !channelName.startsWith("CCTV-")) {
            channelName = channelName.replace("CCTV", "CCTV-");
        }
        // Only exact matches after the dash step are mapped; "中国教育4" is the one case that does not
        // start with CCTV.
        if ("中国教育4".equals(channelName)) {
            channelName = "CETV-4";
        } else if ("CCTV-纪录".equals(channelName)) {
            channelName = "CCTV-9";
        } else if ("CCTV-新闻".equals(channelName)) {
            channelName = "CCTV-13";
        } else if ("CCTV-少儿".equals(channelName)) {
            channelName = "CCTV-14";
        } else if ("CCTV-音乐".equals(channelName)) {
            channelName = "CCTV-15";
        } else if ("CCTV-16奥林匹克".equals(channelName)) {
            channelName = "CCTV-16";
        } else if ("CCTV-17农业农村".equals(channelName)) {
            channelName = "CCTV-17";
        }

        sendChannelIntent(actionPlayChannelName, "channel_name", channelName);
    }

    /**
     * On API 26 and later, startForegroundService is used, and the platform then expects the
     * started service to call startForeground within a short time.
     */
    public static void sendServiceAction(String action) {
        Intent serviceIntent = new Intent(appContext, IntentService.class);
        serviceIntent.setAction(action);
        serviceIntent.setPackage(appContext.getPackageName());
        serviceIntent.putExtra("from", "讯飞");

        if (Build.VERSION.SDK_INT >= 26) {
            appContext.startForegroundService(serviceIntent);
        } else {
            appContext.startService(serviceIntent);
        }
    }

    /**
     * Uses the same start path as sendServiceAction, with one string extra added.
     */
    public static void sendChannelIntent(String action, String extraKey, String extraValue) {
        Log.e("XiRiTestDialog", "action = " + action);
        Intent serviceIntent = new Intent(appContext, IntentService.class);
        serviceIntent.setAction(action);
        serviceIntent.setPackage(appContext.getPackageName());
        serviceIntent.putExtra(extraKey, extraValue);
        serviceIntent.putExtra("from", "讯飞");
        serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 26) {
            appContext.startForegroundService(serviceIntent);
        } else {
            appContext.startService(serviceIntent);
        }
    }


    @Override
    public XiriTestFragmentBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // Kept in the binding field so initData can reach the buttons.
        binding = XiriTestFragmentBinding.inflate(inflater, container, false);
        return binding;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);

    }

    @Override
    public void initView() {

    }

    /**
     * Wires each button to one command and puts the initial focus on the number button.
     */
    @Override
    public void initData() {
        binding.openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("XiRiTestDialog", "open action = " + String.format("%s.action.CHANGE_CHANNEL_BY_ID", AppConfig2.getAppChannel()));

                // An implicit activity start with the fixed ID cctv01 and from third_start, unlike
                // the other buttons, which start the service.
                Intent intent = new Intent();
                intent.setAction(actionChangeChannelById);
                intent.putExtra("channel_id", "cctv01");
                intent.putExtra("from", "third_start");
                startActivity(intent);
            }
        });

        binding.numButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendChangeChannelNum("5");
            }
        });

        binding.nameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through changeChannelByName, so the decrypt attempt and the name mapping
                // both run.
                changeChannelByName("湖南卫视", "");
            }
        });

        binding.preButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPrevChannel();
            }
        });

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendNextChannel();
            }
        });
        binding.numButton.requestFocus();

    }
}
