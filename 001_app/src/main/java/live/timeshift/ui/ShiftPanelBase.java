/*
 * Base for a panel that wraps one view and reports to a ShiftView controller. The constructor
 * stores its fields and then calls initViews and bindListeners, so subclass overrides run before
 * the subclass's own field initializers.
 */
package live.timeshift.ui;

import android.content.Context;
import android.view.View;

public abstract class ShiftPanelBase {
    public final Context context;
    public final ShiftView controller;
    public final View view;

    public ShiftPanelBase(Context context, ShiftView controller, View view) {
        this.context = context;
        this.controller = controller;
        this.view = view;
        initViews();
        bindListeners();
    }

    public abstract void initViews();
    public abstract void bindListeners();

    public boolean isShowing() {
        return view.getVisibility() == View.VISIBLE;
    }
}
