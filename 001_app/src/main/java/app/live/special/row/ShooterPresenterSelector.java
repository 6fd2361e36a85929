/*
 * Binds Special.Shooter items into leanback cards. ShooterPresenter inflates and scales one card
 * layout, and ShooterViewHolder caches its child views by id. Each bind toggles the header and
 * sets a rank badge whose style depends on FeatureFlags.isLoginOrRegion(). It also loads the
 * player image with a default fallback, joins team and position into one line, sets the score and
 * installs a focus animation. Here the rank is an int, so both rank helpers compare numbers rather
 * than strings.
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
import app.image.glide.ImageUtils;

/**
 * Supplies a new ShooterPresenter each time BaseBridgeAdapter calls createPresenter.
 */
public class ShooterPresenterSelector extends BaseBridgeAdapter {
    @Override
    public Presenter createPresenter() {
        return new ShooterPresenter();
    }

    public static class ShooterPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialchild_shooter, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(view);
            return new ShooterViewHolder(view);

        }

        /**
         * Ranks 1, 2 and 3 get their own drawable, and every other int, 0 and negatives included,
         * gets ic_psecial_rank4. The API 21 check picks the theme-aware getDrawable where it
         * exists.
         */
        public final Drawable loadRankDrawable(Context context, int rank) {
            int drawId;
            if (rank == 1) {
                drawId = R.drawable.ic_psecial_rank1;
            } else if (rank == 2) {
                drawId = R.drawable.ic_psecial_rank2;
            } else if (rank == 3) {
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
         * Same three-way split as loadRankDrawable, returning color ints; any rank outside 1 to 3
         * gets 0x33ffffff.
         */
        public final int rankColor(int rank) {
            if (rank == 1) {
                return 0xfffa4141;
            } else if (rank == 2) {
                return 0xfffa8241;
            } else if (rank == 3) {
                return 0xfffaa741;
            } else {
                return 0x33ffffff;
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            if (item instanceof Special.Shooter && viewHolder instanceof ShooterViewHolder) {
                Special.Shooter shooter = (Special.Shooter) item;
                final ShooterViewHolder vh = (ShooterViewHolder) viewHolder;

                // Header visibility is written on every bind so recycled cards follow the current
                // item's getShowHead().
                ShooterViewHolder.getTitle(vh).setVisibility(shooter.getShowHead() ? View.VISIBLE : View.GONE);

                if (FeatureFlags.isLoginOrRegion()){
                    ShooterViewHolder.getRank(vh).setBackground(loadRankDrawable(ShooterViewHolder.getRank(vh).getContext(), shooter.getRank()));
                }else {
                    // String.valueOf is needed because TextView.setText(int) treats an int as a
                    // string resource id and would look it up rather than print the rank.
                    ShooterViewHolder.getRank(vh).setText(String.valueOf(shooter.getRank()));
                    RoundedRectDrawable rankBg = new RoundedRectDrawable(rankColor(shooter.getRank()), ScaleSizeUtil.getInstance().scaleHeight(6));
                    ShooterViewHolder.getRank(vh).setBackground(rankBg);
                }

                // A null or empty player logo shows ic_special_default directly; otherwise the
                // same resource is used as the thumbnail placeholder.
                if (TextUtils.isEmpty(shooter.getPlayerLogo())) {
                    ImageUtils.loadResource(ShooterViewHolder.getHead(vh), R.drawable.ic_special_default);
                } else {
                    ImageUtils.loadThumbnail(ShooterViewHolder.getHead(vh).getContext(), shooter.getPlayerLogo(), R.drawable.ic_special_default, ShooterViewHolder.getHead(vh));
                }
                ShooterViewHolder.getName(vh).setText(shooter.getPlayerName());
                String team = shooter.getTeamName();
                // The position is appended only when it is non-empty. For example, team "Reds"
                // with position "FW" shows "Reds/FW", and with an empty position just "Reds".
                if (!TextUtils.isEmpty(shooter.getPosition())) {
                    team += "/" + shooter.getPosition();
                }
                ShooterViewHolder.getTeam(vh).setText(team);
                ShooterViewHolder.getScore(vh).setText(shooter.getScore());
                // The listener captures the final vh and replaces any set by an earlier bind;
                // focus changes animate only the focus view.
                vh.view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        AnimationUtil.playSurprise(ShooterViewHolder.getFocus(vh), hasFocus);
                    }
                });
            }
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {

        }
    }

    /**
     * Looks up the card's child views by id once at creation; the static getters return these
     * fields unchanged.
     */
    public static class ShooterViewHolder extends Presenter.ViewHolder {
        public TextView rank, name, team, score;
        public ImageView head;
        public View title, focus;

        public ShooterViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.item_specialchild_shooterrannk);
            name = view.findViewById(R.id.item_specialchild_shootername);
            team = view.findViewById(R.id.item_specialchild_shooterteam);
            score = view.findViewById(R.id.item_specialchild_shooterscore);
            head = view.findViewById(R.id.item_specialchild_shooterhead);
            title = view.findViewById(R.id.item_specialchild_shoottitle);
            focus = view.findViewById(R.id.item_specialchild_shootfocus);
        }

        public static View getTitle(ShooterViewHolder vh) {
            return vh.title;
        }

        public static TextView getRank(ShooterViewHolder vh) {
            return vh.rank;
        }

        public static ImageView getHead(ShooterViewHolder vh) {
            return vh.head;
        }

        public static TextView getName(ShooterViewHolder vh) {
            return vh.name;
        }

        public static TextView getTeam(ShooterViewHolder vh) {
            return vh.team;
        }

        public static TextView getScore(ShooterViewHolder vh) {
            return vh.score;
        }

        public static View getFocus(ShooterViewHolder vh) {
            return vh.focus;
        }
    }
}
