/*
 * Shows purchasable member products in a horizontal grid next to a buy button, and reports
 * page-show and stay-time events. show() drives the lifecycle. A non-null FragmentManager sets the
 * views up once through initViews(), reports the show event, clears the grid and calls
 * loadProducts(). Its repository callback posts back to the main thread, fills the adapter and
 * schedules scheduleInitialSelection(). A null manager reports the stay time, stops the pay QR
 * poller and hides the view. productCode and selectedIndex carry a preferred product from show()
 * into the selection step, which consumes them.
 */
package com.quatetec.starryskylive.ui.maincontent.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.Presenter;

import api.market.Product;

import com.itv.live.R;
import com.norrovex.base.data.DataUploader;
import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.quatetec.starryskylive.ui.widget.CarveLineLFrameLayout;

import app.main.BaseBindingFragment;
import app.main.GlobalContext;
import app.core.AnimationUtil;
import app.core.ChannelState;
import app.core.TaskRunner2;
import app.product.ProductRepository;
import app.socket.PayQrPoller;
import app.grid.row.BaseBridgeAdapter;
import app.grid.listener.OnItemViewClickedListener;
import app.grid.listener.OnItemViewFocusedListener;
import app.grid.listener.OnItemViewTouchClickListener;
import app.live.dialog.RightsDialog;
import app.ui.maincontent.presenter.ProductRowPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of member products with a buy button.
 */
