/*
 * Shows and removes fragments through FragmentTransaction and tracks static state shared by
 * callers. That state is the current dialog fragment, whether a fragment is shown, and whether a
 * show is waiting for its visibility callback. Both show methods replace a fragment that is not
 * yet added, or show one that is hidden. They commit with commitAllowingStateLoss, which does not
 * throw after the activity state has been saved. The visibility callbacks installed on the
 * fragments update the fields later, so the fields reflect the latest callback as well as the
 * latest call.
 */
package app.core;

import androidx.fragment.app.FragmentTransaction;

import com.norrovex.base.SSBaseActivity;

import app.main.BaseBindingFragment;
import app.main.BaseDialogFragment;
import app.callback.BooleanCallback;

// 处理 FragmentTransaction
public class FragmentSwitcher {

    /**
     * Set to true when showFragmentWithListener commits, then to the opposite of each visibility
     * value the fragment reports.
     */
    public static boolean fragmentVisible;
    /**
     * True from the start of showFragmentWithListener until that fragment's visibility callback
     * runs.
     */
    public static boolean inTransition;
    public static BaseDialogFragment currentFragment;

    public static BaseDialogFragment setCurrentFragment(BaseDialogFragment fragmentWrapper) {
        currentFragment = fragmentWrapper;
        return currentFragment;
    }

    public static boolean setFragmentVisible(boolean fragmentVisible) {
        FragmentSwitcher.fragmentVisible = fragmentVisible;
        return fragmentVisible;
    }

    public static boolean removeCurrentFragment(SSBaseActivity context){
        // Removes nothing and returns false when no fragment is tracked or the activity is null or
        // finishing.
        if (currentFragment != null && context != null && !context.isFinishing()){
            try {
                FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
                if (transaction == null) {
                    return false;
                }
                BaseDialogFragment fragmentWrapper = currentFragment;
                // Cleared before the commit, so a second call finds nothing to remove. True is
                // returned once the removal is committed.
                currentFragment = null;
                transaction.remove(fragmentWrapper);
                transaction.commitAllowingStateLoss();
                return true;
            } catch (Exception e){
                return false;
            }
        }
        return false;
    }


    public static void showFragment(FragmentTransaction transaction, BaseDialogFragment fragmentWrapper, int viewResId) {
        if (transaction == null || fragmentWrapper == null || viewResId == 0) {
            return;
        }
        DeviceInfo.triggerGc();
        // 记录为当前 fragment
        currentFragment = fragmentWrapper;

        // Replace uses the class name as the tag. A fragment that is added and already visible
        // gets no commit, and the transaction is left to the caller.
        if (!fragmentWrapper.isAdded()) {
            transaction.replace(viewResId, fragmentWrapper, fragmentWrapper.getClass().getName());
            transaction.commitAllowingStateLoss();
        } else if (fragmentWrapper.isHidden()) {
            transaction.show(fragmentWrapper);
            // 只有在show的时候才谈得上显示出来
            transaction.commitAllowingStateLoss();
        }
        // A visibility report of true clears currentFragment.
        fragmentWrapper.setVisibilityListener(new BooleanCallback() {
            @Override
            public void onChanged(boolean visible) {
                if (visible) {
                    setCurrentFragment(null);
                }
            }
        });
    }

    public static void showFragmentWithListener(SSBaseActivity context, final BaseBindingFragment channelActivity, int viewResId, final BooleanCallback visibilityListener) {
        if (context == null || channelActivity == null || viewResId == 0) {
            return;
        }
        DeviceInfo.triggerGc();
        inTransition = true;
        channelActivity.setVisibilityListener(new BooleanCallback() {
            @Override
            public void onChanged(boolean visible) {
                BooleanCallback callback = visibilityListener;
                inTransition = false;
                // The inverse of the reported value is stored before the caller's listener runs.
                setFragmentVisible(!visible);
                if (callback != null) {
                    callback.onChanged(visible);
                }
            }
        });
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        // A fragment that is added and visible causes no commit and leaves fragmentVisible
        // unchanged. inTransition then stays true until the listener fires.
        if (!channelActivity.isAdded()) {
            transaction.replace(viewResId, channelActivity, channelActivity.getClass().getName());
            transaction.commitAllowingStateLoss();
            fragmentVisible = true;
        } else if (channelActivity.isHidden()) {
            transaction.show(channelActivity);
            transaction.commitAllowingStateLoss();
            fragmentVisible = true;
        }
    }
}
