/*
 * Presents member product offers with an optional auto-dismiss countdown. initData builds the
 * product row with its touch and key hooks and a gradient title naming the channel. initView
 * starts an asynchronous product load and the countdown. The loaded list comes back on the main
 * thread to showProducts, which fills the grid or shows the failure layout, then preselects an
 * item. The dialog itself is the countdown Runnable: refreshCountdown and run repost each other
 * once a second until the count drops below zero. Any non-back key press on a product cancels the
 * countdown.
 */
package app.live.dialog;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.Presenter;

import api.live.Channel;
import api.market.Product;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.main.BaseDialogFragment;
import app.channel.ChannelHelper;
import app.core.AnimationUtil;
import app.core.FeatureFlags;
import app.core.TaskRunner2;
import app.ui.dialog.DialogStack;
import app.lifecycle.LivePlayer;
import app.product.ProductRepository;
import app.renmelix.RenmeLixManager;
import app.databinding.ProductDialogBinding;
import app.grid.listener.OnItemKeyListener;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.ui.maincontent.presenter.ProductRowPresenter;
import app.menu.ui.ProductQrDialog;

import java.util.List;

public class ProductDialog extends BaseDialogFragment<ProductDialogBinding>
        implements Runnable, OnItemViewClickedListener, OnItemViewFocusedListener {

    public static final String TAG = ProductDialog.class.getName();

    public ProductRowPresenter productAdapter;

    public Channel.PinDao selectedPin;

    /**
     * Seconds left before auto-dismiss. The default of -1 means no countdown and no automatic
     * dismissal.
     */
    public int countdown = -1;

    /**
     * The position that onItemViewFocused last marked selected. It stays -1 until the first focus
     * event seeds it from the grid.
     */
    public int lastFocusedPosition = -1;

    /**
     * The flag chooses ProductQrDialog over ProductDialog. Both get the same countdown and are
     * shown through DialogStack.show.
     */
    public static void showProductDialog(int countdown, FragmentManager manager, String tag) {
        if (FeatureFlags.isLoginOrRegion()) {
            ProductQrDialog dialog = new ProductQrDialog(countdown);
            DialogStack.show(dialog, manager, tag);
        } else {
            ProductDialog dialog = new ProductDialog(countdown);
            DialogStack.show(dialog, manager, tag);
        }
    }

    /**
     * Removing the pending run stops the countdown for good, since nothing here reposts it. The
     * hint is then set without seconds, on the main thread.
     */
    public final void scheduleTitleUpdate() {
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        TaskRunner2.getInstance().postToMain(this::showCloseHint);
    }

    private void showCloseHint() {
        binding.countdownText.setText("按【返回键】收起弹窗");
    }

    private void openRightsDialog(View view) {
        // 显示会员权益详情
        RightsDialog.show(getChildFragmentManager());
    }

    public ProductDialog(int countdown) {
        this.countdown = countdown;
    }

    public ProductDialog() {
    }

    @Override
    public ProductDialogBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return ProductDialogBinding.inflate(inflater, container, false);
    }

    public void setProductSelection(boolean b, boolean fromSelect, int position) {
        productAdapter.updateItem(b, fromSelect, position);
    }

    /**
     * The progress bar is hidden and uploadMemberPopupShow is called whether or not any products
     * arrived.
     */
    public final void showProducts(List<Product.MemberProduct> products) {
        binding.progressBar.setVisibility(View.GONE);
        RenmeLixManager.getInstance().uploadMemberPopupShow();
        if (products == null || products.isEmpty()) {
            binding.failLayout.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.INVISIBLE);
            binding.descImage.setVisibility(View.INVISIBLE);
            binding.actionButton.setVisibility(View.INVISIBLE);
            binding.actionButton.requestFocus();
            return;
        }
        productAdapter.replaceItems(products);
        binding.failLayout.setVisibility(View.GONE);
        //初始化默认选中第二个
        binding.grid.postDelayed(new Runnable() {
            @Override
            public void run() {
                int selectIndex = 0;
                if (products.size() > 1) {
                    //默认推荐选中第二个
                    selectIndex = 1;
                }
                binding.grid.setSelectedPosition(selectIndex);
                //设置焦点，触发选中事件
                binding.grid.requestFocus();
                productAdapter.setOnItemViewFocusedListener(ProductDialog.this);
                onItemViewFocused(
                        null,
                        productAdapter.getViewHolder(selectIndex),
                        products.get(selectIndex),
                        selectIndex,
                        true
                );
                try {
                    productAdapter.updateFocusedItem(selectIndex, selectIndex == binding.grid.getSelectedPosition());
                } catch (Exception e) {
                    // 忽略
                }

            }
        }, 60);
    }

    /**
     * inTask is false only for the first call from initView, so a negative countdown there just
     * shows the hint and keeps the dialog open. A count of 0 shows the plain hint but still
     * schedules one more tick. Example with a countdown of 3: 3S, 2S, 1S, the plain hint, then
     * dismissal about 4 seconds after opening.
     */
    public final void refreshCountdown(boolean inTask) {
        String text = "按【返回键】收起弹窗";
        if (countdown <= 0) {
            text = "按【返回键】收起弹窗";
        } else {
            text = String.format("按【返回键】收起弹窗 | %sS", countdown);
        }
        binding.countdownText.setText(text);
        if (countdown < 0) {
            if (inTask) {
                dismissAllowingStateLoss();
            }
            return;
        }
        // Removing first keeps only one pending tick, so repeated calls do not speed up the
        // countdown.
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        TaskRunner2.getInstance().getHandler().postDelayed(this, 1000L);
    }

    @Override
    public void onItemViewClicked(View view, int i, Presenter.ViewHolder itemViewHolder, Object o) {
        // A click only asks the presenter to load the QR code for that item if it still needs one.
        productAdapter.loadQrCodeIfNeeded(itemViewHolder, i);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // 移除倒计时任务
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
        super.onDismiss(dialog);
    }

    @Override
    public void run() {
        // The count is decremented before the test, so the tick that takes it from 0 to -1
        // dismisses without another redraw.
        if (--countdown < 0) {
            dismissAllowingStateLoss();
            return;
        }
        refreshCountdown(true);
    }

    @Override
    public void onItemViewFocused(View view, Presenter.ViewHolder viewHolder, Object o, int i, boolean b) {
        // When focus leaves an item, its selection is cleared with fromSelect true and the
        // focus-out animation plays.
        if (!b) {
            setProductSelection(false, true, i);
            AnimationUtil.playSurprise(viewHolder.view, b);
            return;
        }
        // The first focused event seeds the field from the grid. If focus lands on another
        // position, that one is deselected with fromSelect false before the new one is selected.
        // Example: preselected 1 then focus to 2 clears 1 and selects 2.
        if (lastFocusedPosition < 0) {
            lastFocusedPosition = binding.grid.getSelectedPosition();
        }
        if (lastFocusedPosition != i) {
            setProductSelection(false, false, lastFocusedPosition);
        }
        setProductSelection(true, true, i);
        lastFocusedPosition = i;
        AnimationUtil.playSurprise(viewHolder.view, b);
    }

    @Override
    public void initView() {
        // 加载会员商品列表
        ProductRepository.getInstance().loadProducts(new ProductRepository.ProductListCallback() {
            @Override
            public void onProductsLoaded(final List<Product.MemberProduct> products) {
                // 切回主线程展示商品
                TaskRunner2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        showProducts(products);
                    }
                });
            }
        });
        // The countdown starts at once, so it keeps running while products are still loading.
        refreshCountdown(false);
    }

    @Override
    public void initData() {
        productAdapter = new ProductRowPresenter();
        productAdapter.setPayBizType("product_dialog");
        productAdapter.setOnItemViewClickedListener(this);
        binding.grid.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleHeight(15));
        binding.grid.setGravity(Gravity.CENTER);
        binding.grid.setAdapter(productAdapter);
        // Position 3 moves focus from the row to the action button. Other positions do nothing,
        // and true is returned either way.
        productAdapter.setSelector(new OnItemViewTouchClickListener() {
            @Override
            public boolean onItemViewTouchClick(View view, Presenter.ViewHolder holder, int position) {
                switch (position) {
                    case 3:
                        binding.actionButton.requestFocus();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        productAdapter.setItemKeyListener(new OnItemKeyListener() {
            @Override
            public boolean onItemKey(View view, int position, KeyEvent event, int keyCode, Presenter.ViewHolder holder, Object data) {
                // Any key-down other than BACK on a product item cancels the countdown through
                // scheduleTitleUpdate. False is returned in all cases.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode != KeyEvent.KEYCODE_BACK) {
                    scheduleTitleUpdate();
                }
                return false;
            }
        });
        // When no pin was set, this falls back to LivePlayer.lastPlayed. It may still be null, and
        // the title then leaves out the name.
        if (selectedPin == null) {
            selectedPin = LivePlayer.lastPlayed;
        }
        String pre = "";
        // The suffix is empty for a level-one channel. Otherwise it is 回看 when isAutoSwitchEnabled
        // is false and 超清画质 when it is true.
        if (ChannelHelper.isLevelOneChannel(selectedPin)) {
            pre = "";
        } else {
            if (!RenmeLixManager.getInstance().isAutoSwitchEnabled()) {
                pre = "回看";
            } else {
                pre = "超清画质";
            }
        }

        String text = "开通会员继续观看 " + (selectedPin != null ? selectedPin.getPName() : "") + pre;
        // The gradient runs from x 0 to the text's measured width at scaled size 50, from
        // color_viptxt_end to color_viptxt_start. Paint.set copies that size and shader into the
        // title's paint, so the drawn text matches the measured width.
        Resources resources = getContext().getResources();
        int startColor = resources.getColor(R.color.color_viptxt_end);
        int endColor = resources.getColor(R.color.color_viptxt_start);
        Paint mPaint = new Paint();        // 新建Paint
        mPaint.setAntiAlias(true);        // 抗锯齿
        mPaint.setTextSize(ScaleSizeUtil.getInstance().scaleTextSize(50f));        // 字体大小
        //设置渐变色
        Shader mShader = new LinearGradient(                                 // 一个线性梯度Shader
                0, 0, mPaint.measureText(text), 0,    // 渐变的起始、结束位置
                startColor, endColor,                       // 渐变的起止颜色
                Shader.TileMode.CLAMP                               // 边缘颜色填充方式
        );
        mPaint.setShader(mShader);
        binding.titleText.getPaint().set(mPaint);
        binding.titleText.setText(text);

        // The action button opens RightsDialog in this dialog's child fragment manager.
        binding.actionButton.setOnClickListener(this::openRightsDialog);
        // 初始化时显示加载中
        binding.progressBar.setVisibility(View.VISIBLE);
    }
}
