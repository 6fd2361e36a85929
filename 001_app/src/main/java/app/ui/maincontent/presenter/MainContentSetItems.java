/*
 * Presents a row of named set entries as focusable text tiles. The adapter hands out a
 * SetPresenter, which inflates and scales each tile, binds the name from a MainContentSetData item
 * and attaches a focus listener. The static color helpers are shared by that listener and by
 * refreshTitleColor, which marks one bound position as highlighted outside the bind cycle.
 */
package app.ui.maincontent.presenter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MainContentSetData;

import app.grid.row.BaseBridgeAdapter;

public class MainContentSetItems extends BaseBridgeAdapter {

	public MainContentSetItems() {
	}

	/**
	 * Looks up the three views once at creation, so binds and focus callbacks reuse them without
	 * searching again.
	 */
	public static class SetViewHolder extends Presenter.ViewHolder {
		public ViewGroup rootLayout;
		public View backgroundView;
		public TextView titleView;
		public SetViewHolder(View v) {
			super(v);
			rootLayout = (ViewGroup) v.findViewById(R.id.maincontent_setitem_root);
			backgroundView= v.findViewById(R.id.maincontent_setitem_bg);
			titleView = (TextView) v.findViewById(R.id.maincontent_setitem_tv);
		}
	}

	public static class SetPresenter extends Presenter {

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_maincontent_set, parent, false);
			ScaleSizeUtil.getInstance().scaleView(view);
			return new SetViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder vh, Object item) {
			if (!(vh instanceof SetViewHolder) || !(item instanceof MainContentSetData)) return;
			try {
				final SetViewHolder svh = (SetViewHolder) vh;
				final MainContentSetData data = (MainContentSetData) item;

				// Scaling runs again on each bind, on the root group, on top of the whole-view
				// scaling done at creation.
				ScaleSizeUtil.getInstance().scaleViewGroup(svh.rootLayout);

				svh.titleView.setText(data.getName());


				// Resets a recycled tile to the plain unfocused color before the listener is
				// attached.
				updateTitleColor(svh, false, false);

				// A fresh listener replaces any earlier one on every bind. Because it passes
				// highlight false, gaining or losing focus drops a highlight set by
				// refreshTitleColor.
				svh.rootLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						updateTitleColor(svh, false, hasFocus);
						svh.backgroundView.setBackgroundResource(hasFocus  ? R.drawable.bg_item_maincontent :0);
					}
				});
			} catch (Exception e) {
			}
		}

		@Override
		public void onUnbindViewHolder(ViewHolder viewHolder) {
		}
	}

	@Override
	public Presenter createPresenter() {
		return new SetPresenter();
	}


	/**
	 * Positions outside 0..getItemCount()-1 are ignored, and an exception while fetching or
	 * styling the holder stops here without propagating.
	 */
	public void refreshTitleColor(int pos) {
		if (pos >= 0 && pos < getItemCount()) {
			try {
				final Presenter.ViewHolder vh = getViewHolder(pos);
				if (vh instanceof SetViewHolder) {
					updateTitleColor((SetViewHolder) vh, true,false);
				}
			} catch (Exception e) {
			}
		}
	}


	public static void updateTitleColor(SetViewHolder vh, boolean highlight, boolean hasFocus) {
		applyTitleColor(vh, highlight, hasFocus);
	}

	public static void applyTitleColor(SetViewHolder vh, boolean isHighlighted, boolean hasFocus) {
		if (vh == null) return;
		try {
			Resources res = vh.titleView.getContext().getResources();
			final int colorRes;
			// Highlight wins over focus: highlighted gives color_txt whatever the focus; otherwise
			// focused gives white and unfocused gives white_90.
			colorRes = isHighlighted ? R.color.color_txt : (hasFocus ? R.color.white : R.color.white_90);
			vh.titleView.setTextColor(res.getColor(colorRes));
		} catch (Exception e) {
		}
	}
}
