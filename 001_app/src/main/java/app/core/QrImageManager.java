/*
 * Singleton that tracks which ImageViews show which QR url, newest first, along with a load state
 * stored in each view's tag. attachImage first detaches the view's old listener, then trims the
 * list and puts the new entry at the front. Trimming drops any entry with the same url, keeps two
 * older entries and resets their images, so only the newest view stays in the "load" state. A
 * detach listener stored in tagListeners, under a key kept in the view's tag, removes the view
 * from the list when it leaves its window. Only attachImage is synchronized; the query methods
 * read the list without locking.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.norrovex.base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QrImageManager {
    public static volatile QrImageManager instance = null;
    /**
     * Newest entry at index 0; it holds at most three entries right after attachImage. Null until
     * the first attach.
     */
    public List<ViewEntry> imageViews = null;

    /**
     * Listener per key "<millis>_<view id>"; the same key is saved in the view's tag_qriv_address
     * tag so detachListener can find it.
     */
    public Map<String, View.OnAttachStateChangeListener> tagListeners = new HashMap<>();

    public static QrImageManager getInstance() {
        if (instance == null) {
            synchronized (QrImageManager.class) {
                if (instance == null) {
                    instance = new QrImageManager();
                }
            }
        }
        return instance;
    }

    public synchronized void attachImage(ImageView view, String url) {
        detachListener(view);

        if (view == null) {
            return;
        }

        if (imageViews == null) {
            imageViews = new ArrayList<>();
        }

        // Trimming before the insert keeps two older entries. Example: [A, B, C] plus D drops C,
        // resets A and B, then gives [D, A, B].
        trimCache(url);

        imageViews.add(0, new ViewEntry(url, view));

        final String key = System.currentTimeMillis() + "_" + view.getId();
        view.setTag(R.id.tag_qrstate, "load");

        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (view instanceof ImageView) {
                    releaseView(QrImageManager.this, (ImageView) view);
                }
            }
        };
        tagListeners.put(key, listener);
        view.addOnAttachStateChangeListener(listener);
        view.setTag(R.id.tag_qriv_address, key);
    }

    /**
     * Uses the first (newest) entry for the url. Returns null for an empty url, an unknown url or
     * a missing tag; otherwise returns "load" or the string "null" set by resetImage.
     */
    public String getLoadState(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (imageViews == null || imageViews.isEmpty()) {
            return null;
        }

        ImageView image = null;
        for (ViewEntry entry : imageViews) {
            if (entry != null && TextUtils.equals(url, entry.url)) {
                image = entry.view;
                break;
            }
        }

        if (image == null) {
            return null;
        }

        Object state = image.getTag(R.id.tag_qrstate);
        return state == null ? null : state.toString();
    }

    /**
     * Compares by identity with the front entry; a view that is not VISIBLE is never reported as
     * latest.
     */
    public boolean isLatestView(ImageView view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }

        boolean result = false;

        if (imageViews != null && !imageViews.isEmpty() && imageViews.get(0) != null) {
            ImageView targetView = imageViews.get(0).view;
            if (targetView != null) {
                result = (targetView == view);
            }
        }
        return result;
    }

    /**
     * Also true when the url is not tracked at all, because the state is then null.
     */
    public boolean isNotLoading(String url) {
        return !TextUtils.equals(getLoadState(url), "load");
    }

    // Drops the entry for the url, keeps at most two entries and clears the images of those left
    public final void trimCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (imageViews == null || imageViews.isEmpty()) {
            return;
        }

        try {
            for (ViewEntry entry : imageViews) {
                if (entry == null) {
                    continue;
                }

                if (TextUtils.equals(entry.url, url)) {
                    // Removing inside the for-each loop is followed at once by break, so the
                    // iterator is never advanced after the change.
                    imageViews.remove(entry);
                    detachListener(entry.view);
                    break;
                }
            }

            if (imageViews.size() > 2) {
                for (ViewEntry trimmed : imageViews.subList(2, imageViews.size())) {
                    if (trimmed != null) {
                        detachListener(trimmed.view);
                    }
                }
                // Clearing the subList removes those entries from imageViews itself, after their
                // listeners were detached.
                imageViews.subList(2, imageViews.size()).clear();
            }

            for (ViewEntry entry : imageViews) {
                if (entry == null || entry.view == null) {
                    continue;
                }

                resetImage(entry.view);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes only the first entry holding this exact view; tagListeners and the view's tags are
     * left as they are.
     */
    public final void removeView(ImageView view) {
        if (view == null) {
            return;
        }

        if (imageViews == null || imageViews.isEmpty()) {
            return;
        }

        try {
            for (ViewEntry entry : imageViews) {
                if (entry == null || entry.view == null) {
                    continue;
                }

                if (entry.view == view) {
                    imageViews.remove(entry);
                    break;
                }
            }
        } catch (Exception e) {
        }
    }

    public final void detachListener(ImageView view) {
        if (view == null) {
            return;
        }

        Object targetTag = view.getTag(R.id.tag_qriv_address);
        // A view with no key tag is looked up under the literal "null".
        String key = (targetTag == null) ? "null" : targetTag.toString();

        View.OnAttachStateChangeListener o =
                tagListeners.get(key);
        view.removeOnAttachStateChangeListener(o);
        tagListeners.remove(key);
    }

    public void resetImage(ImageView view) {
        if (view == null) {
            return;
        }

        Object state = view.getTag(R.id.tag_qrstate);
        view.setImageBitmap(null);
        // Marks the view as reset with the string "null", which getLoadState returns as is, so
        // isNotLoading becomes true.
        view.setTag(R.id.tag_qrstate, "null");
    }

    public static class ViewEntry {
        public String url = "";
        public ImageView view;

        public ViewEntry(String url, ImageView view) {
            this.url = url;
            this.view = view;
        }
    }

    /**
     * Called from the detach listener created in attachImage.
     */
    public static void releaseView(QrImageManager manager, ImageView view) {
        manager.removeView(view);
    }
}
