/*
 * Runs a looping screen saver. A NonSwipeableViewPager with an endless page count shows one
 * ScreenSaverItemFragment per page, a handler runnable advances it every timeGaps seconds, and a
 * RoundRobinSelector picks the item each new page shows. setDataAndStart installs the model and
 * starts the loop. Failed slots are marked used so their pages are rebuilt, and the OnFailListener
 * is told when every item fails or the rotation throws.
 */
package com.vallemex.advertsdk.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallemex.advertsdk.net.CollectionUtils;
import com.vallemex.advertsdk.net.DefaultAdManager;
import com.vallemex.advertsdk.net.NetworkException;
import com.vallemex.advertsdk.net.RoundRobinSelector;
import com.vallemex.advertsdk.net.StringTable;
import com.vallemex.advertsdk.net.TimedScroller;
import com.vallemex.advertsdk.core.external.ScreenSaverModel;
import com.vallemex.advertsdk.utils.KKLog;

import java.lang.reflect.Field;

/**
 * 屏保view
 */
public class ScreenSaverView extends FrameLayout {

    public static final String TAG = StringTable.decode("", "");

    public ViewPager viewPager;
    public ScreenSaverModel model;
    public OnFailListener failListener;

    /**
     * Bound to the constructing thread's looper, so switches run on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * While true, scheduleNextSwitch posts nothing, so rotation stops after any switch already
     * posted.
     */
    public boolean stopped = false;

    public ScreenSaverPagerAdapter adapter;
    /**
     * Rebuilt per model: nextIndex picks slots, cursor holds the slot last given to a page, and
     * usedIndices collects slots whose pages failed.
     */
    public RoundRobinSelector rotator;

    public ScreenSaverView(@NonNull Context context) {
        this(context, null);
    }

    public ScreenSaverView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScreenSaverView(@NonNull Context context,
                           @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a FragmentActivity, because setupViewPager casts it to reach the
        // fragment manager.
        setupViewPager();
    }

