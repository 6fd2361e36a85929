/*
 * Holds one dialog shown through DialogStack: a weak reference to the fragment, its
 * FragmentManager, the tag it is shown under, and whether it was last shown or dismissed. show2
 * and dismiss act on the fragment only while it is still reachable.
 */
package app.ui.dialog;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.main.BaseDialogFragment;

import java.lang.ref.WeakReference;

/**
 * 弹窗条目类
 */
public class DialogEntry<T extends BaseDialogFragment> {
    
    /**
     * Weak, so the entry does not keep the fragment alive. Once the fragment is collected,
     * getFragmentTag gives "" and show2 and dismiss return false.
     */
    public WeakReference<T> fragmentRef;
    public FragmentManager fragmentManager;
    public String tag;
    /**
     * Set to true by show2 on success and to false by dismiss; DialogStack reads it to decide what
     * is in front.
     */
    public boolean isShown;
    
    public DialogEntry(T ref, FragmentManager fm, String tag) {
        this.fragmentRef = new WeakReference<>(ref);
        this.fragmentManager = fm;
        this.tag = tag;
    }
    
    /**
     * Returns the fragment's own dialog tag, which can differ from tag, the key used to show it.
     */
    public String getFragmentTag() {
        BaseDialogFragment baseDialogFragment = this.fragmentRef.get();
        if (baseDialogFragment == null)
            return "";
        return baseDialogFragment.getDialogTag();
    }
    
    public boolean dismiss() {
        Fragment baseDialogFragment = this.fragmentRef.get();
        if (baseDialogFragment == null)
            return false;
        // Cleared even when the fragment is not visible, so the entry stops counting as shown.
        // true is returned only if a visible fragment was dismissed without an exception.
        isShown = false;
        try {
            if (baseDialogFragment.isVisible()) {
                fragmentRef.get().dismissAllowingStateLoss();
                return true;
            }
        } catch (Exception ignored) {
        
        }
        return false;
    }
    
    public boolean isShown() {
        return isShown;
    }
    
    public boolean show2() {
        if (fragmentRef.get() == null || fragmentManager == null) return false;
        // An empty tag falls back to the fragment's class name and is kept for later calls.
        if (TextUtils.isEmpty(tag))
            tag = fragmentRef.get().getClass().getName();
        try {
            
            // A fragment already visible or added is not shown twice, but still counts as shown.
            if (!fragmentRef.get().isVisible() && !fragmentRef.get().isAdded()) {
                fragmentRef.get().show(fragmentManager, tag);
                isShown = true;
                return true;
            } else {
                isShown = true;
                return true;
            }
        } catch (Throwable e) {
            // Not shown: the listener hears it as hidden, as after a dismiss, so DialogStack.show ends its show.
            if (fragmentRef.get() != null && fragmentRef.get().visibilityListener != null)
                fragmentRef.get().visibilityListener.onChanged(true);
        }
        return false;
    }
}
