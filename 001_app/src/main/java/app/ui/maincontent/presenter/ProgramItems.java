/*
 * Lists the programs of a channel schedule, each with a start time, a state label, a state icon
 * and a RhythmView marker for the program being watched. ProgramPresenter chooses the label from
 * server time, the static live and playback fields and reservations. It then hands off to
 * applyFocusState and applyColors, which pick colors, backgrounds and icons through pickTextColor,
 * pickBackground and getStateIcon. All of these read the static fields selectedChannel,
 * stateVisible, isLiveMode and playbackTime, which every instance shares and which must be set
 * before items are bound. Program start and end are in seconds, while server time is in
 * milliseconds.
 */
package app.ui.maincontent.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import api.live.Channel;
import api.live.ProgramOuterClass.Program;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.RhythmView;

import app.grid.row.BaseBridgeAdapter;
import app.core.AppConfig3;
import app.core.EpgCache;
import app.core.FeatureFlags;
import app.core.TimeUtils;
import app.channel.ChannelHelper;
import app.config.AppConfig;
import app.image.glide.ImageUtils;
import app.reminder.AppointmentManager;
import app.user.UserManager;

public class ProgramItems extends BaseBridgeAdapter {

	public ProgramItems() {
	}

	public static class ProgramViewHolder extends Presenter.ViewHolder {
		public View rootView;
		public TextView nameView;
		public TextView timeView;
		public TextView stateView;
		public ImageView iconView;
		public RhythmView rhythmView;

		public ProgramViewHolder(View v) {
			super(v);
			nameView = (TextView) v.findViewById(R.id.item_program_name);
			timeView = (TextView) v.findViewById(R.id.item_program_time);
			stateView = (TextView) v.findViewById(R.id.item_program_state);
			iconView  = (ImageView) v.findViewById(R.id.item_program_icon);
			rootView  = v.findViewById(R.id.item_program_root);
		}

        /**
         * Inflates the stub on first use and caches the result, because a ViewStub can be inflated
         * only once. The new view copies the row's current selected state.
         */
        public RhythmView getRhythmView() {
            if (rhythmView == null) {
                rhythmView = (RhythmView) inflateStub(R.id.item_program_stub);
                rhythmView.setSelected(view.isSelected());
                rhythmView.setOpenAnimation(true);
            }
            return rhythmView;
        }


		/**
		 * A ViewStub removes itself from the hierarchy when inflated, so this lookup works only
		 * once per stub id; getRhythmView guards that through its cache.
		 */
		public final View inflateStub(int stubId) {
			ViewStub stub = (ViewStub) view.findViewById(stubId);
			return stub.inflate();
		}
	}

