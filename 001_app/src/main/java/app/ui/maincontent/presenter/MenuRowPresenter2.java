/*
 * Renders a Leanback row of menu entries, each a MenuStreamData shown as a title, an optional icon
 * and a VIP tag. MenuRowPresenter2 only supplies MenuItemPresenter, which inflates and scales each
 * item, sets its title and installs a focus listener. That listener swaps the background and calls
 * the static bindMenuItem, so the first bind and every focus change go through the same colour and
 * icon choices. An entry counts as VIP when its level is 2 and the RenmeLixManager trial flag is
 * on.
 */
package app.ui.maincontent.presenter;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.core.AnimationUtil;
import app.core.ViewUtil;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.ImageUtils;
import app.reminder.DebugFlags;
import app.renmelix.RenmeLixManager;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.maincontent.data.MenuStreamData;

/**
 * 菜單列表 Presenter，綁定每個 MenuStreamData 到 ViewHolder
 */
public class MenuRowPresenter2 extends BaseBridgeAdapter {

    /* ---------- Public API ---------- */
    @Override public Presenter createPresenter() { return new MenuItemPresenter(); }

    /* ---------- ViewHolder ---------- */

    public static class MenuViewHolder extends Presenter.ViewHolder {
        /**
         * Looked up once in the constructor from item_menu_stream. bindMenuItem restyles them on
         * every bind and focus change.
         */
        TextView titleView; View rootView; ImageView iconView;
        View vipTagView;
        public MenuViewHolder(View v) {
            super(v);
            titleView  = v.findViewById(R.id.item_menu_tv);
            iconView   = v.findViewById(R.id.item_menu_iv);
            rootView   = v.findViewById(R.id.item_menu_root);
            vipTagView = v.findViewById(R.id.item_menu_viptag);
        }
    }

    public static class MenuItemPresenter extends androidx.leanback.widget.Presenter {

        @Override public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // attachToRoot is false because the list attaches the view itself. ScaleSizeUtil
            // resizes the tree before the holder caches its child views.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_stream, parent, false);
            ScaleSizeUtil.getInstance().scaleView(v);
            return new MenuViewHolder(v);
        }
        @Override
        public void onBindViewHolder(ViewHolder h, Object item) {
            // Holders or items of any other type are ignored, so a mixed adapter does not throw
            // here.
            if (!(h instanceof MenuViewHolder)) return;
            MenuViewHolder vh = (MenuViewHolder) h;
            if (!(item instanceof MenuStreamData)) return;
            try {
                final MenuStreamData menuInfo = (MenuStreamData) item;
                // With debug flags on, the title gets a second line holding the stream id in
                // parentheses. The size span starts at the title's length, so only that part uses
                // the scaled size 13: for title "News" and id 7 the text is "News\n(7)" and the
                // span covers indices 4 to 8.
                if (DebugFlags.enabled) {
                    StringBuilder sb = new StringBuilder(menuInfo.getTitle());
                    sb.append("\n(");
                    sb.append(menuInfo.getStreamId());
                    sb.append(")");
                    SpannableString span = new SpannableString(sb.toString());
                    span.setSpan(new AbsoluteSizeSpan((int) ScaleSizeUtil.getInstance().scaleTextSize(13)), menuInfo.getTitle().length(), span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    vh.titleView.setText(span);
                } else {
                    vh.titleView.setText(menuInfo.getTitle());
                }
                // Captured once per bind for the listener's background choice. bindMenuItem
                // recomputes the same test on each call.
                final boolean isVip = (menuInfo.getLevel() == 2
                        && RenmeLixManager.getInstance().trialEnabled);
                vh.rootView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean focused) {
                        if (focused) {
                            if (isVip) {
                                view.setBackgroundResource(R.drawable.selector_item_menu_vipfocus);
                            } else {
                                view.setBackgroundResource(R.drawable.selector_item_menu_focus);
                            }
                        } else {
                            view.setBackgroundResource(R.drawable.selector_item_menu_default);
                        }
                        bindMenuItem(vh, menuInfo, focused);
                        AnimationUtil.playSurprise(view, focused);
                    }
                });
                // Passes isSelector() as the focus flag, so a selected entry starts with its
                // focused colour and icon until the first focus change restyles it.
                bindMenuItem(vh, menuInfo, menuInfo.isSelector());
            } catch (Exception ignore) { }
        }
        @Override public void onUnbindViewHolder(ViewHolder h) { }
    }

    /**
     * Styles one holder for a focus state. The VIP tag is shown only for VIP entries, the title
     * colour comes from a small table, VIP entries get gradient text when unfocused, and selected
     * entries get a state icon. A null holder or null data returns at once, and exceptions are
     * swallowed.
     */
    public static void bindMenuItem(final MenuViewHolder vh, final MenuStreamData data, boolean focused) {
        if (vh == null || data == null) return;
        try {
            final boolean isVip = (data.getLevel() == 2
                    && RenmeLixManager.getInstance().trialEnabled);
            vh.vipTagView.setVisibility(isVip ? View.VISIBLE : View.GONE);
            vh.iconView.setVisibility(data.isSelector() ? View.VISIBLE : View.GONE);
            Resources r = vh.titleView.getContext().getResources();
            // VIP entries use color_viptxt_focus when focused and color_viptxt_end otherwise.
            // Other entries use white when focused, color_txt when selected but unfocused, and
            // keep this white_90 default in every other case.
            int colorId = R.color.white_90;
            if (isVip) {
                if (focused) {
                    colorId = R.color.color_viptxt_focus;
                } else {
                    colorId = R.color.color_viptxt_end;
                }
            } else {
                if (focused) {
                    colorId = R.color.white;
                } else if (data.isSelector()) {
                    colorId = R.color.color_txt;
                }
            }
            vh.titleView.setTextColor(r.getColor(colorId));
            // Called in every state with the condition as a flag, so the gradient is applied for
            // unfocused VIP entries and the flag is false for all others.
            ViewUtil.applyVipGradientText(vh.titleView, !focused && isVip, data.getTitle());
            if (!data.isSelector()) {
                vh.iconView.setVisibility(View.GONE);
            } else {
                // Four drawables cover VIP or plain crossed with focused or not; a focused plain
                // entry, for example, gets ic_maincontent_detail_focus.
                final int iconId;
                if (isVip) {
                    if (focused) {
                        iconId = R.drawable.ic_maincontent_detail_vipfocus;
                    } else {
                        iconId = R.drawable.ic_maincontent_detail_vipselect;
                    }
                } else {
                    if (focused) {
                        iconId = R.drawable.ic_maincontent_detail_focus;
                    } else {
                        iconId = R.drawable.ic_maincontent_detail_detail;
                    }
                }
                // The load is posted 10 ms later on the icon view. The runnable captures the final
                // iconId chosen in this call.
                vh.iconView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.loadResourceWithContext(vh.titleView.getContext(), iconId, vh.iconView, null);
                    }
                }, 10);
            }
        } catch (Exception ignore) { }
    }
}