    public final void setupViewPager() {
        viewPager = new NonSwipeableViewPager(getContext());
        viewPager.setId(View.generateViewId());
        // 使用反射
        try {
            // Swaps a private ViewPager field, found by reflection, for a TimedScroller whose
            // duration is then set to 500. If the lookup or set fails, the trace is printed and
            // default scrolling stays.
            Field field = ViewPager.class.getDeclaredField(StringTable.decode("", ""));
            field.setAccessible(true);
            TimedScroller scroller = new TimedScroller(viewPager.getContext(),
                    new AccelerateInterpolator(), 1500);
            field.set(viewPager, scroller);
            scroller.duration = 500;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        this.addView(viewPager);
        adapter = new ScreenSaverPagerAdapter(
                ((FragmentActivity)getContext()).getSupportFragmentManager());
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageTransformer(true, new FadeTransformer());
        viewPager.setAdapter(adapter);
    }

    public Runnable switchRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Nothing moves while the view is hidden, but the next switch is still scheduled,
                // so the loop resumes once it is visible.
                if (ScreenSaverView.this.isShown()) {
                    int next = viewPager.getCurrentItem() + 1;
                    int nextSlot = rotator.nextIndex();
                    Log.e(StringTable.decode("", "") , StringTable.decode("", "")
                            + next
                            + StringTable.decode("", "")
                            + nextSlot
                    );
                    DefaultAdManager.instance.screenSaverListener
                            .onPageChanged(model.items.get(nextSlot) , nextSlot);
                    // If the cursor already equals the chosen slot, the method returns without
                    // moving the pager or posting another switch.
                    if (rotator.cursor == nextSlot)
                        return;
                    viewPager.setCurrentItem(next , true);
                }
                scheduleNextSwitch();
            } catch (Exception e) {
                // A failure is logged and passed on wrapped in NetworkException; no further switch
                // is scheduled from here.
                KKLog.e(Log.getStackTraceString(e));
                if (failListener != null) {
                    failListener.onFail(
                            new NetworkException(StringTable.decode("", "")
                                    + e.getMessage()));
                }
            }
        }
    };

    public final void scheduleNextSwitch() {
        if (stopped) return;
        Log.i(TAG , StringTable.decode("", ""));
        // timeGaps is in seconds: 5 gives a 5000 ms delay, and the long literal keeps the product
        // in long arithmetic.
        handler.postDelayed(switchRunnable , model.timeGaps * 1000L);
    }

    public ScreenSaverModel getScreenSaverModel() {
        return model;
    }

    public void setDataAndStart(ScreenSaverModel newModel) {
        // A null or empty model is ignored and leaves any running rotation as it is.
        if (newModel == null || CollectionUtils.isEmpty(newModel.items)) return;
        this.model = newModel;
        rotator = new RoundRobinSelector(model.items.size());
        DefaultAdManager.instance.screenSaverListener
                .onPageChanged(model.items.get(0), 0);
        adapter.notifyDataSetChanged();
        // Clearing pending switches first keeps a single timer chain when this is called again.
        handler.removeCallbacks(switchRunnable);
        scheduleNextSwitch();
    }

    public void setOnFailListener(OnFailListener failListener) {
        this.failListener = failListener;
    }

    public static class FadeTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            // Pages a full width or more away are hidden. In between, the translation cancels the
            // pager's offset so pages cross-fade in place: at 0.25 the page shifts by -0.25 ×
            // width with alpha 0.75.
            if (position <= -1 || position >= 1) {
                page.setTranslationX(page.getWidth() * position);
                page.setAlpha(0f);
            } else if (position == 0) {
                page.setTranslationX(page.getWidth() * position);
                page.setAlpha(1f);
            } else {
                page.setTranslationX(page.getWidth() * -position);
                page.setAlpha(1.0f - Math.abs(position));
            }
        }

    }

    public class ScreenSaverPagerAdapter extends FragmentStatePagerAdapter {

        public ScreenSaverPagerAdapter(@NonNull FragmentManager fm) {
            super(fm , FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(final int position) {
            Log.e(StringTable.decode("", "") , StringTable.decode("", "")
                    + position);
            // The slot comes from the selector, not the page index. A value of -1 is reported and
            // yields an empty placeholder fragment.
            int slot = rotator.nextIndex();
            rotator.cursor = slot;
            if (slot == -1) {
                if (failListener != null)
                    failListener.onFail(
                            new NetworkException(StringTable.decode("", "")));
                return new Fragment();
            }
            Log.e(StringTable.decode("", "") , StringTable.decode("", "")
                    + slot);
            ScreenSaverModel.ItemModel item = model.items.get(slot);
            ScreenSaverItemFragment fragment = new ScreenSaverItemFragment();
            Bundle args = new Bundle();
            args.putSerializable(ScreenSaverItemFragment.ARG_ITEM , item);
            args.putInt(ScreenSaverItemFragment.ARG_POSITION, slot);
            fragment.setArguments(args);
            // A failure marks the slot used, and once all have failed the view reports failure.
            // Otherwise a failing current page switches at once, and a failing neighbour is
            // rebuilt.
            fragment.listener = (fragment1, item1, slot1) -> {
                Log.e(StringTable.decode("", "") , StringTable.decode("", "")
                        + position
                        + StringTable.decode("", "")
                        + slot1);
                rotator.usedIndices.add(slot1);
                if (rotator.usedIndices.size() == model.items.size()) {
                    if (failListener != null)
                        failListener.onFail(
                                new NetworkException(StringTable.decode("", "")));
                    return;
                }
                Log.e(StringTable.decode("", "") , StringTable.decode("", "")
                        + position);
                if (viewPager.getCurrentItem() == position) {
                    handler.removeCallbacks(switchRunnable);
                    switchRunnable.run();
                } else {
                    adapter.notifyDataSetChanged();
                }
            };
            return fragment;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages make paging effectively endless; no items means no pages.
            if (model != null && !CollectionUtils.isEmpty(model.items))
                return Integer.MAX_VALUE;
            else return 0;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (object instanceof ScreenSaverItemFragment) {
                ScreenSaverItemFragment fragment = (ScreenSaverItemFragment) object;
                // A fragment whose slot has failed returns POSITION_NONE, so notifyDataSetChanged
                // drops it and getItem builds one with a new slot.
                if (rotator.usedIndices.contains(fragment.position)) {
                    Log.e(StringTable.decode("", ""),
                        StringTable.decode("", "")+fragment.position
                                +StringTable.decode("", ""));
                    return POSITION_NONE;
                }
            }
            return super.getItemPosition(object);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            // Exceptions from the base update are logged and swallowed instead of propagating.
            try {
                super.finishUpdate(container);
            } catch (Exception e) {
                Log.e(StringTable.decode("", "") , StringTable.decode("", ""));
            }
        }
    }

    /**
     * Gets the cause when every item has failed, no slot is available, or a switch throws.
     */
    public interface OnFailListener {
        void onFail(Throwable ex);
    }
}
