/*
 * Uses the same grid mechanism as ChineseKeyboard with a shorter key layout. setKeyboardKeys
 * stores the caller's labels, inflates the shared view_keyboard_chinese layout into this view and
 * attaches the adapter. The constructors inflate nothing, so until setKeyboardKeys runs the view
 * is empty and reports no taps. Position 29 is drawn as the delete cell, positions 27 and 28 keep
 * their cells with the text hidden, and each tap sends its position and label to the listener.
 */
package com.evdebex.parkcloud.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdebex.parkcloud.R;

public class EnglishKeyboard extends RelativeLayout {
    private Context context;
    private NoScrollGridView gvKeyboard;
    private OnClickKeyboardListener onClickKeyboardListener;
    /**
     * getCount returns this array's length, so it needs at least 30 entries for the delete cell at
     * position 29 to be reached.
     */
    private String[] key;
    private BaseAdapter keyboardAdapter = new BaseAdapter() {
        // Only this position uses the delete layout; all others are text keys.
        private static final int KEY_DELETE = 29;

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
            // Separate recycle pools for text and delete cells, so the ViewHolder cast in getView
            // only sees text cells.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItemId(position) == KEY_DELETE ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                if (getItemViewType(position) == 0) {// normal key >>>>!!!
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard,
                            parent,
                            false);
                    new ViewHolder(convertView);
                } else {// delete key  >>>>!!!
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_keyboard_delete, parent,
                            false);
                }
            }

            // Only 27 and 28 fall strictly between 26 and 29, so those two cells show blank.
            // Position 28, for example, becomes INVISIBLE, while position 30 is set VISIBLE again,
            // undoing any hidden state a recycled cell carries.
            if (position > 26 && position < KEY_DELETE) {// keys just before the delete key are hidden
                ((ViewHolder) convertView.getTag()).tvKey.setVisibility(View.INVISIBLE);
            } else if (getItemViewType(position) == 0) {
                ((ViewHolder) convertView.getTag()).tvKey.setVisibility(View.VISIBLE);
            }

            // The delete cell has no ViewHolder tag, so only text cells get a label.
            if (getItemViewType(position) == 0) {// only normal keys show text
                ViewHolder viewHolder1 = (ViewHolder) convertView.getTag();
                viewHolder1.tvKey.setText(key[position]);
            }
            return convertView;
        }
    };

    public EnglishKeyboard(Context context) {
        this(context, null);
    }

    public EnglishKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnglishKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initEvent() {
        gvKeyboard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click also reports the delete cell at 29 and the blank cells; callers decide
                // by position what each one does.
                if (onClickKeyboardListener != null && position >= 0) {
                    onClickKeyboardListener.onKeyClick(position, key[position]);
                }
            }
        });
    }

    static class ViewHolder {
        private TextView tvKey;

        /**
         * Tags the cell with this holder so getView can find tvKey again on reuse.
         */
        public ViewHolder(View view) {
            tvKey = (TextView) view.findViewById(R.id.tv_keyboard_keys);
            view.setTag(this);
        }
    }

    private void initKeyboardView() {
        // Uses the same grid layout file as ChineseKeyboard, with the grid found by the same id.
        View root = View.inflate(context, R.layout.view_keyboard_chinese, this);
        gvKeyboard = (NoScrollGridView) root.findViewById(R.id.gv_keyboard);

        gvKeyboard.setAdapter(keyboardAdapter);
        initEvent();
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener onClickKeyboardListener) {
        this.onClickKeyboardListener = onClickKeyboardListener;
    }

    public void setKeyboardKeys(String[] key) {
        this.key = key;
        initKeyboardView();
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }
}
