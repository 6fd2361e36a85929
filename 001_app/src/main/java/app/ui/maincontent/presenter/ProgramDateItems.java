/*
 * Shows a row of schedule dates as focusable tiles, each with a weekday line and a date line.
 * DatePresenter picks one of three layouts from FeatureFlags, binds a DateEntry and installs a
 * focus listener. The static applyDateStyle sets the background and text colors for every visual
 * state, and refreshDateFocus lets outside code restyle one bound position. The flags are read on
 * each call, so a flag change shows on the next bind or focus change.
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

import app.grid.row.BaseBridgeAdapter;
import app.core.FeatureFlags;

public class ProgramDateItems extends BaseBridgeAdapter {

	public ProgramDateItems() {
	}

	public static class DateEntry {
		public String weekName;
		public String dateText;
		public long timeMillis;
		public DateEntry(String weekName, String dateText, long timeMillis) {
			this.weekName = weekName;
			this.dateText = dateText;
			this.timeMillis = timeMillis;
		}
	}

	public static class DateViewHolder extends Presenter.ViewHolder {
		public View rootView;
		public View focusView;
		public TextView weekView;
		public TextView dateView;

		public DateViewHolder(View v) {
			super(v);
			rootView = v.findViewById(R.id.item_program_date_root);
			focusView  = v.findViewById(R.id.item_program_date_focus);
			weekView = (TextView) v.findViewById(R.id.item_program_date_week);
			dateView = (TextView) v.findViewById(R.id.item_program_date);
		}
	}

	public static class DatePresenter extends Presenter {

		/**
		 * Tests the short weekday forms in order by substring, so the first match wins, and
		 * returns text with no match unchanged. weekName must not be null, since contains is
		 * called on it directly.
		 */
		public String translateWeekday(String chinese) {
			if (chinese.contains("周一")) {
				return "星期一";
			} else if (chinese.contains("周二")) {
				return "星期二";
			} else if (chinese.contains("周三")) {
				return "星期三";
			} else if (chinese.contains("周四")) {
				return "星期四";
			} else if (chinese.contains("周五")) {
				return "星期五";
			} else if (chinese.contains("周六")) {
				return "星期六";
			} else if (chinese.contains("周天") || chinese.contains("周日")) {
				return "星期天";
			}

			return chinese;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent) {
			final int layoutResId;
			// The checks run in order. For example, with login allowed and the strict region flag
			// both true, the adv layout is used.
			if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
				layoutResId = R.layout.item_programdate_adv;
			} else if (FeatureFlags.isRegionAllowedStrict()) {
				layoutResId = R.layout.item_programdate_kklive;
			} else {
				layoutResId = R.layout.item_programdate;
			}

			View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
			ScaleSizeUtil.getInstance().scaleViewNew(view);
			return new DateViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder vh, Object item) {
			if (!(vh instanceof DateViewHolder) || !(item instanceof DateEntry)) return;
			final DateEntry d = (DateEntry) item;
			final DateViewHolder dvh = (DateViewHolder) vh;

			dvh.weekView.setText(translateWeekday(d.weekName));
			dvh.dateView.setText(d.dateText);

			// Starts each bind from the unfocused style with inFavMode false, so a recycled tile
			// carries no earlier coloring.
			applyDateStyle(dvh, false, false);

			// Focus changes always pass inFavMode false, so focusing a tile replaces any color_txt
			// coloring applied by refreshDateFocus.
			dvh.rootView.setOnFocusChangeListener((v, hasFocus) -> {
				applyDateStyle(dvh, hasFocus, false);
			});
		}

		@Override
		public void onUnbindViewHolder(ViewHolder viewHolder) {
		}
	}

	public static void applyDateStyle(DateViewHolder vh, boolean focused, boolean inFavMode) {
		if (vh == null) return;

		// The focus background goes on focusView under isLoginOrRegion and on rootView otherwise.
		// It appears only when focused is true and inFavMode is false.
		if (FeatureFlags.isLoginOrRegion()) {
			View mapp = vh.focusView;
			mapp.setBackgroundResource(focused && !inFavMode ? R.drawable.bg_item_maincontent : 0);
		} else {
			View root = vh.rootView;
			root.setBackgroundResource(focused && !inFavMode ? R.drawable.bg_item_maincontent : 0);
		}

		Resources resources = vh.rootView.getContext().getResources();
		if (resources == null) return;

		// inFavMode takes priority over focus for both lines. Example with focused true and
		// inFavMode false: under the strict region flag the week and date both get color_crumb;
		// without it they get white and white_90.
		int weekColor, dateColor;
		if (FeatureFlags.isRegionAllowedStrict()) {
			weekColor = inFavMode ? R.color.color_txt : (focused ? R.color.color_crumb : R.color.white_90);
			dateColor = inFavMode ? R.color.color_txt : (focused ? R.color.color_crumb : R.color.white_60);
		} else {
			weekColor = inFavMode ? R.color.color_txt : (focused ? R.color.white : R.color.white_90);
			dateColor = inFavMode ? R.color.color_txt : (focused ? R.color.white_90 : R.color.white_60);
		}

		vh.weekView.setTextColor(resources.getColor(weekColor));
		vh.dateView.setTextColor(resources.getColor(dateColor));
		// Under the strict region flag the date line is hidden on each styling pass, and nothing
		// in this method makes it visible again.
		if (FeatureFlags.isRegionAllowedStrict()){
			vh.dateView.setVisibility(View.GONE);
		}
	}

	@Override
	public Presenter createPresenter() {
		return new DatePresenter();
	}

	/**
	 * The focused argument is passed as inFavMode, with focus false. True yields color_txt on both
	 * lines and no background; false restores the plain unfocused colors. Out-of-range positions
	 * are ignored.
	 */
	public void refreshDateFocus(int pos, boolean focused) {
		if (pos < 0 || pos >= getItemCount())
			return;
		final Presenter.ViewHolder vh = getViewHolder(pos);
		if (vh instanceof DateViewHolder) {
			final DateViewHolder dvh = (DateViewHolder) vh;
			applyDateStyle(dvh, false, focused);
		}
	}
}
