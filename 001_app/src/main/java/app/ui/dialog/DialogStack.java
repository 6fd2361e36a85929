/*
 * Tracks which dialog is in front, in static state shared by every caller. show replaces the
 * current dialog: it first closes whatever is in front, then blocks further show calls until the
 * new dialog's visibility listener fires. showWithHistory keeps the current dialog as
 * previousEntry and restores it when the new one reports true. A registered MainContentListener
 * takes priority: while its content is visible it counts as the front item and is closed first.
 * dismissByTag and dismissByContent both remove entries from the tag map, but only dismissByTag
 * also closes the fragment.
 */
package app.ui.dialog;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import app.core.FragmentSwitcher;
import app.callback.BooleanCallback;
import app.main.BaseDialogFragment;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 弹窗管理器
 */
public class DialogStack {
    /**
     * Entries keyed by show tag, in insertion order; showing under an existing tag replaces its
     * entry.
     */
    public static final LinkedHashMap<String, DialogEntry> entries = new LinkedHashMap<>();
    /**
     * True from the start of show until the dialog's visibility listener fires or show fails;
     * while it is true, show drops every call.
     */
    public static boolean showInProgress = false;
    public static DialogEntry currentEntry;
    /**
     * Set only by showWithHistory, and restored as currentEntry when the newer dialog reports
     * true.
     */
    public static DialogEntry previousEntry;
    
    public static DialogEntry getPreviousEntry() {
        return previousEntry;
    }
    
    public static DialogEntry setPreviousEntry(DialogEntry previousEntry) {
        DialogStack.previousEntry = previousEntry;
        return previousEntry;
    }
    
    public static DialogEntry setCurrentEntry(DialogEntry currentEntry) {
        DialogStack.currentEntry = currentEntry;
        return currentEntry;
    }
    
    public interface MainContentListener {
        boolean isMainContentVisible();
        
        /**
         * dismissByTag calls this with toHome true.
         */
        boolean dismissMainContent(boolean toHome);
    }
    
    public static MainContentListener mainContentListener;
    
    /**
     * 主内容固定标识
     */
    private static final String MAIN_CONTENT_TAG = "main_content_tag";
    /**
     * 设置主内容监听器
     */
    public static void setMainContentListener(MainContentListener listener) {
        mainContentListener = listener;
    }
    
    /**
     * 获取当前前台内容标识（优先级：主内容 > 弹窗）
     */
    public static String getCurrentTag() {
        if (mainContentListener != null && mainContentListener.isMainContentVisible()) {
            return MAIN_CONTENT_TAG;
        }
        // A dismissed entry stays as currentEntry until it is replaced or removed, but isShown
        // keeps it from counting.
        if (currentEntry != null && currentEntry.isShown()) {
            return currentEntry.tag;
        }
        return "";
    }
    
    /**
     * 判断当前是否有内容显示（主内容或弹窗）
     */
    public static boolean isMainContentShowing() {
        if (mainContentListener != null && mainContentListener.isMainContentVisible()) {
            return true;
        }
        if (currentEntry == null) return false;
        return currentEntry.isShown();
    }
    
    /**
     * 获取上级弹窗标识
     */
    public static String getPreviousTag() {
        if (previousEntry != null) {
            return previousEntry.tag;
        }
        return "";
    }
    
    
    /**
     * 按标识精准关闭指定内容
     * 兼容主内容和弹窗内容
     */
    public static boolean dismissByTag(String tag) {
        if (TextUtils.isEmpty(tag)) return false;
        
        // 处理主内容关闭
        if (TextUtils.equals(tag, MAIN_CONTENT_TAG)) {
            // Closing main content reports success whenever a listener is registered, whatever
            // dismissMainContent returns.
            if (mainContentListener != null) {
                mainContentListener.dismissMainContent(true);
                return true;
            }
            return false;
        }
        
        try {
            // 处理弹窗关闭
            DialogEntry entry = entries.get(tag);
            // currentEntry is cleared before dismissing, so getCurrentTag no longer reports this
            // dialog.
            if (entry == currentEntry) currentEntry = null;
            entries.remove(tag);
            boolean result = entry.dismiss();
            return result;
        } catch (Exception e) {
            return false;
        }
    }
    
    
    /**
     * 关闭当前内容（主内容优先级高于弹窗）
     */
    public static boolean dismissCurrent() {
        // 优先关闭主内容
        if (mainContentListener != null && mainContentListener.isMainContentVisible()) {
            return dismissByTag(MAIN_CONTENT_TAG);
        }
        // 后关闭弹窗
        String currentTag = getCurrentTag();
        if (TextUtils.isEmpty(currentTag)) return false;
        return dismissByTag(currentTag);
    }
    
