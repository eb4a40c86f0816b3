/*
 * A three-column key grid built on demand. setKeyboardKeys stores the caller's array, creates a
 * NoScrollGridView inside this layout and binds an inner adapter that reads the same array.
 * Position 11 uses the delete layout and every other position shows its string. A tap reports the
 * position and key string to the listener, which is read at tap time, so it may be set before or
 * after the keys.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;

/**
 * 3 列数字键盘，键由调用者给出（12 个）。最后一个位置（11）是删除键，用删除键的布局；
 * 其它位置显示键的文字，空字符串的键显示为空白。和 ChineseKeyboard 一样，setKeyboardKeys 之后才有内容。
 */
public class Keyboard extends RelativeLayout {
    /**
     * The constructor's context, used to inflate key cells and to read the screen density.
     */
    private Context context;
    private NoScrollGridView gvKeyboard;
    private OnClickKeyboardListener onClickKeyboardListener;
    /**
     * Shared by the adapter and the click handler. It is null until setKeyboardKeys, which is also
     * the only place the adapter is attached, since getCount dereferences it.
     */
    private String[] key;
    private BaseAdapter keyboardAdapter = new BaseAdapter() {
        // Any position other than 11 gets the text layout, so an array shorter than 12 has no
        // delete cell.
        private static final int KEY_DELETE = 11;

        @Override
        public int getCount() {
            return key.length;
        }

        @Override
        public Object getItem(int position) {
            return key[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make the GridView recycle text cells and the delete cell separately,
            // so a convertView handed in matches the layout of its position.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position == KEY_DELETE ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard, parent, false);
                    // The key TextView is stored as the tag so that recycled cells skip
                    // findViewById.
                    convertView.setTag(convertView.findViewById(R.id.tv_keyboard_keys));
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_delete, parent, false);
                }
            }
            // The delete cell gets no text; its look comes from its layout alone.
            if (getItemViewType(position) == 0) {
                TextView tvKey = (TextView) convertView.getTag();
                tvKey.setText(key[position]);
            }
            return convertView;
        }
    };

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Keyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * 只调用一次，给出全部键
     */
    public void setKeyboardKeys(String[] key) {
        this.key = key;
        // The line width is the density truncated to an int, at least 1 px: density 2.75 gives 2
        // px and 0.75 gives 1 px. The grey grid background shows through this spacing between
        // keys.
        int line = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        gvKeyboard = new NoScrollGridView(context);
        gvKeyboard.setNumColumns(3);
        gvKeyboard.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gvKeyboard.setHorizontalSpacing(line);
        gvKeyboard.setVerticalSpacing(line);
        gvKeyboard.setPadding(0, line, 0, 0);
        gvKeyboard.setBackgroundColor(Color.parseColor("#D2D5DB"));
        gvKeyboard.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Earlier children are removed so that a repeated call replaces the grid instead of
        // stacking another one.
        removeAllViews();
        addView(gvKeyboard, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        gvKeyboard.setAdapter(keyboardAdapter);
        gvKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Negative positions are dropped. Empty key strings are still reported, so the
                // listener decides what blank keys do.
                if (onClickKeyboardListener != null && position >= 0) {
                    onClickKeyboardListener.onKeyClick(position, key[position]);
                }
            }
        });
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener onClickKeyboardListener) {
        this.onClickKeyboardListener = onClickKeyboardListener;
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }
}
