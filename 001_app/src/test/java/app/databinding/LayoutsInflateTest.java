package app.databinding;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.itv.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout that the program's screens, dialogs, list rows and widgets set: the plain
 * ones through LayoutInflater, the data-binding ones through DataBindingUtil, which builds their
 * binding through the generated mappers and must find every view the binding exposes.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {
    private static final int[] PLAIN = {
        R.layout.activity_home, R.layout.activity_normal, R.layout.activity_ad_display,
        R.layout.layout_base_ad_view,
        R.layout.item_audiovisual_menu_content, R.layout.item_audiovisual_menu_titile,
        R.layout.item_kklive_menu_content, R.layout.item_kklive_menu_titile, R.layout.item_horizontal,
        R.layout.item_maincontent_channel, R.layout.item_maincontent_channel_adv,
        R.layout.item_maincontent_channel_kklive, R.layout.item_maincontent_detail, R.layout.item_maincontent_set,
        R.layout.item_maincontent_type, R.layout.item_maincontent_type_kklive, R.layout.item_menu_screen,
        R.layout.item_menu_stream, R.layout.item_product, R.layout.item_product_lx, R.layout.item_program,
        R.layout.item_program_adv, R.layout.item_program_kklive, R.layout.item_programdate,
        R.layout.item_programdate_adv, R.layout.item_programdate_kklive, R.layout.item_region,
        R.layout.item_special_head, R.layout.item_special_img, R.layout.item_special_lxtab,
        R.layout.item_special_matchrecommond, R.layout.item_special_schedule, R.layout.item_special_schedulemore,
        R.layout.item_specialchild_assistor, R.layout.item_specialchild_rank, R.layout.item_specialchild_schedule,
        R.layout.item_specialchild_shooter, R.layout.item_specialchild_tab, R.layout.item_specialchild_title,
        R.layout.item_time_shift_date, R.layout.item_time_shift_prgramdata, R.layout.view_rhythm,
        R.layout.mini_toast, R.layout.toast_single_right, R.layout.vipstream_toast,
        R.layout.view_aboutus, R.layout.view_keyevent_phone, R.layout.view_login_maincontent,
        R.layout.view_login_maincontent_lx, R.layout.view_loginbackground, R.layout.view_vipbackground,
        R.layout.view_playbill, R.layout.view_playloading, R.layout.view_product, R.layout.view_programqr,
        R.layout.view_programqr_ts, R.layout.view_selfbuild, R.layout.view_selfbuild_kk, R.layout.view_special,
        R.layout.view_special_kickoff, R.layout.view_specialchild_kickoff,
    };

    private static final int[] DATA_BINDING = {
        R.layout.dialog_common_image, R.layout.dialog_renmelix_countdown, R.layout.dialog_vipanimation,
        R.layout.dialog_vipstream_before_countdown, R.layout.fragment_appointment, R.layout.fragment_appointment_adv,
        R.layout.fragment_appointment_kklive, R.layout.fragment_audio_menu, R.layout.fragment_common_confirm,
        R.layout.fragment_commondialog, R.layout.fragment_equity, R.layout.fragment_exit, R.layout.fragment_frame,
        R.layout.fragment_maincontent_audiov, R.layout.fragment_maincontent_def, R.layout.fragment_maincontent_kklive,
        R.layout.fragment_menu, R.layout.fragment_pay_success, R.layout.fragment_privacy,
        R.layout.fragment_product_dialog, R.layout.fragment_product_dialog_lx, R.layout.fragment_product_rights,
        R.layout.fragment_special_child, R.layout.fragment_timeshift, R.layout.fragment_update,
        R.layout.fragment_xiri_test, R.layout.kklive_menu_fragment, R.layout.logout_layout,
        R.layout.fragment_channelpopad,
    };

    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final FrameLayout parent = new FrameLayout(context);

    private String name(int layout) {
        return context.getResources().getResourceEntryName(layout);
    }

    @Test
    public void plainLayoutsInflate() {
        List<String> broken = new ArrayList<>();
        for (int layout : PLAIN) {
            try {
                LayoutInflater.from(context).inflate(layout, parent, false);
            } catch (RuntimeException e) {
                broken.add(name(layout) + ": " + e);
            }
        }
        assertEquals("", String.join("\n", broken));
    }

    @Test
    public void dataBindingLayoutsBuildTheirBindingsWithEveryView() throws IllegalAccessException {
        List<String> broken = new ArrayList<>();
        for (int layout : DATA_BINDING) {
            try {
                ViewDataBinding binding =
                        DataBindingUtil.inflate(LayoutInflater.from(context), layout, parent, false, null);
                if (binding == null) {
                    broken.add(name(layout) + ": no binding");
                    continue;
                }
                for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                    for (Field f : c.getFields()) {
                        if (View.class.isAssignableFrom(f.getType()) && f.get(binding) == null) {
                            broken.add(name(layout) + ": " + c.getSimpleName() + "." + f.getName() + " not found");
                        }
                    }
                }
                binding.executePendingBindings();
            } catch (RuntimeException e) {
                broken.add(name(layout) + ": " + e);
            }
        }
        assertEquals("", String.join("\n", broken));
    }
}