    public static boolean isShowingTag(String tag) {
        if (TextUtils.isEmpty(tag)) return false;
        // True only when something is in front and the tag matches the current or the previous
        // tag. For example, while main content is visible the current tag is main_content_tag, so
        // a dialog tag can match only as the previous tag.
        return isMainContentShowing() && (TextUtils.equals(tag, getCurrentTag()) || TextUtils.equals(tag, getPreviousTag()));
    }
    
    /**
     * 扫描关闭指定弹窗
     */
    public static void dismissByContent(BaseDialogFragment baseDialogFragment) {
        // Matches by the fragment's own dialog tag, not the map key, and removes only the first
        // match without closing the fragment.
        if (baseDialogFragment == null || entries.isEmpty()) return;
        String fragmentTag = baseDialogFragment.getDialogTag();
        if (TextUtils.isEmpty(fragmentTag)) return;
        
        Iterator<String> entriesIterator = entries.keySet().iterator();
        String tag;
        DialogEntry entry;
        while (entriesIterator.hasNext()) {
            tag = entriesIterator.next();
            entry = entries.get(tag);
            if (entry == null || entry.fragmentRef == null) continue;
            //内容的标识是否相同
            if (TextUtils.equals(entry.getFragmentTag(), fragmentTag)) {
                if (entry == currentEntry) currentEntry = null;
                entries.remove(tag);
                // Stopping here is required: the entry was removed through the map, not the
                // iterator, so a further next() would throw ConcurrentModificationException.
                break;
            }
        }
    }
    
    /**
     * 显示弹窗（刷新）
     */
    public static void show(BaseDialogFragment baseDialogFragment, FragmentManager fm, String tag) {
        // Calls made during a fragment transition or while another show is in progress are
        // dropped, not queued.
        if (FragmentSwitcher.inTransition)
            return;
        if (showInProgress) return;
        if (baseDialogFragment == null || fm == null) return;
        
        // The listener is set before the flag, and any visibility change, shown or hidden, ends
        // the show in progress.
        baseDialogFragment.setVisibilityListener(new BooleanCallback() {
            @Override
            public void onChanged(boolean result) {
                showInProgress = false;
            }
        });
        
        showInProgress = true;
        try {
            if (TextUtils.isEmpty(tag)) {
                tag = baseDialogFragment.getClass().getName();
            }
            @SuppressWarnings("rawtypes") DialogEntry entry = new DialogEntry<>(baseDialogFragment, fm, tag);
            // Must run before currentEntry is replaced. It closes whatever is in front, main
            // content first, and when the tag equals the current one it removes the old entry
            // before put adds the new one.
            dismissCurrent();
            currentEntry = entry;
            entries.put(tag, entry);
            // Its result is not checked; a failed show inside show2 fires the listener, which
            // clears showInProgress.
            entry.show2();
            
        } catch (Exception e) {
            // Clears the flag so a failure here does not block every later show.
            showInProgress = false;
        }
        
    }
    
    /**
     * 显示弹窗（可返回上一层）
     */
    public static void showWithHistory(BaseDialogFragment baseDialogFragment, FragmentManager fm, String tag) {
        // Unlike show, this checks neither the transition nor the in-progress flag and does not
        // close the current dialog, so the earlier dialog can stay open beneath the new one.
        if (baseDialogFragment == null || fm == null) return;
        
        if (TextUtils.isEmpty(tag)) {
            tag = baseDialogFragment.getClass().getName();
        }
        baseDialogFragment.setVisibilityListener(new BooleanCallback() {
            @Override
            public void onChanged(boolean result) {
                // On true, as when the dialog is hidden, the saved entry becomes current again and
                // the history is cleared; false changes nothing.
                if (result) {
                    if (getPreviousEntry() != null)
                        setCurrentEntry(getPreviousEntry());
                    setPreviousEntry(null);
                }
            }
        });
        @SuppressWarnings("rawtypes") DialogEntry entry = new DialogEntry<>(baseDialogFragment, fm, tag);
        // Only one level is kept: a second showWithHistory overwrites the saved entry with the
        // dialog shown by the first.
        previousEntry = currentEntry;
        currentEntry = entry;
        entries.put(tag, entry);
        entry.show2();
    }
}
