/*
 * Resolves which generated data-binding class to build for an inflated layout of this module.
 * getDataBinder turns the layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, switches on that constant, and builds the binding only when the root
 * view's tag equals the expected "layout/<name>_0" string. getLayoutId goes the other way, from a
 * tag to a resource id through InnerLayoutIdLookup, and convertBrIdToString maps binding variable
 * ids to names through InnerBrLookup. Layouts outside this table are left to the mappers returned
 * by collectDependencies. Adding a layout needs a constant, a lookup entry, a switch case and a
 * tag entry, all agreeing on the same layout name.
 */
package com.quatetec.starryskylive;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;

import app.databinding.AppointmentAdvBindingImpl;
import app.databinding.AppointmentBindingImpl;
import app.databinding.AppointmentKkliveBindingImpl;
import app.live.main.databinding.AudioMenuBindingImpl;
import app.databinding.CommonConfirmBindingImpl;
import app.databinding.CommonDialogBindingImpl;
import app.databinding.ConfirmDialogBinding;
import app.databinding.DialogCommonImageBindingImpl;
import app.databinding.ExitDialogBindingImpl;
import app.databinding.FrameFragmentBindingImpl;
import app.databinding.KkMenuFragmentBindingImpl;
import app.databinding.LogoutDialogBindingImpl;
import app.databinding.MainContentAudiovBindingImpl;
import app.databinding.MainContentBindingImpl;
import app.databinding.MainContentKkliveBindingImpl;
import app.databinding.MenuBindingImpl;
import app.databinding.PaySuccessBindingImpl;
import app.databinding.PrivacyBindingImpl;
import app.databinding.ProductDialogBindingImpl;
import app.databinding.ProductDialogBindingImpl2;
import app.databinding.ProductRightsBindingImpl;
import app.databinding.SpecialChildBindingImpl;
import app.databinding.StreamCountdownBindingImpl;
import app.databinding.TimeShiftFragmentBinding;
import app.databinding.RenmeLixCountdownBindingImpl;
import app.databinding.UpdateDialogBindingImpl;
import app.databinding.VipAnimationBindingImpl;
import app.databinding.XiriTestFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1, not 0, because SparseIntArray.get returns 0 for a missing key. A
   * result of 0 therefore means "not a layout of this module", and the positive check in
   * getDataBinder relies on it.
   */
  private static final int LAYOUT_DIALOGCOMMONIMAGE = 1;

  /**
   * Keys the dialog_renmelix_countdown layout, whose binding is RenmeLixCountdownBindingImpl.
   */
  private static final int LAYOUT_DIALOGTRYWATCHCOUNTDOWN = 2;

  private static final int LAYOUT_DIALOGVIPANIMATION = 3;

  /**
   * Keys dialog_vipstream_before_countdown, which is built as StreamCountdownBindingImpl.
   */
  private static final int LAYOUT_DIALOGVIPSTREAMBEFORECOUNTDOWN = 4;

  private static final int LAYOUT_FRAGMENTAPPOINTMENT = 5;

  private static final int LAYOUT_FRAGMENTAPPOINTMENTADV = 6;

  private static final int LAYOUT_FRAGMENTAPPOINTMENTKKLIVE = 7;

  private static final int LAYOUT_FRAGMENTAUDIOMENU = 8;

  private static final int LAYOUT_FRAGMENTCOMMONCONFIRM = 9;

  private static final int LAYOUT_FRAGMENTCOMMONDIALOG = 10;

  /**
   * Keys fragment_equity, which is bound by ConfirmDialogBinding.
   */
  private static final int LAYOUT_FRAGMENTEQUITY = 11;

  private static final int LAYOUT_FRAGMENTEXIT = 12;

  private static final int LAYOUT_FRAGMENTFRAME = 13;

  private static final int LAYOUT_FRAGMENTMAINCONTENTAUDIOV = 14;

  private static final int LAYOUT_FRAGMENTMAINCONTENTDEF = 15;

  private static final int LAYOUT_FRAGMENTMAINCONTENTKKLIVE = 16;

  private static final int LAYOUT_FRAGMENTMENU = 17;

  private static final int LAYOUT_FRAGMENTPAYSUCCESS = 18;

  private static final int LAYOUT_FRAGMENTPRIVACY = 19;

  private static final int LAYOUT_FRAGMENTPRODUCTDIALOG = 20;

  /**
   * Keys fragment_product_dialog_lx, a separate layout from fragment_product_dialog with its own
   * binding class, ProductDialogBindingImpl2.
   */
  private static final int LAYOUT_FRAGMENTPRODUCTDIALOGLX = 21;

  private static final int LAYOUT_FRAGMENTPRODUCTRIGHTS = 22;

  private static final int LAYOUT_FRAGMENTSPECIALCHILD = 23;

  private static final int LAYOUT_FRAGMENTTIMESHIFT = 24;

  private static final int LAYOUT_FRAGMENTUPDATE = 25;

  private static final int LAYOUT_FRAGMENTXIRITEST = 26;

  private static final int LAYOUT_KKLIVEMENUFRAGMENT = 27;

  /**
   * Highest constant. The lookup table and InnerLayoutIdLookup each hold one entry per constant,
   * 28 in all.
   */
  private static final int LAYOUT_LOGOUTLAYOUT = 28;

  /**
   * Sized for the 28 entries the static block puts. It is public static, so other code can read it
   * without an instance.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Keys are R.layout resource ids and values are the local constants. Each resource id is put
    // once, so a lookup yields a single constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_image, LAYOUT_DIALOGCOMMONIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_renmelix_countdown, LAYOUT_DIALOGTRYWATCHCOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vipanimation, LAYOUT_DIALOGVIPANIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vipstream_before_countdown, LAYOUT_DIALOGVIPSTREAMBEFORECOUNTDOWN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_appointment, LAYOUT_FRAGMENTAPPOINTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_appointment_adv, LAYOUT_FRAGMENTAPPOINTMENTADV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_appointment_kklive, LAYOUT_FRAGMENTAPPOINTMENTKKLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_audio_menu, LAYOUT_FRAGMENTAUDIOMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_confirm, LAYOUT_FRAGMENTCOMMONCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_commondialog, LAYOUT_FRAGMENTCOMMONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_equity, LAYOUT_FRAGMENTEQUITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exit, LAYOUT_FRAGMENTEXIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_frame, LAYOUT_FRAGMENTFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maincontent_audiov, LAYOUT_FRAGMENTMAINCONTENTAUDIOV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maincontent_def, LAYOUT_FRAGMENTMAINCONTENTDEF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_maincontent_kklive, LAYOUT_FRAGMENTMAINCONTENTKKLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu, LAYOUT_FRAGMENTMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_success, LAYOUT_FRAGMENTPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_dialog, LAYOUT_FRAGMENTPRODUCTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_dialog_lx, LAYOUT_FRAGMENTPRODUCTDIALOGLX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_rights, LAYOUT_FRAGMENTPRODUCTRIGHTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_special_child, LAYOUT_FRAGMENTSPECIALCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_timeshift, LAYOUT_FRAGMENTTIMESHIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_update, LAYOUT_FRAGMENTUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_xiri_test, LAYOUT_FRAGMENTXIRITEST);
    // The put order does not affect lookups; only the id-to-constant pairs matter.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kklive_menu_fragment, LAYOUT_KKLIVEMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.logout_layout, LAYOUT_LOGOUTLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id not in the table gives 0, which skips the whole switch and leads to the final
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The switch compares this tag with equals against a fixed string, so a tag of another type
      // or text never matches.
      final Object tag = view.getTag();
      if(tag == null) {
        // A layout of this module whose root has no tag is treated as an error rather than a miss,
        // so the caller gets an exception instead of null.
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 28 has a case, and each case either returns a new binding or
      // throws. No layout from the table falls through to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCOMMONIMAGE: {
          // Example: R.layout.dialog_common_image maps to 1, so the tag must be exactly
          // "layout/dialog_common_image_0". Any other tag throws, with the received tag in the
          // message.
          if ("layout/dialog_common_image_0".equals(tag)) {
            return new DialogCommonImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common_image is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTRYWATCHCOUNTDOWN: {
          // The match goes by the tag, which uses the layout file name dialog_renmelix_countdown
          // rather than the constant's name.
          if ("layout/dialog_renmelix_countdown_0".equals(tag)) {
            return new RenmeLixCountdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_renmelix_countdown is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPANIMATION: {
          if ("layout/dialog_vipanimation_0".equals(tag)) {
            return new VipAnimationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vipanimation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPSTREAMBEFORECOUNTDOWN: {
          if ("layout/dialog_vipstream_before_countdown_0".equals(tag)) {
            return new StreamCountdownBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vipstream_before_countdown is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPOINTMENT: {
          if ("layout/fragment_appointment_0".equals(tag)) {
            return new AppointmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appointment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPOINTMENTADV: {
          if ("layout/fragment_appointment_adv_0".equals(tag)) {
            return new AppointmentAdvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appointment_adv is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPOINTMENTKKLIVE: {
          if ("layout/fragment_appointment_kklive_0".equals(tag)) {
            return new AppointmentKkliveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appointment_kklive is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUDIOMENU: {
          if ("layout/fragment_audio_menu_0".equals(tag)) {
            return new AudioMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONCONFIRM: {
          if ("layout/fragment_common_confirm_0".equals(tag)) {
            return new CommonConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONDIALOG: {
          if ("layout/fragment_commondialog_0".equals(tag)) {
            return new CommonDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_commondialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEQUITY: {
          if ("layout/fragment_equity_0".equals(tag)) {
            return new ConfirmDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_equity is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXIT: {
          if ("layout/fragment_exit_0".equals(tag)) {
            return new ExitDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_exit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRAME: {
          if ("layout/fragment_frame_0".equals(tag)) {
            return new FrameFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_frame is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINCONTENTAUDIOV: {
          if ("layout/fragment_maincontent_audiov_0".equals(tag)) {
            return new MainContentAudiovBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maincontent_audiov is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINCONTENTDEF: {
          if ("layout/fragment_maincontent_def_0".equals(tag)) {
            return new MainContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maincontent_def is invalid. Received: " + tag);
        }
        // Constant 16 builds MainContentKkliveBindingImpl, a different class from the one built
        // for fragment_maincontent_def under constant 15.
        case  LAYOUT_FRAGMENTMAINCONTENTKKLIVE: {
          if ("layout/fragment_maincontent_kklive_0".equals(tag)) {
            return new MainContentKkliveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_maincontent_kklive is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENU: {
          if ("layout/fragment_menu_0".equals(tag)) {
            return new MenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYSUCCESS: {
          if ("layout/fragment_pay_success_0".equals(tag)) {
            return new PaySuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pay_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new PrivacyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTDIALOG: {
          if ("layout/fragment_product_dialog_0".equals(tag)) {
            return new ProductDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTDIALOGLX: {
          if ("layout/fragment_product_dialog_lx_0".equals(tag)) {
            return new ProductDialogBindingImpl2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_dialog_lx is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTRIGHTS: {
          if ("layout/fragment_product_rights_0".equals(tag)) {
            return new ProductRightsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_rights is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPECIALCHILD: {
          if ("layout/fragment_special_child_0".equals(tag)) {
            return new SpecialChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_special_child is invalid. Received: " + tag);
        }
        // fragment_timeshift is bound by TimeShiftFragmentBinding, which, like
        // ConfirmDialogBinding for fragment_equity, has no Impl suffix.
        case  LAYOUT_FRAGMENTTIMESHIFT: {
          if ("layout/fragment_timeshift_0".equals(tag)) {
            return new TimeShiftFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_timeshift is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUPDATE: {
          if ("layout/fragment_update_0".equals(tag)) {
            return new UpdateDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_update is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTXIRITEST: {
          if ("layout/fragment_xiri_test_0".equals(tag)) {
            return new XiriTestFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_xiri_test is invalid. Received: " + tag);
        }
        case  LAYOUT_KKLIVEMENUFRAGMENT: {
          if ("layout/kklive_menu_fragment_0".equals(tag)) {
            return new KkMenuFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kklive_menu_fragment is invalid. Received: " + tag);
        }
        // Last constant, 28. A new layout needs its own case with a new constant beyond this one.
        case  LAYOUT_LOGOUTLAYOUT: {
          if ("layout/logout_layout_0".equals(tag)) {
            return new LogoutDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for logout_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids with no local constant, leaving them to the mappers from
    // collectDependencies.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root form: a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root view's tag is checked, and only for layouts found in this module's
      // table.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gives.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_exit_0" gives R.layout.fragment_exit. An unknown tag makes
    // HashMap.get return null, which becomes 0 here instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 3 give the names in InnerBrLookup. Any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds the androidx base adapters mapper, then the com.norrovex.base mapper, each
    // covering layouts outside this module.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norrovex.base.DataBinderMapperImpl());
    // A new list with new mapper instances is built on each call.
    return result;
  }

  /**
   * Table from binding variable id to name. Index 0 is "_all", followed by three variable names.
   */
  public static class InnerBrLookup {
    /**
     * Capacity 4 matches the four puts below.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bindData");
      sKeys.put(2, "data");
      sKeys.put(3, "main_content");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder. Each key must equal the tag string tested there
   * for the same layout, or getLayoutId and getDataBinder disagree about that layout.
   */
  public static class InnerLayoutIdLookup {
    /**
     * Initial capacity 28, the number of entries put below. Keys are tag strings and values are
     * R.layout ids.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each entry pairs a tag with a resource id that is also keyed in INTERNAL_LAYOUT_ID_LOOKUP,
      // so a tag resolves to an id that getDataBinder recognises.
      sKeys.put("layout/dialog_common_image_0", R.layout.dialog_common_image);
      sKeys.put("layout/dialog_renmelix_countdown_0", R.layout.dialog_renmelix_countdown);
      sKeys.put("layout/dialog_vipanimation_0", R.layout.dialog_vipanimation);
      sKeys.put("layout/dialog_vipstream_before_countdown_0", R.layout.dialog_vipstream_before_countdown);
      sKeys.put("layout/fragment_appointment_0", R.layout.fragment_appointment);
      sKeys.put("layout/fragment_appointment_adv_0", R.layout.fragment_appointment_adv);
      sKeys.put("layout/fragment_appointment_kklive_0", R.layout.fragment_appointment_kklive);
      sKeys.put("layout/fragment_audio_menu_0", R.layout.fragment_audio_menu);
      sKeys.put("layout/fragment_common_confirm_0", R.layout.fragment_common_confirm);
      sKeys.put("layout/fragment_commondialog_0", R.layout.fragment_commondialog);
      sKeys.put("layout/fragment_equity_0", R.layout.fragment_equity);
      sKeys.put("layout/fragment_exit_0", R.layout.fragment_exit);
      sKeys.put("layout/fragment_frame_0", R.layout.fragment_frame);
      sKeys.put("layout/fragment_maincontent_audiov_0", R.layout.fragment_maincontent_audiov);
      sKeys.put("layout/fragment_maincontent_def_0", R.layout.fragment_maincontent_def);
      sKeys.put("layout/fragment_maincontent_kklive_0", R.layout.fragment_maincontent_kklive);
      sKeys.put("layout/fragment_menu_0", R.layout.fragment_menu);
      sKeys.put("layout/fragment_pay_success_0", R.layout.fragment_pay_success);
      sKeys.put("layout/fragment_privacy_0", R.layout.fragment_privacy);
      sKeys.put("layout/fragment_product_dialog_0", R.layout.fragment_product_dialog);
      sKeys.put("layout/fragment_product_dialog_lx_0", R.layout.fragment_product_dialog_lx);
      sKeys.put("layout/fragment_product_rights_0", R.layout.fragment_product_rights);
      sKeys.put("layout/fragment_special_child_0", R.layout.fragment_special_child);
      sKeys.put("layout/fragment_timeshift_0", R.layout.fragment_timeshift);
      sKeys.put("layout/fragment_update_0", R.layout.fragment_update);
      sKeys.put("layout/fragment_xiri_test_0", R.layout.fragment_xiri_test);
      sKeys.put("layout/kklive_menu_fragment_0", R.layout.kklive_menu_fragment);
      sKeys.put("layout/logout_layout_0", R.layout.logout_layout);
    }
  }
}
