/*
 * Shows one of two displays: a left-aligned hint in dim white text, or the given text centered,
 * orange and enlarged, with widened gaps between its characters. The constructor computes the
 * scaled sizes, inflates the layout and enters hint mode. It then gives the number board an
 * adapter and a SharedViewListener built with this view. getContentText undoes the spacing that
 * showText adds. checkAndLoad either answers from a cached string or starts a background fetch,
 * but only when it can flip a shared loading flag.
 */
package com.dornelio.tv.shared;

import app.AppServices;
import app.FetchManager;
import app.FetchTask;
import app.LoadCallback;
import app.NetworkState;
import app.ScreenScaler;
import app.SharedViewListener;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.itv.live.R;
import com.tv.core.ui.custom.NumberBoardView;
import com.tv.core.ui.shared.ISharedView;

/**
 * {@link ISharedView} implementation: shows a hint text above a number board,
 * or the given text centered and enlarged.
 */
public class SharedView extends ISharedView {

    public static final int ZERO_VALUE = 0;

    public final Context context;
    public final TextView contentText;
    public final NumberBoardView board;
    /**
     * Sizes are scaled once through ScreenScaler from dimension resources; leftPadding and
     * textSize serve hint mode, highlightTextSize serves showText.
     */
    public final int leftPadding;
    public final float textSize;
    public final float highlightTextSize;
    public ObjectAnimator animator;
    /**
     * True while the hint is displayed; showHint sets it and showText clears it.
     */
    public boolean showingHint = true;

    /**
     * Inflates the layout and wires the number board.
     */
    public SharedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ScreenScaler screen = ScreenScaler.getInstance();
        Resources res = getResources();
        // These sizes must be computed before showHint below, which reads leftPadding and
        // textSize.
        leftPadding = screen.scale((int) res.getDimension(R.dimen.p_32));
        textSize = screen.scaleFloat(res.getDimension(R.dimen.p_36));
        highlightTextSize = screen.scaleFloat(res.getDimension(R.dimen.p_80));

        View root = LayoutInflater.from(context).inflate(R.layout.view_shared, this, true);
        contentText = (TextView) root.findViewById(R.id.tv_shared_content);
        board = (NumberBoardView) root.findViewById(R.id.nbv_shared_board);
        // Runs only after contentText is looked up, since showHint writes to it.
        showHint();

        NumberBoardView.NumberBoardAdapter adapter =
                new NumberBoardView.NumberBoardAdapter(context);
        board.listener = new SharedViewListener(this);
        board.setAdapter(adapter);
        board.setSelection(4);
    }

    public SharedView(Context context) {
        this(context, null, 0);
    }

    public SharedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Overrides the top padding of the whole view.
     */
    @Override
    public void setPaddingTop(int paddingTop) {
        // Only the top padding is kept; the left, right and bottom padding are reset to zero.
        setPadding(ZERO_VALUE, paddingTop, ZERO_VALUE, ZERO_VALUE);
    }

    /** Shows the hint text. */
    public void showHint() {
        showingHint = true;
        contentText.setPadding(leftPadding, ZERO_VALUE, ZERO_VALUE, ZERO_VALUE);
        contentText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        contentText.setText(R.string.shared_text_hint);
        contentText.setTextColor(getResources().getColor(R.color.colorWhite_20));
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Displays the given text centered and enlarged, with a widened no-break
     * space between characters.
     */
    public static void showText(SharedView view, String text) {
        view.showingHint = false;
        view.contentText.setPadding(ZERO_VALUE, ZERO_VALUE, ZERO_VALUE, ZERO_VALUE);
        view.contentText.setGravity(Gravity.CENTER);
        TextView content = view.contentText;

        // Insert a no-break space between characters
        StringBuilder spaced = new StringBuilder();
        // For "123" the loop yields 1, no-break space, 2, no-break space, 3: a separator after
        // every character but the last, so n characters become 2n-1, and an empty input stays
        // empty.
        final int length = text.length();
        for (int i = 0; i < length; i++) {
            spaced.append(text.charAt(i));
            if (i + 1 < length) {
                spaced.append('\u00A0');
            }
        }
        String withSpaces = spaced.toString();

        SpannableString spanned = new SpannableString(withSpaces);
        // The inserted spaces sit at every odd index, so stepping by 2 from index 1 hits exactly
        // those; for "123" (length 5) spans cover indexes 1 and 3. With one character or none, len
        // is at most 1 and no span is set.
        final int len = spaced.toString().length();
        if (len > 1) {
            // Widen each inserted space horizontally
            for (int i = 1; i < len; i += 2) {
                // ScaleXSpan(2f) draws each separator at double width, which spreads the
                // characters further apart.
                spanned.setSpan(new ScaleXSpan(2f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        content.setText(spanned);
        view.contentText.setTextColor(view.getResources().getColor(R.color.colorOrangeFF_90));
        view.contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.highlightTextSize);
    }

    /** Returns the current content text with any inserted no-break spaces removed. */
    public static String getContentText(SharedView view) {
        CharSequence text = view.contentText.getText();
        // Strips every no-break space, reversing the spacing from showText, so the spaced "123"
        // comes back as "123".
        return text == null ? null : text.toString().replaceAll("\u00A0", "");
    }

    /**
     * Reports at once if the cached value already contains the code, otherwise
     * starts a background fetch for it unless one is already running.
     */
    public static void checkAndLoad(SharedView view, String shareCode) {
        FetchManager manager = FetchManager.INSTANCE;
        LoadCallback callback = new LoadCallback(view);
        // The cache is consulted only when the network state is not 2; otherwise control goes
        // straight to the fetch step.
        if (NetworkState.INSTANCE.getState() != 2) {
            String cached = AppServices.instance.store.getString(AppServices.CACHE_KEY, null);
            // A substring match against the stored string counts as found; the callback fires
            // synchronously and no fetch starts.
            if (cached != null && cached.contains(shareCode)) {
                callback.onLoaded();
                return;
            }
        }
        // compareAndSet lets only a caller that flips the flag from false to true submit a
        // FetchTask; while the flag stays true, later calls return without fetching or invoking
        // their callback.
        if (manager.loading.compareAndSet(false, true)) {
            AppServices.instance.executor.execute(new FetchTask(manager, shareCode, callback));
        }
    }
}
