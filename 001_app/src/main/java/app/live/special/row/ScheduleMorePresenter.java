/*
 * Supplies a Leanback presenter for a single "see more" schedule tile. createPresenter hands the
 * row a ScheduleMoreItemPresenter, which inflates and scales the tile layout and wraps it in a
 * ScheduleMoreViewHolder that caches the title TextView. On bind it writes the item's string form
 * plus " >" into that title and adds a focus listener that scales the tile while it has focus.
 */
package app.live.special.row;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.grid.row.BaseBridgeAdapter;
import app.core.AnimationUtil;

/**
 * “查看更多”赛程
 */
public class ScheduleMorePresenter extends BaseBridgeAdapter {

    @Override
    public Presenter createPresenter() {
        return new ScheduleMoreItemPresenter();
    }

    public static class ScheduleMoreItemPresenter extends Presenter {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_schedulemore, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new ScheduleMoreViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            // A holder of another type or a null item leaves the tile showing whatever its
            // previous bind wrote.
            if (!(viewHolder instanceof ScheduleMoreViewHolder))
                return;

            if(item == null)
                return;

            ScheduleMoreViewHolder vh = (ScheduleMoreViewHolder) viewHolder;
            ScheduleMoreViewHolder.getTitleText(vh).setText("" + item.toString() + " >");
            // setOnFocusChangeListener replaces any earlier listener, so a recycled tile never
            // carries two; 1.1f and 1.06f go straight to AnimationUtil as its two scale arguments.
            viewHolder.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AnimationUtil.playSurpriseWithScale(v,hasFocus,1.1f,1.06f);
                }
            });
        }

        /**
         * Nothing is released on unbind; the focus listener stays until the next bind replaces it.
         */
        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    public static class ScheduleMoreViewHolder extends Presenter.ViewHolder {
        public TextView titleText;


        public ScheduleMoreViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.item_schedulemore_name);
        }

        public static TextView getTitleText(ScheduleMoreViewHolder vh) {
            return vh.titleText;
        }
    }
}
