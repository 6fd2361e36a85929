package com.dornelio.tv.exit;
import app.ExitController;
import app.ExitRetainController$1;
import android.view.View;
import com.tv.core.ui.exit.IExiRetainView;

public class ExitRetainView extends IExiRetainView implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Read the field once so the null check and the cast use the same listener.
        IExiRetainView.OnRetainListener retainListener = mRetainListener;
        // A non-null listener must be an ExitRetainController$1, or the cast throws
        // ClassCastException.
        if (retainListener != null) {
            // The listener is the retain controller's callback; notify its outer controller directly.
            ExitController controller = ((ExitRetainController$1) retainListener).this$0;
            controller.onViewFocusChanged();
        }
    }
}
