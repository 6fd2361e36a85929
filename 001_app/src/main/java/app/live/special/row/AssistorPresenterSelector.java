/*
 * Binds Special.Assistor items into leanback cards for a row. createPresenter hands the row an
 * AssistorPresenter, whose onCreateViewHolder inflates and scales one card layout and wraps it in
 * an AssistorViewHolder that looks up the child views once. onBindViewHolder fills those cached
 * views: it picks the rank badge style by FeatureFlags.isLoginOrRegion(), loads the player and
 * team images, and installs a focus listener that animates the focus view. The two rank helpers
 * give the rank strings "1", "2" and "3" their own drawable or color and send every other value to
 * one shared fallback.
 */
package app.live.special.row;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import api.live.Special;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.AnimationUtil;
import app.core.FeatureFlags;
import app.core.RoundedRectDrawable;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageUtils;

/**
 * Supplies the presenter for this row through BaseBridgeAdapter's createPresenter; each call
 * builds a new AssistorPresenter.
 */
public class AssistorPresenterSelector extends BaseBridgeAdapter {
    @Override
    public Presenter createPresenter() {
        return new AssistorPresenter();
    }

    public static class AssistorPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialchild_assistor, parent, false);
            // Scaling happens only when a card is created, so binds on recycled holders do not
            // scale the card again.
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new AssistorViewHolder(view);
        }

        /**
         * TextUtils.equals accepts null, so a null or unexpected rank such as "4" or "01" falls
         * through to ic_psecial_rank4 instead of throwing.
         */
        public final Drawable loadRankDrawable(Context context, String rank) {
            int drawId;
            if (TextUtils.equals("1", rank)) {
                drawId = R.drawable.ic_psecial_rank1;
            } else if (TextUtils.equals("2", rank)) {
                drawId = R.drawable.ic_psecial_rank2;
            } else if (TextUtils.equals("3", rank)) {
                drawId = R.drawable.ic_psecial_rank3;
            } else {
                drawId = R.drawable.ic_psecial_rank4;
            }
            // The two-argument getDrawable, which resolves theme attributes, exists only from API
            // level 21; older platforms use the one-argument form.
            if (Build.VERSION.SDK_INT >= 21) {
                return context.getResources().getDrawable(drawId, context.getTheme());
            } else {
                return context.getResources().getDrawable(drawId);
            }
        }

        /**
         * Ranks "1" to "3" each get their own color int, and any other value, null included, gets
         * 0x33ffffff; the result fills the RoundedRectDrawable behind the rank text.
         */
        public final int rankColor(String rank) {
            if (TextUtils.equals(rank, "1")) {
                return 0xfffa4141;
            } else if (TextUtils.equals(rank, "2")) {
                return 0xfffa8241;
            } else if (TextUtils.equals(rank, "3")) {
                return 0xfffaa741;
            } else {
                return 0x33ffffff;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            // Both type checks must pass; any other item or holder is ignored and the card keeps
            // whatever it showed before.
            if (item instanceof Special.Assistor && viewHolder instanceof AssistorViewHolder) {
                Special.Assistor assistor = (Special.Assistor) item;
                final AssistorViewHolder vh = (AssistorViewHolder) viewHolder;
                // Visibility is set both ways on every bind because holders are recycled, and a
                // previous item may have hidden the title.
                AssistorViewHolder.getTitle(vh).setVisibility(assistor.getShowHead() ? View.VISIBLE : View.GONE);
                // With the flag on, the rank only gets a drawable background and its text is not
                // set in this branch; with it off, the rank string is drawn as text over a
                // RoundedRectDrawable built from rankColor and a size scaled from 6.
                if (FeatureFlags.isLoginOrRegion()){
                    AssistorViewHolder.getRank(vh).setBackground(loadRankDrawable(AssistorViewHolder.getRank(vh).getContext(), assistor.getRank()));
                }else {
                    AssistorViewHolder.getRank(vh).setText(assistor.getRank());
                    RoundedRectDrawable rankBg = new RoundedRectDrawable(rankColor(assistor.getRank()), ScaleSizeUtil.getInstance().scaleHeight(6));
                    AssistorViewHolder.getRank(vh).setBackground(rankBg);
                }
                // An empty or null logo skips the remote load and shows ic_special_default
                // directly; the same resource is the thumbnail placeholder, so both paths fall
                // back to one image.
                if (TextUtils.isEmpty(assistor.getPlayerLogo())) {
                    ImageUtils.loadResource(AssistorViewHolder.getHead(vh), R.drawable.ic_special_default);
                } else {
                    ImageUtils.loadThumbnail(AssistorViewHolder.getHead(vh).getContext(), assistor.getPlayerLogo(), R.drawable.ic_special_default, AssistorViewHolder.getHead(vh));
                }
                if (TextUtils.isEmpty(assistor.getTeamLogo())) {
                    ImageUtils.loadResource(AssistorViewHolder.getTeamLogo(vh), R.drawable.ic_special_default);
                } else {
                    // The team logo goes through GlideImageLoader.loadSimple, and no placeholder
                    // is passed here, unlike the player image.
                    GlideImageLoader.loadSimple(AssistorViewHolder.getTeamLogo(vh).getContext(), assistor.getTeamLogo(), AssistorViewHolder.getTeamLogo(vh));
                }
                AssistorViewHolder.getName(vh).setText(assistor.getPlayerName());
                AssistorViewHolder.getScore(vh).setText(assistor.getScore());
                // The listener captures the final vh and replaces any listener from an earlier
                // bind, since a View holds only one OnFocusChangeListener.
                vh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        AnimationUtil.playSurprise(AssistorViewHolder.getFocus(vh), hasFocus);
                    }
                });
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }
    }

    /**
     * Looks up the card's child views by id once at construction so binds avoid repeated
     * findViewById calls; the static getters return these fields unchanged.
     */
    public static class AssistorViewHolder extends Presenter.ViewHolder {
        public TextView rank, name, score;
        public ImageView head;
        public View title, focus;
        public ImageView teamLogo;

        public AssistorViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.item_specialchild_assistorrannk);
            name = view.findViewById(R.id.item_specialchild_assistorname);
            score = view.findViewById(R.id.item_specialchild_assistorscore);
            head = view.findViewById(R.id.item_specialchild_assistorhead);
            title = view.findViewById(R.id.item_specialchild_assistortitle);
            focus = view.findViewById(R.id.item_specialchild_assistorfocus);
            teamLogo = view.findViewById(R.id.item_specialchild_teamlogo);
        }

        public static View getTitle(AssistorViewHolder vh) {
            return vh.title;
        }

        public static TextView getRank(AssistorViewHolder vh) {
            return vh.rank;
        }

        public static ImageView getHead(AssistorViewHolder vh) {
            return vh.head;
        }

        public static ImageView getTeamLogo(AssistorViewHolder vh) {
            return vh.teamLogo;
        }

        public static TextView getName(AssistorViewHolder vh) {
            return vh.name;
        }

        public static TextView getScore(AssistorViewHolder vh) {
            return vh.score;
        }

        public static View getFocus(AssistorViewHolder vh) {
            return vh.focus;
        }
    }
}
