/*
 * Shows one screen-saver item in a pager page. onViewCreated reads the item and its slot from the
 * arguments, binds the views and sets the tag and key-tip texts. It then either hands a container
 * to a full-screen ad controller (type 1) or loads a picture, taken from a disk cache keyed by URL
 * plus screen size or fetched by a request tagged with this fragment so onDestroyView can cancel
 * it. Clicks and center/enter presses go to the ad manager's screen-saver listener, and failures
 * go to the OnItemFailedListener set by the host.
 */
package com.vallemex.advertsdk.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.vallemex.advertsdk.KkAdManager;
import com.vallemex.advertsdk.R;
import com.vallemex.advertsdk.abc.AdController;
import com.vallemex.advertsdk.net.AppContextHolder;
import com.vallemex.advertsdk.net.DebugLog;
import com.vallemex.advertsdk.net.DefaultAdManager;
import com.vallemex.advertsdk.net.DisplayUtils;
import com.vallemex.advertsdk.net.HashUtils;
import com.vallemex.advertsdk.net.HttpClientManager;
import com.vallemex.advertsdk.net.HttpRequestBuilder2;
import com.vallemex.advertsdk.net.HttpRequestFactory;
import com.vallemex.advertsdk.net.ImageDiskCache;
import com.vallemex.advertsdk.net.NetworkException;
import com.vallemex.advertsdk.net.SampledBitmapParser;
import com.vallemex.advertsdk.net.ScreenScaler;
import com.vallemex.advertsdk.net.StringTable;
import com.vallemex.advertsdk.core.external.ScreenSaverModel;
import com.vallemex.advertsdk.core.external.listener.OnSimpleAdStatusListener;
import com.vallemex.advertsdk.utils.KKLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 用于显示屏保内容的Fragment，
 * 可以显示图片或全屏广告
 */
public class ScreenSaverItemFragment extends Fragment {

    public static final String TAG = StringTable.decode("", "");

    public static final String ARG_ITEM = StringTable.decode("", "");
    public static final String ARG_POSITION = StringTable.decode("", "");

    /**
     * Set only in onViewCreated from the arguments; it stays null if they hold no item.
     */
    public ScreenSaverModel.ItemModel item;

    /**
     * Slot index from the arguments, echoed back in click and failure callbacks so the host knows
     * which item they concern.
     */
    public int position;

    /**
     * The host must assign this before the view is created to hear of failures; every failure path
     * checks it for null first.
     */
    public OnItemFailedListener listener;

    public FrameLayout container;
    public ImageView imageView;
    public TextView tagView;
    public TextView keyTipsView;

    /**
     * The bitmap on screen, fetched or taken from the cache; onDestroyView recycles it.
     */
    public Bitmap bitmap;

    public ImageDiskCache imageLoader = null;

    /**
     * 当按键按下
     * @param v 视图
     * @param keyCode 按键代码，与{@link KeyEvent#KEYCODE_DPAD_CENTER} 或
     *   {@link KeyEvent#KEYCODE_ENTER}以及 event#getAction== ACTION_DOWN表示要触发点击事件的软件按钮
     * @param event 关键事件
     * @return 如果处理密钥，则返回 true，否则返回 false
     */
    private boolean onKeyEvent(View v, int keyCode, KeyEvent event) {
        // Only the down half of a center or enter press counts, so one press makes one click. True
        // consumes it; other keys return false and pass on.
        if (event.getAction() == KeyEvent.ACTION_DOWN && (
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
                        keyCode == KeyEvent.KEYCODE_ENTER)) {
            DefaultAdManager.instance.screenSaverListener.onPageClick(item , position);
            return true;
        }
        return false;
    }