public class ProductView extends CarveLineLFrameLayout implements View.OnKeyListener,
        OnItemViewTouchClickListener,
        OnItemViewClickedListener {

    /**
     * Used by the buy button to open the rights dialog. It also tells show() whether a page was
     * open, so a later call with null reports the stay time.
     */
    public FragmentManager fragmentManager;
    /**
     * Declared as BaseBridgeAdapter, but the focus and QR helpers act only when it is a
     * ProductRowPresenter, which initGrid() creates.
     */
    public BaseBridgeAdapter adapter;
    public HorizontalGridView gridView;
    public TextView buyButton;
    public ProgressBar progressBar;
    public View failContainer;
    /**
     * Product code to preselect, set by show() and cleared by scheduleInitialSelection() once it
     * has been applied.
     */
    public String productCode;
    /**
     * Index matched from productCode in loadProducts(); -1 means no preferred product is pending.
     */
    public int selectedIndex = -1;
    /**
     * Receives leftward moves: D-pad left on the buy button and selector position 0.
     */
    public OnItemViewTouchClickListener overStepListener = null;

    /**
     * System.nanoTime() at the last show() call; uploadPageStay() measures from it.
     */
    public long startTime = 0;
    public String source = "";
    public String sessionId = "";

    public ProductView(Context context) {
        this(context, null);
    }

    public ProductView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view before scaling it. The child views are looked up only
        // later, in initViews().
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ScaleSizeUtil.getInstance().scaleView(this);
    }

    /**
     * Subclasses can return another layout, but initViews() still looks up the product_pregress,
     * product_fail_container, product_hg and product_btn ids.
     */
    public int getLayoutId() {
        return R.layout.view_product;
    }

    /**
     * Reports member_page_show on entry with stayTime fixed at -100. The splash, channel and
     * dialog tokens in source are replaced with display labels, and the field keeps the replaced
     * text.
     */
    public final void uploadPageShow() {
        Map<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(source)) {
            source = source.replace("splash", "开机广告");
            source = source.replace("channel", "频道列表");
            source = source.replace("dialog", "弹窗广告");
        }
        map.put("source", source);
        map.put("stayTime", -100);
        map.put("sessionId", sessionId);
        DataUploader.uploadUm(GlobalContext.appContext, "member_page_show", map);
    }

    /**
     * Reports the same event on leaving, with stayTime in whole seconds since startTime; for
     * example, 2,500,000,000 ns elapsed divides down to 2.
     */
    public final void uploadPageStay() {
        Map<String, Object> map = new HashMap<>();
        if(!TextUtils.isEmpty(source)) {
            source = source.replace("splash", "开机广告");
            source = source.replace("channel", "频道列表");
            source = source.replace("dialog", "弹窗广告");
        }
        map.put("source", source);
        map.put("stayTime", (System.nanoTime() - startTime)/1000000000);
        map.put("sessionId", sessionId);
        DataUploader.uploadUm(GlobalContext.appContext, "member_page_show", map);
    }
    public View getGirdView() {
        return gridView;
    }

    public int getGridSelectIndex() {
        return gridView.getSelectedPosition();
    }

    /**
     * Both focus helpers forward to ProductRowPresenter and do nothing for any other adapter type.
     */
    public void updateFocus(int index, boolean isFocused) {
        if (adapter instanceof ProductRowPresenter) {
            ((ProductRowPresenter) adapter).updateFocusedItem(index, isFocused);
        }
    }

    public void notifyItemFocus(boolean notify, boolean isFocused, int index) {
        if (adapter instanceof ProductRowPresenter) {
            ((ProductRowPresenter) adapter).updateItem(notify, isFocused, index);
        }
    }

    /**
     * Selector callback installed in initViews(). Position 3 moves focus to the buy button and
     * position 0 is passed on to overStepListener; both are consumed. Any other position returns
     * false.
     */
    @Override
    public boolean onItemViewTouchClick(View itemView, Presenter.ViewHolder holder, int position) {
        if (position == 3) {
            buyButton.requestFocus();
            return true;
        }
        if (position == 0) {
            if (overStepListener != null) {
                overStepListener.onItemViewTouchClick(itemView, holder, position);
            }
            return true;
        }
        return false;
    }

    /**
     * A click on a product only triggers the QR code load for that item, through onBindItem().
     */
    @Override
    public void onItemViewClicked(View itemView, int position, Presenter.ViewHolder holder, Object item) {
        onBindItem(holder, position);
    }

    /**
     * Counts the grid's attached child views, not adapter items, so it is 0 before the grid has
     * laid out any rows.
     */
    public int getItemCount() {
        return gridView.getChildCount();
    }

    public boolean hasGridFocus() {
        return gridView.hasFocus();
    }

    public void focusGrid() {
        gridView.requestFocus();
    }

    public boolean hasFocusInside() {
        return (buyButton != null && buyButton.hasFocus()) || hasGridFocus();
    }

    /**
     * Installed on the buy button; only key-down events are handled.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // Up moves to the grid only when it has child views, but the key is consumed
                // either way, so focus stays on the button.
                if (getItemCount() > 0) {
                    focusGrid();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (overStepListener != null) {
                    // Left is delegated with a null view and holder at position 0, so the listener
                    // must accept nulls; onItemViewTouchClick() takes the same route for position
                    // 0.
                    return overStepListener.onItemViewTouchClick(null, null, 0);
                }
                return false;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            // Right and down are swallowed so that focus cannot leave the button in those
            // directions.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Creates the adapter before binding the grid. initViews() attaches its listeners to this
     * adapter afterwards, so an override must assign it.
     */
    public void initGrid() {
        adapter = new ProductRowPresenter();
        adapter.setOnItemViewClickedListener(this);
        gridView = findViewById(R.id.product_hg);
        gridView.setHorizontalMargin(ScaleSizeUtil.getInstance().scaleHeight(15));
        gridView.setGravity(android.view.Gravity.CENTER);
        gridView.setAdapter(adapter);
    }

    public final void initViews() {
        // gridView is assigned only by initGrid(), so this block runs once even though show()
        // calls initViews() on every open.
        if (gridView == null) {
            progressBar = findViewById(R.id.product_pregress);
            failContainer = findViewById(R.id.product_fail_container);

            initGrid();

            // The listener keeps lastIndex, the previously focused item, so that when a new item
            // gains focus the old item's focused look can be cleared.
            adapter.setOnItemViewFocusedListener(new OnItemViewFocusedListener() {
                public int lastIndex = -1;
                @Override
                public void onItemViewFocused(View itemView, Presenter.ViewHolder holder, Object item, int index, boolean isFocused) {
                    // On losing focus, the item is refreshed without notify and with isFocused
                    // still true, so it stays marked while focus is elsewhere.
                    if (!isFocused) {
                        notifyItemFocus(false, true, index);
                        AnimationUtil.playSurprise(holder.view, isFocused);
                        return;
                    }
                    // On the first focus gain, lastIndex starts from the grid's selected position;
                    // moving from item 1 to item 2 then clears item 1.
                    if (lastIndex < 0) {
                        lastIndex = getGridSelectIndex();
                    }
                    if (lastIndex != index) {
                        notifyItemFocus(false, false, lastIndex);
                    }
                    notifyItemFocus(true, true, index);
                    lastIndex = index;
                    AnimationUtil.playSurprise(holder.view, isFocused);
                }
            });
            adapter.setSelector(this);

            buyButton = findViewById(R.id.product_btn);
            buyButton.setOnClickListener(view -> onBuyClicked(view));
            buyButton.setOnKeyListener(this);
        }
    }

    public void setOverStep(OnItemViewTouchClickListener listener) {
        this.overStepListener = listener;
    }

    /**
     * Shows the progress bar and requests products. All view work in the callback is posted to the
     * main thread through TaskRunner2.
     */
    public final void loadProducts() {
        progressBar.setVisibility(VISIBLE);
        ProductRepository.getInstance().loadProducts(new ProductRepository.ProductListCallback() {
            @Override
            public void onProductsLoaded(final List<Product.MemberProduct> products) {
                TaskRunner2.getInstance().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        if (products != null && !products.isEmpty()) {
                            // With a preferred code, the first product whose getPCode() equals it
                            // sets selectedIndex. Without a match, the fallback is index 1 when
                            // there are two or more products and 0 otherwise; three products and
                            // no match gives 1.
                            if (!TextUtils.isEmpty(productCode)) {
                                for (int i = 0; i < products.size(); i++) {
                                    Product.MemberProduct product = products.get(i);
                                    if (product != null && TextUtils.equals(product.getPCode(), productCode)) {
                                        selectedIndex = i;
                                        break;
                                    }
                                }
                                if (selectedIndex < 0 || selectedIndex >= products.size()) {
                                    selectedIndex = products.size() > 1 ? 1 : 0;
                                }
                            }
                            // Items are filled before the selection is scheduled, because
                            // scheduleInitialSelection() reads the adapter's item count.
                            adapter.replaceItems(products);
                            failContainer.setVisibility(View.GONE);
                            scheduleInitialSelection();
                        } else {
                            // An empty or null list shows the failure container.
                            showFailure();
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs after a 60 ms delay posted on the grid view.
     */
    public final void scheduleInitialSelection() {
        getGirdView().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean pending = false;
                    int itemCount = adapter.getItemCount2();
                    // defaultIndex is the second item when there are two or more, else the first.
                    // A valid selectedIndex overrides it as the target and is consumed together
                    // with productCode, so later runs fall back to the default.
                    int defaultIndex = itemCount > 1 ? 1 : 0;
                    int target = defaultIndex;
                    if (selectedIndex >= 0 && selectedIndex < itemCount) {
                        target = selectedIndex;
                        selectedIndex = -1;
                        productCode = null;
                        pending = true;
                    }
                    // If the grid already holds focus, the selection is left alone and only the
                    // default item's focus state is refreshed.
                    if (hasGridFocus()) {
                        updateFocus(defaultIndex, defaultIndex == getGridSelectIndex());
                        return;
                    }
                    int current = getGridSelectIndex();
                    // The previously selected item is cleared before moving, so the old item does
                    // not stay highlighted.
                    if (current != target) {
                        notifyItemFocus(false, false, current);
                    }
                    setGridSelection(target);
                    // A matched preferred product takes real focus. Otherwise the target only gets
                    // the highlighted look, and focus stays where it is.
                    if (pending) {
                        focusGrid();
                    } else {
                        notifyItemFocus(false, true, target);
                    }
                    // The default item is then marked focused only when it is also the target.
                    updateFocus(defaultIndex, defaultIndex == target);
                } catch (Exception ex) {
                    // Errors while restoring the selection are ignored.
                }
            }
        }, 60);
    }

    public void onBindItem(Presenter.ViewHolder holder, int index) {
        if (adapter instanceof ProductRowPresenter) {
            ((ProductRowPresenter) adapter).loadQrCodeIfNeeded(holder, index);
        }
    }

    /**
     * Back first returns focus to the grid when the view is visible and the grid has children,
     * consuming the key. Otherwise focus goes to the buy button and false lets the caller handle
     * back.
     */
    public boolean handleBack() {
        if (getVisibility() != View.VISIBLE) {
            return false;
        }
        if (getGirdView() != null && getItemCount() > 0) {
            focusGrid();
            return true;
        }
        if (buyButton != null) {
            buyButton.requestFocus();
        }
        return false;
    }

    public void setGridSelection(int position) {
        gridView.setSelectedPosition(position);
    }

    private void onBuyClicked(View view) {
        RightsDialog.show(fragmentManager);
    }

    /**
     * A non-null manager opens the page and a null one closes it.
     */
    public void show(FragmentManager manager, String preferredProduct) {
        if(manager != null) {
            sessionId = ChannelState.getStreamKey();
            initViews();
            source = BaseBindingFragment.getChannelTag();
            uploadPageShow();
        }
        // Stay time is reported only on a close that follows an open, since fragmentManager still
        // holds the previous manager at this point.
        if(fragmentManager != null && manager == null) {
            uploadPageStay();
        }
        // startTime restarts on every call, so the stay time measures from the most recent show().
        startTime = System.nanoTime();
        fragmentManager = manager;
        productCode = preferredProduct;
        // The grid is emptied before loading, so old products are not shown during the request.
        if (adapter != null) {
            adapter.replaceItems(new ArrayList<>());
        }
        // Closing stops the pay QR poller. The view is also hidden when no adapter has been
        // created yet.
        if (adapter == null || manager == null) {
            if (manager == null) {
                PayQrPoller.getInstance().stop();
            }
            setVisibility(GONE);
            return;
        }
        if (adapter instanceof ProductRowPresenter) {
            ((ProductRowPresenter) adapter).setPayBizType("product");
        }
        setVisibility(VISIBLE);
        source = BaseBindingFragment.getChannelTag();
        // Progress and failure views are reset here; loadProducts() then shows the progress bar
        // itself.
        progressBar.setVisibility(GONE);
        failContainer.setVisibility(GONE);

        loadProducts();
    }

    public void showFailure() {
        failContainer.setVisibility(VISIBLE);
    }
}
