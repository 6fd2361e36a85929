/*
 * Renders MenuItem titles as menu rows and tracks one selected position and the holder that last
 * showed it. On bind, a row whose index equals selectedPosition is drawn focused and becomes
 * selectedHolder; every other row is drawn unfocused. updateFocus moves the selection when a row
 * gains focus. resetSelectedHolder undoes the focus look on that tracked row.
 */
package app.ui.menu2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.grid.row.BaseBridgeAdapter;
import app.menu.model.MenuItem;

public class TitleMenuPresenter extends BaseBridgeAdapter {

    public Context context;

    public final int selectedTextColor;
    public final int focusTextColor;
    public final int normalTextColor;

    public Drawable focusBackground;
    public Drawable normalBackground;

    /**
     * Stays null until a row is bound at selectedPosition or gains focus through updateFocus;
     * resetSelectedHolder needs it set.
     */
    public TitleViewHolder selectedHolder;
    /**
     * Starts at 0, so the first item is drawn focused on the first bind.
     */
    public int selectedPosition = 0;

    @SuppressLint("UseCompatLoadingForDrawables")
    public TitleMenuPresenter(Context context) {
        this.context = context;
        focusTextColor = context.getResources().getColor(R.color.color_crumb);
        focusBackground = context.getResources().getDrawable(R.drawable.bg_item_kklive_menu_title);
        selectedTextColor = context.getResources().getColor(R.color.white);
        normalBackground = context.getResources().getDrawable(R.drawable.bg_item_kklive_menu_title_nor);
        normalTextColor = context.getResources().getColor(R.color.color_txt);
    }

    @Override
    public Presenter createPresenter() {
        return new TitleRowPresenter();
    }

    public static class TitleViewHolder extends Presenter.ViewHolder {

        public View rootView;
        public TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            this.rootView = view.findViewById(R.id.audio_menu_root);
            this.titleView = (TextView) view.findViewById(R.id.audio_menu_tv);
        }

    }

    public class TitleRowPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            Context context = parent.getContext();
            View view = LayoutInflater.from(context).inflate(R.layout.item_kklive_menu_titile, parent, false);
            ScaleSizeUtil.getInstance().scaleView(view);
            return new TitleViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object o) {
            if (viewHolder instanceof TitleViewHolder && o instanceof MenuItem) {
                MenuItem entry = (MenuItem) o;
                TitleViewHolder holder = (TitleViewHolder) viewHolder;

                holder.titleView.setText(entry.getTitle());
                // The index comes from the adapter's items, so the comparison relies on the bound
                // item being found there.
                int position = indexOfItem(o);
                if (position == selectedPosition) {
                    selectedHolder = holder;
                    focusHolder(holder, position);
                } else {
                    unfocusHolder(holder, position);
                }

            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    /**
     * Uses normalTextColor, unlike unfocusHolder, which uses the white selectedTextColor.
     */
    public void resetSelectedHolder() {
        selectedHolder.rootView.setBackground(normalBackground.getConstantState().newDrawable());
        selectedHolder.titleView.setTextColor(normalTextColor);
    }

    public void focusHolder(TitleViewHolder holder, int position) {
        // newDrawable gives each row its own drawable from the shared constant state, so rows do
        // not share one drawable's state.
        holder.rootView.setBackground(focusBackground.getConstantState().newDrawable());
        holder.titleView.setTextColor(focusTextColor);
    }

    public void unfocusHolder(TitleViewHolder holder, int position) {
        holder.rootView.setBackground(normalBackground.getConstantState().newDrawable());
        holder.titleView.setTextColor(selectedTextColor);
    }

    /**
     * Only a gain of focus changes selectedPosition and selectedHolder; a loss just restyles that
     * row. The view's selected state follows focus in both cases.
     */
    public void updateFocus(Presenter.ViewHolder viewHolder, boolean focus, int position) {
        if (viewHolder instanceof TitleViewHolder) {
            TitleViewHolder holder = (TitleViewHolder) viewHolder;
            if (focus) {
                selectedPosition = position;
                selectedHolder = holder;
                focusHolder(holder, position);
            } else {
                unfocusHolder(holder, position);
            }
            holder.rootView.setSelected(focus);
        }
    }

}