    /**
     * 加载图片广告
     */
    public final void loadAdImage() {
        Log.i(TAG , StringTable.decode("", "")
                + item + StringTable.decode("", "") + position);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DefaultAdManager.instance.screenSaverListener.onPageClick(item , position);
            }
        });
        Point size = DisplayUtils.getScreenSize(AppContextHolder.getAppContext());
        // Hashing the screen size into the key keeps separate entries for the same URL decoded at
        // different sizes. On a 1920x1080 screen the key is picUrl followed by the MD5 of
        // "Point(1920, 1080)".
        String suffixKey = HashUtils.md5(size.toString());
        String key = item.picUrl + suffixKey;
        // On a cache hit the stored bitmap is kept in the field and shown at once, with no
        // request.
        if ((bitmap = imageLoader.getBitmap(key )) == null) {
            KKLog.i(StringTable.decode("", "")
                + item.picUrl);
            HttpRequestBuilder2 builder2 = HttpRequestFactory.get(item.picUrl);
            // The tag lets onDestroyView find this request among the client's queued and running
            // calls and cancel it.
            builder2.requestBuilder.tag(this);
            builder2.enqueue(new SampledBitmapParser(size.x , size.y) {
                @Override
                public void onError(Call call , Exception e) {
                    KKLog.i(StringTable.decode("", "") + item.picUrl);
                    KKLog.e(Log.getStackTraceString(e));
                    // A failed download is reported so the host can drop this slot and move on.
                    if (listener != null)
                        listener.onItemFailed(ScreenSaverItemFragment.this , item , position);
                }

                @Override
                public void onSuccess(Object result) {
                    Bitmap bitmap = (Bitmap) result;
                    KKLog.i(StringTable.decode("", "") + item.picUrl);
                    imageLoader.putBitmap(key , bitmap);
                    ScreenSaverItemFragment.this.bitmap = bitmap;
                    imageView.setImageBitmap(bitmap);
                }
            });
        } else {
            DebugLog.info(StringTable.decode("", ""));
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Log.i(TAG , StringTable.decode("", ""));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_screen_saver_view, container , false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.e(TAG , StringTable.decode("", ""));
        // Frees the shown bitmap's pixels as the view goes away; null and already-recycled bitmaps
        // are skipped.
        if (bitmap != null && !bitmap.isRecycled())
            bitmap.recycle();
        // 取消图片加载
        OkHttpClient okHttpClient = HttpClientManager.getInstance().client;
        // A request may still be waiting in the dispatcher queue or already in flight, so both
        // lists are searched for calls tagged with this fragment.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (this.equals(call.request().tag()))
                call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (this.equals(call.request().tag()))
                call.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i(TAG , StringTable.decode("", ""));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i(TAG , StringTable.decode("", "")
                + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG , StringTable.decode("", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG , StringTable.decode("", "")
                + item.sort);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG , StringTable.decode("", ""));
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG , StringTable.decode("", ""));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i(TAG , StringTable.decode("", ""));

        // With no arguments, or no item in them, the method returns before any view is bound or
        // content loaded.
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        ScreenSaverModel.ItemModel tmp = (ScreenSaverModel.ItemModel) bundle.getSerializable(ARG_ITEM);
        position = bundle.getInt(ARG_POSITION);
        if (tmp == null) {
            return;
        } else item = tmp;

        // A cache that cannot be opened is rethrown as NetworkException outside the try below, so
        // it never reaches the failure listener.
        if (imageLoader == null)
            try {
                imageLoader = new ImageDiskCache(AppContextHolder.getAppContext());
            } catch (IOException e) {
                throw new NetworkException(e);
            }

        // The listener sits on the root view, so center/enter presses reach onKeyEvent only while
        // that view has focus.
        view.setOnKeyListener((v, keyCode, event) -> onKeyEvent(v,keyCode, event));
        container = view.findViewById(R.id.fl_advert_container);
        imageView = view.findViewById(R.id.iv_advert_img);
        tagView = view.findViewById(R.id.tv_advert_tag);
        keyTipsView = view.findViewById(R.id.tv_key_tips);

        // Scales every view under the root and calls updateTextBackground for each, so the tag and
        // tip backgrounds keep corners that match the new scale.
        ScreenScaler.Holder.INSTANCE.scaleViewHierarchy(
                ((ViewGroup) view), (v, scale) -> updateTextBackground(v, scale)
        );
        try {
            // With this feature, the tag becomes an exit button with a back icon, plus a divider
            // and the advert tag when displayTag is set. Without it, the tag shows only the advert
            // label or is hidden.
            if (getContext().getPackageManager().hasSystemFeature(
                    StringTable.decode("", "")
            )) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(
                        getContext(), R.drawable.icon_back
                ), null, null, null);
                tagView.setText(this.getString(R.string.exit_screensaver));
                if (item.displayTag) {
                    tagView.append(
                            "  "
                            + this.getString(R.string.divider) + "  " + this.getString(R.string.advert_tag)
                    );
                }
            } else {
                tagView.setCompoundDrawables(null, null, null, null);
                if (item.displayTag) {
                    tagView.setText(this.getString(R.string.advert_tag));
                    tagView.setVisibility(View.VISIBLE);
                } else {
                    tagView.setVisibility(View.GONE);
                }
            }

            // Type 2 items get the tip naming both confirm and return keys; every other type gets
            // the return-key tip.
            keyTipsView.setText(
                    item.type == 2
                            ? this.getString(R.string.confirm_and_return_key_tips)
                            : this.getString(R.string.return_key_tips)
            );
            tagView.setOnClickListener(this::closeHostActivity);
            // Type 1 shows the full-screen ad in the container; any other type loads a picture.
            if (item.type == 1) {
                container.setVisibility(View.VISIBLE);
                showFullScreenAd();
            } else
                loadAdImage();
        } catch (Exception e) {
            // Any exception during setup is logged and reported as a failure of this item, so the
            // host can skip it.
            KKLog.e(Log.getStackTraceString(e));
            if (listener != null)
                listener.onItemFailed(this , item, position);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * 一致的放大缩小促进背景的圆角.
     *
     * @param v the v
     * @param scale the scale
     */

    private void updateTextBackground(View v, float scale) {
        Resources resources = getResources();
        // Both the tag and key-tip views get this background. The radius is the dimension in
        // pixels divided by the screen density, times scale: 38 px at density 2.0 with scale 1.5
        // gives 38 / 2 × 1.5 = 28.5. Other views are left alone.
        if (v.getId() == R.id.tv_advert_tag) {
            v.setBackground(
                    ScreenScaler.createRoundedBackground(resources.getColor(R.color.textBg),
                            (resources.getDimension(R.dimen.dimen_19) / resources.getDisplayMetrics().density)
                                    * scale
                    )
            );
        }

        if (v.getId() == R.id.tv_key_tips) {
            v.setBackground(
                    ScreenScaler.createRoundedBackground(resources.getColor(R.color.textBg),
                            (resources.getDimension(R.dimen.dimen_19) / resources.getDisplayMetrics().density)
                                    * scale
                    )
            );
        }
    }

    /**
     * Ends the whole host activity, not just this page.
     */
    private void closeHostActivity(View v) {
        getActivity().finish();
    }

    /**
     * Gets the fragment, its item and its slot when the picture load fails, the ad controller
     * reports onFailed, or setup in onViewCreated throws.
     */
    public interface OnItemFailedListener {
        void onItemFailed(Fragment fragment, ScreenSaverModel.ItemModel item, int position);
    }

    /**
     * 显示全屏广告
     */
    public void showFullScreenAd() {
        Log.i(TAG , StringTable.decode("", "")
        + item + StringTable.decode("", "") + position);

        // The cast needs the manager to return an AdController. A ClassCastException here is
        // caught in onViewCreated and reported as an item failure.
        AdController controller = (AdController) KkAdManager.getInstance().createFullScreenAdContainer(getContext());
        controller.adId = item.adId.longValue();
        controller.enabled = Boolean.FALSE;
        controller.priority = 1;
        controller.maxCount = 0;
        controller.setParentView(container);
        // Only failures are watched; each is logged and this item reported as failed.
        controller.listener = new OnSimpleAdStatusListener() {
            @Override
            public void onFailed(Throwable error) {
                KKLog.e(Log.getStackTraceString(error));
                if (listener != null)
                    listener.onItemFailed(ScreenSaverItemFragment.this, item, position);
            }
        };
        controller.show();
    }
}
