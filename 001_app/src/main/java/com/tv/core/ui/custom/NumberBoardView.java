/*
 * A 12-cell on-screen number pad driven by focus and keys. Cells 0–8 stand for digits 1–9, cell 9
 * for clear, 10 for 0 and 11 for delete. Both adapters use that order: one shows an icon at 9, the
 * other a clear label. The view listens to its own selection, clicks and keys and turns them into
 * NumberBoardListener calls. Selection enlarges the focused cell, clicks map positions to digits
 * or actions, and number keys or D-pad presses at the grid's edges go straight to the listener.
 */
package com.tv.core.ui.custom;

import common.BaseListAdapter;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norrovex.uicompat.scale.ScaleGridView;
import com.tv.core.R;

public class NumberBoardView extends ScaleGridView implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, View.OnKeyListener {
    /**
     * The cell last enlarged by onItemSelected, kept so its scale can be reset to 1 when another
     * cell is selected.
     */
    public View selectedView;

    /**
     * The pad's 12 cells: position 9 shows an icon view, 11 the "delete" label, the rest digits.
     */
    public static class NumberBoardAdapter extends BaseListAdapter {
        public final Context context;
        public final int functionTextSize;
        public final int digitTextSize;

        public NumberBoardAdapter(Context context) {
            this.context = context;

            Resources res = context.getResources();
            final ScaleSizeUtil scaler = ScaleSizeUtil.getInstance();
            // Both sizes are read from dimensions and passed through the scaling helper once, then
            // reused for every cell.
            functionTextSize = (int) scaler.scaleTextSize(res.getDimension(R.dimen.p_36));
            digitTextSize = (int) scaler.scaleTextSize(res.getDimension(R.dimen.p_60));
        }

        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            NumberItemHolder holder;
            // A recycled cell carries its holder in its tag. Every branch below therefore sets
            // both visibility and text, overwriting what the previous position left.
            if (convertView == null) {
                holder = new NumberItemHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_number_board, null);
                holder.itemView = convertView.findViewById(R.id.v_item);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (NumberItemHolder) convertView.getTag();
            }

            View itemView = holder.itemView;
            TextView textView = holder.textView;

            if (position == 9) {
                itemView.setVisibility(VISIBLE);
                textView.setVisibility(GONE);
            } else {
                itemView.setVisibility(GONE);
                textView.setVisibility(VISIBLE);
                if (position == 11) {
                    textView.setText(R.string.delete);
                    textView.setTextSize(functionTextSize);
                    textView.setTypeface(Typeface.DEFAULT);
                } else {
                    // Position 10 is the 0 key; the others show position + 1, so position 4 reads
                    // 5.
                    textView.setText(position == 10 ? "0" : String.valueOf(position + 1));
                    textView.setTextSize(digitTextSize);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }

            return convertView;
        }
    }

    public static class NumberItemHolder {
        public View itemView;
        public TextView textView;
    }

    public NumberBoardView(Context context) {
        this(context, null, 0);
    }

    public NumberBoardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own listener for selection, clicks and keys, and all three forward to
        // the listener field.
        setOnItemSelectedListener(this);
        setOnItemClickListener(this);

        setOnKeyListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (view == null) {
            return;
        }
        view.setScaleX(1.1f);
        view.setScaleY(1.1f);
        if (selectedView != null) {
            selectedView.setScaleX(1f);
            selectedView.setScaleY(1f);
        }
        selectedView = view;

        // Fires on every selection change, including D-pad moves, not only on clicks.
        if (listener != null) {
            listener.onItemFocused();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return;
        }
        // Focus is reported before the action, so each click gives onItemFocused first and then
        // one of onClear, onDelete or onDigit.
        listener.onItemFocused();

        if (position == 9) {
            listener.onClear();
        } else if (position == 11) {
            listener.onDelete();
        } else if (position == 10) {
            listener.onDigit(0);
        } else {
            listener.onDigit(position + 1);
        }

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Returning false for the rest, or when there is no
        // listener, leaves them to the grid.
        if (listener == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }

        // Number keys type directly, whatever cell is selected: KEYCODE_7 minus KEYCODE_0 gives 7.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            listener.onDigit(keyCode - KeyEvent.KEYCODE_0);
            return true;
        }

        // The positions below treat the grid as three columns and four rows (left column 0, 3, 6,
        // 9; top row 0, 1, 2). Only at those edges is the press handed to the listener, whose
        // return value decides whether it is consumed. Inner presses return false so the grid
        // moves the selection itself.
        int position = getSelectedItemPosition();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (position == 0 || position == 3 || position == 6 || position == 9) {
                return listener.onLeft();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (position == 2 || position == 5 || position == 8 || position == 11) {
                return listener.onRight();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (position == 0 || position == 1 || position == 2) {
                return listener.onUp();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (position == 9 || position == 10 || position == 11) {
                return listener.onDown();
            }
        }

        return false;
    }

    /**
     * Receives all pad events. While it is null, clicks and keys are ignored, but selection still
     * scales cells.
     */
    public NumberBoardListener listener;

    public interface NumberBoardListener {
        boolean onUp();
        boolean onDown();
        boolean onLeft();
        boolean onRight();
        void onClear();
        void onDelete();
        void onItemFocused();
        void onDigit(int digit);
    }

    /**
     * Text-only variant with the same positions and events: cell 9 shows the clear label instead
     * of an icon, with its own text sizes.
     */
    public static class AccountBoardAdapter extends BaseListAdapter {
        public final Context context;
        public final int functionTextSize;
        public final int digitTextSize;

        public AccountBoardAdapter(Context context) {
            this.context = context;
            Resources res = context.getResources();
            final ScaleSizeUtil scaler = ScaleSizeUtil.getInstance();
            functionTextSize = (int) scaler.scaleTextSize(res.getDimension(R.dimen.p_38));
            digitTextSize = (int) scaler.scaleTextSize(res.getDimension(R.dimen.p_46));
        }

        @Override
        public int getCount() {
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getItemView(int position, View convertView, ViewGroup parent) {
            AccountItemHolder holder;
            if (convertView == null) {
                holder = new AccountItemHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.item_account_board, null);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_item);
                convertView.setTag(holder);
            } else {
                holder = (AccountItemHolder) convertView.getTag();
            }

            TextView textView = holder.textView;
            if (position == 9) {
                textView.setText(R.string.clear);
                textView.setTextSize(functionTextSize);
            } else if (position == 11) {
                textView.setText(R.string.delete);
                textView.setTextSize(functionTextSize);
            } else {
                textView.setText(position == 10 ? "0" : String.valueOf(position + 1));
                textView.setTextSize(digitTextSize);
            }

            return convertView;
        }
    }

    public static class AccountItemHolder {
        public TextView textView;
    }
}