	public static class ProgramPresenter extends Presenter {

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent) {
			final int layoutResId;
			// The first true check picks the layout, so the adv layout wins whenever either of its
			// flags is set, even if the strict region flag is also on.
			if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()){
				layoutResId =  R.layout.item_program_adv;
			} else if (FeatureFlags.isRegionAllowedStrict()){
				layoutResId =  R.layout.item_program_kklive;
			} else {
				layoutResId =  R.layout.item_program;
			}
			Context mcontext=parent.getContext();
			View view  = LayoutInflater.from(mcontext).inflate(layoutResId, parent, false);
			ScaleSizeUtil.getInstance().scaleView(view);
			return new ProgramViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder vh, Object item) {
			if (!(vh instanceof ProgramViewHolder) || !(item instanceof Program)) return;
			Program program = (Program) item;
			ProgramViewHolder pvh = (ProgramViewHolder) vh;

			pvh.nameView.setText(program.getName());
			pvh.nameView.setSelected(false);
			// start is in seconds, so it is scaled to milliseconds for formatting.
			pvh.timeView.setText(TimeUtils.formatHourMinute(program.getStart() * 1000L));

			// now is converted to seconds to match the program's start and end.
			final long now = AppConfig.getInstance().getServerTime()/1000;

			// Only past programs may hide the state label
			boolean showState = true;

			// In live mode the program containing playbackTime (start <= playbackTime < end) is
			// marked first. Example with now 1000, start 900 and end 1100: playbackTime 950 gives
			// "回看中", while playbackTime 1050 is after now and gives "抢先看".
			if (ProgramItems.isLiveMode) {
				if (program.getStart()<=ProgramItems.playbackTime && program.getEnd()>ProgramItems.playbackTime) {
					pvh.stateView.setText(ProgramItems.playbackTime> now?"抢先看":"回看中");
					pvh.getRhythmView().setVisibility(View.VISIBLE);
				} else {
					// A program ending exactly at now is not treated as past; with start <= now it
					// falls through to "直播中".
					if (program.getEnd() < now) {
						showState = ProgramItems.stateVisible;
						pvh.stateView.setText(ProgramItems.getStatusText(program));
					} else if (program.getStart() > now) {
						pvh.stateView.setText(ProgramItems.isReserved(program) ? "已预约" : "预约");
					} else {
						pvh.stateView.setText("直播中");
					}
					pvh.getRhythmView().setVisibility(View.GONE);
				}
			} else {
				if (program.getEnd() < now) {
					showState = ProgramItems.stateVisible;
					pvh.stateView.setText(ProgramItems.getStatusText(program));
					pvh.getRhythmView().setVisibility(View.GONE);
				} else if (program.getStart() > now) {
					pvh.stateView.setText(ProgramItems.isReserved(program) ? "已预约" : "预约");
					pvh.getRhythmView().setVisibility(View.GONE);
				} else {
					pvh.stateView.setText("直播中");
					pvh.getRhythmView().setVisibility(View.VISIBLE);
				}
			}

			// Visibility is reset on every bind. Only an ended program can hide the label, and
			// only when stateVisible is false.
			pvh.stateView.setVisibility(showState ? View.VISIBLE : View.GONE);

			// Sets the default marker look on each bind; the strict region flavor in applyColors
			// then overrides it.
			pvh.getRhythmView().setColor(R.drawable.selector_rhy_default);

			// Colors are chosen after the label text is set, because pickTextColor and
			// pickBackground inspect that text.
			ProgramItems.applyFocusState(vh, (Program) item, false);
		}

		@Override
		public void onUnbindViewHolder(ViewHolder viewHolder) {
		}
	}

	@Override
	public Presenter createPresenter() {
		return new ProgramPresenter();
	}

	 /**
	  * When false, ended programs show no label, and applyColors hides the state icon and falls
	  * back to the simplified state.
	  */
	 static public boolean stateVisible=true;

	 /**
	  * Its pid and buildId drive the reservation and status lookups. When null, reservations read
	  * as absent and status is looked up with an empty pid.
	  */
	 static public Channel.PinDao selectedChannel;

	 /**
	  * When true, the program containing playbackTime is marked as the one being watched, rather
	  * than the one airing now.
	  */
	 static public boolean isLiveMode;

	 /**
	  * Playback position in seconds, compared against program start and end.
	  */
	 static public long playbackTime;

	/**
	 * After a reservation change, rewrites only the label of a future program, comparing in
	 * milliseconds. Past and current rows and out-of-range positions are left alone, and colors
	 * are not recomputed.
	 */
	public void refreshReserveText(int movePosition) {
		if (movePosition < 0 || movePosition >= getItemCount())
			return;

		final Presenter.ViewHolder viewholder = getViewHolder(movePosition);

		if (! (viewholder instanceof ProgramViewHolder))
			return;

		final Object item = getItem(movePosition);
		if (!(item instanceof Program))
			return;

		ProgramViewHolder pvh = (ProgramViewHolder) viewholder;
		Program program =(Program) item;

		if (program.getStart()*1000L > AppConfig.getInstance().getServerTime()) {
			pvh.stateView.setText(isReserved(program) ? "已预约" : "预约");
		}
	}

	public static boolean isReserved(Program program) {
		// False whenever no channel is selected or program is null; otherwise AppointmentManager
		// answers, keyed by the channel's pid and buildId.
		return selectedChannel != null
				&& program != null
				&& AppointmentManager.getInstance().hasAppointmentFor(
				selectedChannel.getPid(), selectedChannel.getBuildId(), program
		);
	}

	 public static void applyFocusState(Presenter.ViewHolder focusedViewHolder, Program program, boolean hasFocus) {
		if (! (focusedViewHolder instanceof ProgramViewHolder))
			return ;

		ProgramViewHolder vh = (ProgramViewHolder) focusedViewHolder;
		// The name view's selected state follows focus, and the background appears only on a
		// focused row.
		vh.nameView.setSelected(hasFocus);
		vh.rootView.setBackgroundResource(hasFocus ? R.drawable.bg_item_maincontent: 0);

		applyColors(vh, program, hasFocus);

	}




	public static String getStatusText(Program programInDb) {
		return getPlaybackLabel(programInDb);
	}





	/**
	 * Only states below zero and state 1 get past the first check, and only on a non-level-one
	 * channel with login open; everything else gets the plain default. Example in the default
	 * flavor (neither adv flag nor strict region), unfocused, with a label lacking "预约": state 1
	 * with vipOpen returns color_viptxt_end, and state -1 returns color_txt.
	 */
	public static int pickTextColor(Resources res, boolean focused, int state, String label) {
		int defaultTxt;
		defaultTxt = res.getColor(focused ? (FeatureFlags.isRegionAllowedStrict() ? R.color.color_crumb : R.color.white) : R.color.white_60);
		if (state > 1 || state == 0 || ChannelHelper.isLevelOneChannel(selectedChannel) || !AppConfig3.getInstance().loginOpen)
			return defaultTxt;
		int simpleTxt, vipTxt;
		simpleTxt = res.getColor(focused ? R.color.white : R.color.color_txt);
		vipTxt = res.getColor(focused ? R.color.white : R.color.color_viptxt_end);
		// The flavor overrides run only after the early return, so they never change the early
		// default.
		if (!FeatureFlags.isLoginAllowed() && !FeatureFlags.isFeatureDisabled()){
			if (FeatureFlags.isRegionAllowedStrict()){
				defaultTxt = res.getColor(focused ? R.color.white : R.color.color_kklive_txt);
				simpleTxt = res.getColor(focused ? R.color.color_crumb : R.color.color_txt);
				vipTxt = res.getColor(focused ? R.color.color_crumb : R.color.color_item_vipend);
			}
		}else{
			defaultTxt = res.getColor(focused ? R.color.white : R.color.color_adv_txt);
		}
		if (ChannelHelper.isLevelOneChannel(selectedChannel)&&AppConfig3.getInstance().vipOpen&&state<=0)
			return vipTxt;
		if (!TextUtils.isEmpty(label)&&label.contains("预约"))
			return defaultTxt;
		return state>0&&AppConfig3.getInstance().vipOpen ? vipTxt : simpleTxt;
	}

	/**
	 * Applies the same gate as pickTextColor; the flavor choice only changes the background
	 * returned for labels containing "预约". Example: state -1, unfocused, with a label lacking
	 * "预约", gives bg_programstate_login.
	 */
	public static int pickBackground(boolean focused, int state, String label) {
		int defaultTxt;
		defaultTxt = focused ? R.drawable.bg_programstate_focus : R.drawable.bg_programstate_default;
		if (state > 1 || state == 0 || ChannelHelper.isLevelOneChannel(selectedChannel) || !AppConfig3.getInstance().loginOpen)
			return defaultTxt;
		final int simpleTxt, vipTxt;
		simpleTxt = focused ? R.drawable.bg_programstate_focus : R.drawable.bg_programstate_login;
		vipTxt = focused ? R.drawable.bg_programstate_focus : R.drawable.bg_programstate_vip;
		if (ChannelHelper.isLevelOneChannel(selectedChannel)&&AppConfig3.getInstance().vipOpen&&state<=0)
			return vipTxt;
		if (!FeatureFlags.isLoginAllowed() && !FeatureFlags.isFeatureDisabled()){
			if (FeatureFlags.isRegionAllowedStrict()){
				defaultTxt = focused ? R.drawable.bg_programstate_kklive_focus : R.drawable.bg_programstate_kklive_nor;
			}
		}else{
			defaultTxt = focused ? R.drawable.bg_programstate_focus : R.drawable.bg_programstate_default_adv;
		}
		if (!TextUtils.isEmpty(label)&&label.contains("预约"))
			return defaultTxt;
		return state>0&&AppConfig3.getInstance().vipOpen ? vipTxt : simpleTxt;
	}

	// state < 0: login needed, 0: playing, 1: VIP needed, otherwise: reservable
	 public static int getStateIcon(int state, boolean focused) {
		if (state < 0) {
			return focused ? R.drawable.ic_program_state_lfocus : R.drawable.ic_program_state_login;
		} else if (state == 0) {
			return focused ? R.drawable.ic_program_state_pfocus : R.drawable.ic_program_state_playing;
		} else if (state == 1) {
			return focused ? R.drawable.ic_program_state_vfocus : R.drawable.ic_program_state_vip;
		}
		return focused ? R.drawable.ic_program_state_ofocus : R.drawable.ic_program_state_order;
	}

	/**
	 * Returns "" for null. Otherwise the status comes from EpgCache using the selected channel's
	 * pid, or "" when no channel is selected. Example with login open, a non-level-one channel,
	 * vipOpen and a logged-in user: state -1 gives "可回看" and state 1 gives "会员可回看". With the user
	 * logged out, state -1 gives "登录可回看".
	 */
	public static String getPlaybackLabel(Program program) {
		if (program == null) return "";
		if (!AppConfig3.getInstance().loginOpen||ChannelHelper.isLevelOneChannel(selectedChannel)){
			return "可回看";
		}
		final Channel.PinDao cnv = selectedChannel;
		int state = EpgCache.getInstance().checkProgramStatus(program, cnv!=null?cnv.getPid(): "");
		if (state < 0&&UserManager.getInstance().isLoggedIn()) {
			return "可回看";
		} else if (state == 1&&!AppConfig3.getInstance().vipOpen&&UserManager.getInstance().isLoggedIn()) {
			return "可回看";
		}else {
			return state<0|| !AppConfig3.getInstance().vipOpen ? "登录可回看" : "会员可回看";
		}
	}

	 public static void applyColors(ProgramViewHolder vh, Program program, boolean focused) {
		if (vh == null)
			return;

		int state;
		final Resources res = vh.stateView.getContext().getResources();
		Channel.PinDao channel = selectedChannel;
		String pid = channel == null ? "" : channel.getPid();

		state = EpgCache.getInstance().checkProgramStatus(program, pid);
		int resId = 0;

		// When the icon path is off, the real status is replaced by 0 for an airing program or 2
		// otherwise. Both values make pickTextColor and pickBackground return their plain
		// defaults, and the icon is hidden.
		if (ProgramItems.stateVisible && !ChannelHelper.isLevelOneChannel(selectedChannel) && AppConfig3.getInstance().loginOpen) {
			resId = getStateIcon(state, focused);
		} else {
			if (EpgCache.isAiring(program)) {
				state = 0;
			} else {
				state = 2;
			}
			vh.iconView.setVisibility(View.GONE);
		}

		vh.stateView.setTextColor(pickTextColor(res, focused, state, vh.stateView.getText().toString()));
		// Three flavors follow. The first two show the icon when one was picked; the last leaves
		// icon visibility unchanged and styles the label background instead.
		if (FeatureFlags.isLoginAllowed() || FeatureFlags.isFeatureDisabled()) {
			vh.nameView.setTextColor(res.getColor(focused ? R.color.white : R.color.white_90));
			vh.timeView.setTextColor(res.getColor(focused ? R.color.white : R.color.white_60));
			if (resId != 0) {
				vh.iconView.setVisibility(View.VISIBLE);
				ImageUtils.loadResource(vh.iconView, resId);
			}
		} else if (FeatureFlags.isRegionAllowedStrict()) {
			vh.timeView.setTextColor(res.getColor(focused ? R.color.color_crumb : R.color.white_70));
			vh.nameView.setTextColor(res.getColor(focused ? R.color.color_crumb : R.color.white));
			// Reads the field directly, so getRhythmView must already have run for this holder, as
			// onBindViewHolder ensures.
			vh.rhythmView.setColor(focused ? R.drawable.bg_item_kklive_rhg : R.drawable.bg_item_kklive_rhg_y);
			if (resId != 0) {
				vh.iconView.setVisibility(View.VISIBLE);
				ImageUtils.loadResource(vh.iconView, resId);
			}
		} else {
			vh.stateView.setBackgroundResource(pickBackground(focused, state, vh.stateView.getText().toString()));
			vh.nameView.setTextColor(res.getColor(focused ? R.color.white : R.color.white_90));
			vh.timeView.setTextColor(res.getColor(focused ? R.color.white : R.color.white_60));
		}
	}
}
