/*
 * Abstract binding for R.layout.fragment_xiri_test that exposes five buttons, named name, next,
 * num, open and pre, and has no bindable variables. The constructor takes the buttons in that
 * field order, so the implementation reorders its slots to match. The three-argument inflate
 * forwards the default DataBindingComponent to the four-argument form, which delegates to
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.itv.live.R;

public abstract class XiriTestFragmentBinding extends ViewDataBinding {
    @NonNull
    public final Button nameButton;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button numButton;
    @NonNull
    public final Button openButton;
    @NonNull
    public final Button preButton;

    /**
     * _localFieldCount is the number of observable fields tracked. The implementation passes 0
     * because nothing is observed.
     */
    public XiriTestFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, Button nameButton,
            Button nextButton, Button numButton, Button openButton, Button preButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameButton = nameButton;
        this.nextButton = nextButton;
        this.numButton = numButton;
        this.openButton = openButton;
        this.preButton = preButton;
    }

    @NonNull
    public static XiriTestFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static XiriTestFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<XiriTestFragmentBinding>inflateInternal(inflater, R.layout.fragment_xiri_test, root,
                attachToRoot, component);
    }

}
