/*
 * Builds a SpecialFragment from the type_param extra when a non-null intent's type_tag extra
 * equals tag_child_special; any other intent gives null.
 */
package app.reminder;

import android.content.Intent;
import android.text.TextUtils;

import app.main.BaseDialogFragment;
import app.special.schedule2.SpecialFragment;

public class IntentRouter {

    public static BaseDialogFragment routeSpecialIntent(Intent intent) {
        if (intent != null && intent.hasExtra("type_tag") && TextUtils.equals(
                intent.getStringExtra("type_tag"), "tag_child_special")) {
            return SpecialFragment.newInstance(intent.getStringExtra("type_param"));
        }

        return null;
    }
}
