/*
 * Presents section title strings and lets callers restyle a single title by position. Binding sets
 * the text at a scaled 38px size and clears fake bold, so bold from updateItemStyle lasts only
 * until the holder is rebound. updateItemStyle uses a fixed focus color when the title is focused
 * and the flag allows. Otherwise it picks white or white_80 by the bold flag, then applies bold.
 */
package app.live.special.row;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.core.FeatureFlags;
import app.grid.row.BaseBridgeAdapter;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

/**
 * 专题子页面 主要是提供了更新标题状态的接口
 */
public class SpecialTitlePresenter extends BaseBridgeAdapter {
    @Override
    public Presenter createPresenter() {
        return new SpecialTitleItemPresenter();
    }

    public static class SpecialTitleItemPresenter extends Presenter {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_specialchild_title, parent, false);
            ScaleSizeUtil.getInstance().scaleViewNew(mView);
            return new SpecialTitleHolder(mView);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            // Both casts are unchecked: the holder must be a SpecialTitleHolder and the item a
            // String, or a ClassCastException is thrown.
            SpecialTitleHolder vh = (SpecialTitleHolder) viewHolder;
            vh.titleView.setText((String) item);
            vh.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    ScaleSizeUtil.getInstance().scaleTextSize(38.0F));
            vh.titleView.getPaint().setFakeBoldText(false);
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
        }
    }

    public static class SpecialTitleHolder extends Presenter.ViewHolder {
        public TextView titleView;

        public SpecialTitleHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.item_specialchild_titletv);
        }
    }

    /**
     * 更新特定标题的样式
     *
     * @param position       标题位置
     * @param isFocused      是否获得焦点
     * @param supportFakeBold 是否加粗
     */
    public void updateItemStyle(int position, boolean isFocused, boolean supportFakeBold) {
        // Any exception thrown while looking up or styling the holder is swallowed, which can
        // leave that title unchanged or only partly styled.
        try {
            Presenter.ViewHolder vh = getViewHolder(position);
            if (vh instanceof SpecialTitleHolder) {
                SpecialTitleHolder holder = (SpecialTitleHolder) vh;
                // The focus color applies only when the flag holds. A title that is focused with
                // supportFakeBold true but the flag off falls through and gets white.
                if (isFocused && FeatureFlags.isLoginOrRegion()) {
                    holder.titleView.setTextColor(0xFF4C3C02);
                } else {
                    Resources resources = holder.titleView.getContext().getResources();
                    int color;
                    if (supportFakeBold) {
                        color = resources.getColor(R.color.white);
                    } else {
                        color = resources.getColor(R.color.white_80);
                    }
                    holder.titleView.setTextColor(color);
                }
                // Bold is set after either color branch and depends only on supportFakeBold.
                holder.titleView.getPaint().setFakeBoldText(supportFakeBold);
            }
        } catch (Exception ignored) {
        }
    }
}
