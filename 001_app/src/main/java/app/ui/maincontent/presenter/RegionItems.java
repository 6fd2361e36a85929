/*
 * Shows a list of region names and tracks which one is selected and whether the list holds focus.
 * On rebind, the selected name is colored from selectedIndex and highlighted, which setSelection
 * sets together. updateSelection restyles rows that are already bound directly through
 * applyItemStyle, without a rebind. The holder and presenter are inner classes so they can read
 * the adapter's selection state.
 */
package app.ui.maincontent.presenter;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.itv.live.R;
import com.norrovex.base.entity.ProRegionEntity;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.tvsdk.utils.ContextProvider;

import app.grid.row.BaseBridgeAdapter;
import app.core.FeatureFlags;

public class RegionItems  extends BaseBridgeAdapter {
	/**
	 * Position of the selected region; it affects only rows bound after setSelection stores it.
	 */
	public int selectedIndex;
	public boolean highlighted = false;

	public static int getSelectedIndex(RegionItems adapter) {
		return adapter.selectedIndex;
	}

	public static boolean isHighlighted(RegionItems adapter) {
		return adapter.highlighted;
	}

	@Override
	public Presenter createPresenter() {
		return new RegionPresenter();
	}

	public class RegionViewHolder extends Presenter.ViewHolder {
		public TextView nameView;
		public RelativeLayout backgroundView;

		public RegionViewHolder(View view) {
			super(view);
			nameView = (TextView) view.findViewById(R.id.tv_region_name);
			backgroundView= (RelativeLayout) view.findViewById(R.id.rl_region_bg);
		}
	}

	public class RegionPresenter extends Presenter {
		@Override
		public void onBindViewHolder(ViewHolder vh, Object value) {
			if (vh == null || value == null) return;
			// Casts without checking, so every item must be a ProRegionEntity and every holder
			// must come from this presenter.
			final RegionViewHolder holder = (RegionViewHolder) vh;
			ProRegionEntity rgn = (ProRegionEntity) value;
			 final int resColor;
			// The row whose position equals indexOfItem(value) gets color_txt60, but only while
			// highlighted is true; every other row is white.
			if( getSelectedIndex(RegionItems.this)==indexOfItem(value) && isHighlighted(RegionItems.this)){
				resColor =ContextProvider.getContext().getResources().getColor(R.color.color_txt60);
			}else{
				resColor =ContextProvider.getContext().getResources().getColor(R.color.white);
			}
			holder.nameView.setTextColor(resColor);
			holder.nameView.setText(rgn.getName());

		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent) {
			final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_region, parent, false);
			ScaleSizeUtil.getInstance().scaleViewNew(view);
			return new RegionViewHolder(view);
		}

		@Override
		public void onUnbindViewHolder(ViewHolder vh) {}

		@Override
		public void onViewAttachedToWindow(ViewHolder vh) {
			super.onViewAttachedToWindow(vh);
		}

		@Override
		public void onViewDetachedFromWindow(ViewHolder vh) {
			super.onViewDetachedFromWindow(vh);
		}
	}

	public void applyItemStyle(View view, Presenter.ViewHolder viewHolder, Object value, int position, boolean isFocused,  boolean hasFocus){
		// A null holder fails the instanceof test and is ignored, as is any holder of another
		// type.
		if (!(viewHolder instanceof RegionViewHolder))
			return;
		RegionViewHolder vh = (RegionViewHolder) viewHolder;
		final Resources resources = vh.nameView.getContext().getResources();
		vh.backgroundView.setBackgroundResource(
				 isFocused  ? R.drawable.bg_item_maincontent :0);
		// Focused rows use color_crumb under the strict region flag and white otherwise. Unfocused
		// rows use color_txt60 when hasFocus is true and white when it is false.
		if (isFocused) {
			if (FeatureFlags.isRegionAllowedStrict()) {
				vh.nameView.setTextColor(resources.getColor(
						 R.color.color_crumb));
			} else {
				vh.nameView.setTextColor(resources.getColor(
						 R.color.white));
			}
		} else {
			if (hasFocus) {
				vh.nameView.setTextColor(resources.getColor(R.color.color_txt60));
			} else {
				vh.nameView.setTextColor(resources.getColor(R.color.white));
			}
		}

		// Bold follows hasFocus, not isFocused.
		Typeface fontStyle = hasFocus ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
		vh.nameView.setTypeface(fontStyle);
	}
	/**
	 * Nothing happens unless nextIndex is within 0..getItemCount2()-1. Both calls pass isFocused
	 * false, so neither row gets a background: the previous row turns white at normal weight, and
	 * the next turns color_txt60 in bold.
	 */
	public void updateSelection(int prevIndex, int nextIndex) {
		final int itemCount = getItemCount2();
		if (nextIndex >= 0 && nextIndex < itemCount) {
			applyItemStyle(null, getViewHolder(prevIndex), null, 0, false, false);

			applyItemStyle(null, getViewHolder(nextIndex), null, 0, false, true);
		}
	}

	/**
	 * Stores the state only; rows restyle on their next bind.
	 */
	public void setSelection(int index, boolean hasFocus) {
		this.selectedIndex = index;
		this.highlighted = hasFocus;
	}
}
