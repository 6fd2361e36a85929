/*
 * Twelve-cell keypad grid for entering an activation code. BoardAdapter draws ten digit cells, a
 * delete cell at position 7 and a finish cell at position 11. Both touch clicks and remote-control
 * key presses are turned into BoardListener calls. The edge cases in onKey treat the grid as four
 * columns by three rows, so the layout reads 1 2 3 0, then 4 5 6 delete, then 7 8 9 finish.
 * Nothing is reported while no listener is set.
 */
package com.tv.core.ui.custom;

import common.BaseListAdapter;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norrovex.uicompat.scale.ScaleGridView;
import com.tv.core.R;

/**
 * 激活码输入密码板<br>
 */
public class ActivateBoardView extends ScaleGridView implements AdapterView.OnItemClickListener, View.OnKeyListener {
	public BoardListener boardListener;

	public ActivateBoardView(Context context) {
		this(context, null);
	}

	public ActivateBoardView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ActivateBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        // The p_12 dimension is scaled to the screen width and used for both horizontal and
        // vertical spacing.
        int spacing = ScaleSizeUtil.getInstance().scaleWidth((int) getResources().getDimension(R.dimen.p_12));
		setHorizontalSpacing(spacing);
		setVerticalSpacing(spacing);
		setAdapter(new BoardAdapter(context));
		setOnItemClickListener(this);
		setOnKeyListener(this);
	}

	/**
	 * Maps a cell position to the digit it shows. For example, position 3 gives 0 and position 8
	 * gives 7. Positions 7 and 11, and any value outside 0 to 11, give -1.
	 */
	public static int buttonToDigit(int button) {
		switch (button) {
		case 0: {
			return 1;
		}
		case 1: {
			return 2;
		}
		case 2: {
			return 3;
		}
		case 3: {
			return 0;
		}
		case 4: {
			return 4;
		}
		case 5: {
			return 5;
		}
		case 6: {
			return 6;
		}
		case 8: {
			return 7;
		}
		case 9: {
			return 8;
		}
		case 10: {
			return 9;
		}
		default: {
			return -1;
		}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Clicks are ignored while no listener is set.
		if (boardListener == null) {
			return;
		}

		// 删除键
		if (position == 7) {
			boardListener.onDeleteClick();
			
		// 确定键
		} else if (position == 11) {
			boardListener.onFinishClick();
			
		// 其余为数字键
		} else {
			int digit = buttonToDigit(position);
			// Positions with no digit give -1 and are dropped, so an unexpected position never
			// reports a digit.
			if (digit != -1) {
				boardListener.onDigitSelected(digit);
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is handled; key-up and repeated events of other kinds return false so the
		// grid's default handling still sees them.
		if (boardListener == null || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		// 按了数字键
		if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
			// Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 is 7. Number keys are
			// consumed whichever cell has focus.
			boardListener.onDigitSelected(keyCode - KeyEvent.KEYCODE_0);
			return true;
		}

		// 按方向键时处理边缘按钮的焦点切换
		int selection = getSelectedItemPosition();
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			switch (selection) {
			case 0:
			case 4:
			case 8:
				return boardListener.onLeftPressed();
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			switch (selection) {
			case 3:
			case 7:
			case 11:
				return boardListener.onRightPressed();
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			switch (selection) {
			case 0:
			case 1:
			case 2:
			case 3:
				return boardListener.onUpPressed();
			}
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			switch (selection) {
			case 8:
			case 9:
			case 10:
			case 11:
				return boardListener.onDownPressed();
			}
		}
		// Any other key, or a direction pressed away from an edge cell, is left unconsumed.
		return false;
	}

	/**
	 * 监听按键事件
	 */
	public void setOnBoardListener(BoardListener l) {
		boardListener = l;
	}

	public interface BoardListener {
		/**
		 * @return true - 表示该事件已经被消费掉<br>
		 *         false - 表示该事件还没被消费
		 */
		public boolean onUpPressed();
		
		/**
		 * @return true - 表示该事件已经被消费掉<br>
		 *         false - 表示该事件还没被消费
		 */
		public boolean onDownPressed();
		
		/**
		 * @return true - 表示该事件已经被消费掉<br>
		 *         false - 表示该事件还没被消费
		 */
		public boolean onLeftPressed();
		
		/**
		 * @return true - 表示该事件已经被消费掉<br>
		 *         false - 表示该事件还没被消费
		 */
		public boolean onRightPressed();

		/**
		 * 当删除键被点击时回调
		 */
		public void onDeleteClick();
		
		/**
		 * 当数字键被点击时回调<br>
		 * 
		 * @param selectedDigit
		 *            0到9之间的数字
		 */
		public void onDigitSelected(int selectedDigit);

		/**
		 * 当确定键被点击时回调
		 */
		public void onFinishClick();
	}

	/**
	 * Fixed 12-cell adapter in which each item and its id are simply the position.
	 */
	public static class BoardAdapter extends BaseListAdapter {
		public final Context context;

		public BoardAdapter(Context context) {
			this.context = context;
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
			ItemViewHolder holder = null;
			// Standard view-holder reuse: a recycled view keeps its holder in its tag, so
			// findViewById runs only once per inflated cell.
			if (convertView == null) {
				holder = new ItemViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_activate_board, null);
				holder.markerView = convertView.findViewById(R.id.v_item);
				holder.labelView = (TextView) convertView.findViewById(R.id.tv_item);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			View markerView = holder.markerView;
			TextView labelView = holder.labelView;
			// 退格键
			if (position == 7) {
				markerView.setVisibility(View.VISIBLE);
				labelView.setText("");
			// 完成键
			} else if (position == 11) {
				markerView.setVisibility(View.GONE);
				labelView.setText(R.string.finish);
			// 其余为数字键
			} else {
				markerView.setVisibility(View.GONE);
				int digit = buttonToDigit(position);
				// Positions 7 and 11 are handled above, so buttonToDigit never returns -1 here.
				labelView.setText("" + digit);
			}
			return convertView;
		}
	}

	public static class ItemViewHolder {
		public View markerView;
		public TextView labelView;
	}
}
