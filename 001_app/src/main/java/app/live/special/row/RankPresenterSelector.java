/*
 * Binds Special.TeamRank items into leanback standings cards. RankPresenter inflates and scales
 * one card layout, and RankViewHolder caches its children by id. Each bind sets the optional group
 * name, a rank badge whose style depends on FeatureFlags.isLoginOrRegion(), the team logo and
 * name, a tag shown only for ranks up to 2, and four match figures drawn in a font loaded from the
 * app's assets. Unless DeviceInfo.isLegacyDevice() returns true, the bind ends by installing a
 * focus listener that animates the score container.
 */
package app.live.special.row;

import android.content.Context;
import android.graphics.Typeface;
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
import app.core.DeviceInfo;
import app.core.FeatureFlags;
import app.core.RoundedRectDrawable;
import app.grid.row.BaseBridgeAdapter;
import app.image.glide.GlideImageLoader;

/**
 * Supplies a new RankPresenter to the row each time BaseBridgeAdapter asks through
 * createPresenter.
 */
public class RankPresenterSelector extends BaseBridgeAdapter {
    @Override
    public Presenter createPresenter() {
        return new RankPresenter();
    }

    public static class RankPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            // The card is inflated without attaching to parent; the row attaches it, and scaling
            // is applied once here rather than on each bind.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialchild_rank, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new RankViewHolder(view);
        }

        /**
         * Matches the rank string against "1", "2" and "3" with TextUtils.equals, so null or any
         * other text, for example "12", selects ic_psecial_rank4. The SDK check uses the
         * theme-aware getDrawable on API 21 and above.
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

            if (Build.VERSION.SDK_INT >= 21) {
                return context.getResources().getDrawable(drawId, context.getTheme());
            } else {
                return context.getResources().getDrawable(drawId);
            }
        }

        /**
         * Same mapping as loadRankDrawable but to color ints: the three listed ranks get their own
         * value, and everything else, null included, gets 0x33ffffff.
         */
        public final int rankColor(String rank) {
            if (TextUtils.equals("1", rank)) {
                return 0xfffa4141;
            } else if (TextUtils.equals("2", rank)) {
                return 0xfffa8241;
            } else if (TextUtils.equals("3", rank)) {
                return 0xfffaa741;
            } else {
                return 0x33ffffff;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            // Binding only happens when both the holder and item have the expected types;
            // otherwise the card is left as it was.
            if (viewHolder instanceof RankViewHolder && item instanceof Special.TeamRank) {
                Special.TeamRank rank = (Special.TeamRank) item;
                final RankViewHolder vh = (RankViewHolder) viewHolder;

                String gName = rank.getGName();
                // The whole container is hidden for a null or empty group name, not just the text
                // view. It is shown again for a non-empty one because a recycled card may still be
                // hidden from a previous team.
                if (TextUtils.isEmpty(gName)){
                    RankViewHolder.getGNameContainer(vh).setVisibility(View.GONE);
                }else {
                    RankViewHolder.getGNameContainer(vh).setVisibility(View.VISIBLE);
                    RankViewHolder.getGName(vh).setText(gName);
                }

                // With the flag on, only the rank drawable is set as background; with it off, the
                // rank text is drawn over a RoundedRectDrawable built from rankColor and a size
                // scaled from 6.
                if (FeatureFlags.isLoginOrRegion()){
                    RankViewHolder.getRank(vh).setBackground(loadRankDrawable(RankViewHolder.getRank(vh).getContext(), rank.getTeamRank()));
                }else {
                    RankViewHolder.getRank(vh).setText(rank.getTeamRank());
                    RoundedRectDrawable rankBg = new RoundedRectDrawable(rankColor(rank.getTeamRank()), ScaleSizeUtil.getInstance().scaleHeight(6));
                    RankViewHolder.getRank(vh).setBackground(rankBg);
                }


                // The logo URL goes straight to GlideImageLoader.loadSimple with no empty check
                // and no placeholder.
                GlideImageLoader.loadSimple(RankViewHolder.getLogo(vh).getContext(),rank.getTeamLogo(),RankViewHolder.getLogo(vh));
                RankViewHolder.getName(vh).setText(rank.getTeamName());
                // unparsable ranks count as 3, so no tag is shown
                int r = 3;
                // Integer.parseInt throws for null, blank or non-numeric text, and the broad catch
                // keeps the default. For example, "2" gives r = 2 and shows the tag; "0" and "-1"
                // also pass r <= 2 and show it; "15" hides it.
                try {
                    r = Integer.parseInt(rank.getTeamRank());
                } catch (Exception eee) {

                }
                // Visibility is written on every bind so a recycled card drops a tag left over
                // from a higher-ranked team; the tag background is only rebuilt when the tag is
                // shown.
                RankViewHolder.getTag(vh).setVisibility(r <= 2 ? View.VISIBLE : View.GONE);
                if (r <= 2) {
                    RankViewHolder.getTag(vh).setBackground(new RoundedRectDrawable(0xffff8401, ScaleSizeUtil.getInstance().scaleHeight(4)));
                }
                RankViewHolder.getNum(vh).setText(rank.getMatchNum());
                RankViewHolder.getResult(vh).setText(rank.getMatchResult());
                RankViewHolder.getPoint(vh).setText(rank.getMatchPoint());
                RankViewHolder.getScore(vh).setText(rank.getMatchScore());
                // The typeface is created from the asset on each bind and shared by the four
                // figure views. createFromAsset throws if the path names no font file in the
                // assets.
                Typeface tf = Typeface.createFromAsset(RankViewHolder.getNum(vh).getContext().getAssets(), "fonts/DINAlternateBold.ttf");
                RankViewHolder.getNum(vh).setTypeface(tf);
                RankViewHolder.getResult(vh).setTypeface(tf);
                RankViewHolder.getPoint(vh).setTypeface(tf);
                RankViewHolder.getScore(vh).setTypeface(tf);
                // On devices flagged as legacy, the method returns before this bind sets any focus
                // listener, so the score container is not animated on focus.
                if (DeviceInfo.isLegacyDevice()) {
                    return;
                }
                vh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        AnimationUtil.playSurprise(RankViewHolder.getScoreContainer(vh), hasFocus);
                    }
                });
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }
    }

    /**
     * Caches every child view by id when the card is created; each static getter returns one of
     * these fields unchanged.
     */
    public static class RankViewHolder extends Presenter.ViewHolder {
        public TextView gName,rank, name, tag, num, result, point,score;
        public ImageView logo;
        public View gNameContainer,scoreContainer;

        public RankViewHolder(View view) {
            super(view);
            gName = view.findViewById(R.id.item_specialrank_gname);
            rank = view.findViewById(R.id.item_specialrank_rank);
            name = view.findViewById(R.id.item_specialrank_name);
            tag = view.findViewById(R.id.item_specialrank_tag);
            num = view.findViewById(R.id.item_specialrank_num);
            result = view.findViewById(R.id.item_specialrank_result);
            point = view.findViewById(R.id.item_specialrank_point);
            score = view.findViewById(R.id.item_specialrank_score);
            logo = view.findViewById(R.id.item_specialrank_logo);
            gNameContainer = view.findViewById(R.id.item_specialrank_gnamecontainer);
            scoreContainer = view.findViewById(R.id.item_specialrank_scorecontainer);
        }

        public static View getGNameContainer(RankViewHolder vh) {
            return vh.gNameContainer;
        }

        public static TextView getScore(RankViewHolder vh){
            return vh.score;
        }

        public static View getScoreContainer(RankViewHolder vh){
            return vh.scoreContainer;
        }

        public static TextView getGName(RankViewHolder vh) {
            return vh.gName;
        }

        public static TextView getRank(RankViewHolder vh) {
            return vh.rank;
        }

        public static ImageView getLogo(RankViewHolder vh) {
            return vh.logo;
        }

        public static TextView getName(RankViewHolder vh) {
            return vh.name;
        }

        public static TextView getTag(RankViewHolder vh) {
            return vh.tag;
        }

        public static TextView getNum(RankViewHolder vh) {
            return vh.num;
        }

        public static TextView getResult(RankViewHolder vh) {
            return vh.result;
        }

        public static TextView getPoint(RankViewHolder vh) {
            return vh.point;
        }
    }
}
