/*
 * Bottom-anchored password popup with a row of six dots and a twelve-key keypad grid. The
 * constructor inflates the layout and wires the back button, the dismiss callback and the keypad;
 * KeypadClickListener then edits digits and inputIndex in place, calls updateDots, and on the
 * sixth digit passes getPassword to the PasswordListener. show dims the screen, and
 * PasswordDismissListener clears the dimming when the window closes by any path.
 */
package com.braviza.finance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braviza.finance.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordPopupWindow extends BasePopupWindow {
    /**
     * Receives the finished password; may be null, in which case KeypadClickListener skips the
     * callback.
     */
    PasswordListener listener;
    private Activity activity;
    private LinearLayout passwordLayout;
    private GridView gridView;
    /**
     * One string per entered digit, "" for an empty slot; the six slots match the six dots and the
     * index cap of 5 in KeypadClickListener.
     */
    String[] digits = new String[] { "", "", "", "", "", "" };
    /**
     * Index of the last filled slot: -1 means nothing entered, 5 means all six slots are filled.
     */
    int inputIndex = -1;

    /**
     * Package-visible so KeypadClickListener can map grid positions to key ids and key ids to
     * digit text.
     */
    KeypadAdapter keypadAdapter;

    public PasswordPopupWindow(Activity activity, PasswordListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_password_popup_window, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PhotoPopupWindow);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs whenever the window closes, whether from the back arrow, a completed password or
        // any other dismissal.
        setOnDismissListener(new PasswordDismissListener(this));

        // The back arrow only closes the window; digits already entered stay in the buffer.
        ImageView back = (ImageView) findView(view, R.id.back);
        back.setOnClickListener(new DismissClickListener(this));

        passwordLayout = (LinearLayout) findView(view, R.id.password_layout);

        keypadAdapter = new KeypadAdapter();
        gridView = (GridView) findView(view, R.id.grid_view);
        gridView.setAdapter(keypadAdapter);
        // Taps are resolved by position through the adapter, not by the grid's item id.
        gridView.setOnItemClickListener(new KeypadClickListener(this));
    }

    /**
     * 从密码键盘中获取用户已经输入的密码
     */
    final String getPassword() {
        // Joins all six slots in order; empty slots add nothing, so with 1, 2 and 3 entered the
        // result is "123".
        String password = "";
        for (int i = 0; i < digits.length; i++) {
            password += digits[i];
        }
        return password;
    }

    /**
     * 根据当前输入内容，更新密码输入框
     */
    final void updateDots() {
        // Dots are read at even child indexes, so slot 3 maps to child 6; odd children are left
        // untouched.
        for (int i = 0; i < digits.length; i++) {
            TextView text = (TextView) passwordLayout.getChildAt(i * 2);
            // A filled slot shows its dot; an empty one hides it but keeps its space, since
            // INVISIBLE is used rather than GONE.
            if (TextUtils.isEmpty(digits[i])) {
                text.setVisibility(View.INVISIBLE);
            } else {
                text.setVisibility(View.VISIBLE);
            }
        }
    }

    public void show() {
        View parent = new View(this.context);
        // Dims first, then anchors the window at the bottom edge with zero offset, using a new
        // unattached View as the parent argument.
        setDimmed(true);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Adapter for the twelve keypad cells, built once in a fixed order: digits 1 to 9, a blank
     * cell with id 10, 0, then delete with id 11.
     */
    class KeypadAdapter extends BaseAdapter {
        private List<KeypadItem> items;
        private LayoutInflater inflater;

        public KeypadAdapter() {
            items = new ArrayList<KeypadItem>();
            inflater = LayoutInflater.from(activity);

            KeypadItem key = null;
            key = new KeypadItem();
            key.keyId = 1;
            key.iconRes = R.drawable.password_1;
            key.bgColor = Color.WHITE;
            items.add(key);

            key = new KeypadItem();
            key.keyId = 2;
            key.iconRes = R.drawable.password_2;
            key.bgColor = Color.WHITE;
            items.add(key);

            key = new KeypadItem();
            key.keyId = 3;
            key.iconRes = R.drawable.password_3;
            key.bgColor = Color.WHITE;
            items.add(key);

            key = new KeypadItem();
            key.keyId = 4;
            key.iconRes = R.drawable.password_4;
            key.bgColor = Color.WHITE;
            items.add(key);

            key = new KeypadItem();
            key.keyId = 5;
            key.iconRes = R.drawable.password_5;
            key.bgColor = Color.WHITE;
            items.add(key);

            key = new KeypadItem();
            key.keyId = 6;
            key.iconRes = R.drawable.password_6;
            key.bgColor = Color.WHITE;
            items.add(key);

            key = new KeypadItem();
            key.keyId = 7;
            key.iconRes = R.drawable.password_7;
            key.bgColor = Color.WHITE;
            items.add(key);

            key = new KeypadItem();
            key.keyId = 8;
            key.iconRes = R.drawable.password_8;
            key.bgColor = Color.WHITE;
            items.add(key);

            key = new KeypadItem();
            key.keyId = 9;
            key.iconRes = R.drawable.password_9;
            key.bgColor = Color.WHITE;
            items.add(key);

            // Id 10 is the blank cell, drawn in the cell background color; KeypadClickListener
            // ignores taps on it.
            key = new KeypadItem();
            key.keyId = 10;
            key.iconRes = R.drawable.password_empty;
            key.bgColor = activity.getResources().getColor(R.color.password_cell_bg);
            items.add(key);

            key = new KeypadItem();
            key.keyId = 0;
            key.iconRes = R.drawable.password_0;
            key.bgColor = Color.WHITE;
            items.add(key);

            // Id 11 is delete, sharing the blank cell's background color.
            key = new KeypadItem();
            key.keyId = 11;
            key.iconRes = R.drawable.password_del;
            key.bgColor = activity.getResources().getColor(R.color.password_cell_bg);
            items.add(key);
        }

        /**
         * Maps a grid position to its key id, e.g. position 9 gives 10, position 10 gives 0 and
         * position 11 gives 11; an out-of-range position yields 10, so the tap is ignored.
         */
        public int getKeyId(int position) {
            if (position < 0 || position >= items.size()) {
                return 10;
            }
            return items.get(position).keyId;
        }

        /**
         * Ids 0-9 map to their own digit and anything else gives "".
         */
        public String getKeyText(int keyId) {
            String key = "";
            switch (keyId) {
                case 0:
                    key = "0";
                    break;
                case 1:
                    key = "1";
                    break;
                case 2:
                    key = "2";
                    break;
                case 3:
                    key = "3";
                    break;
                case 4:
                    key = "4";
                    break;
                case 5:
                    key = "5";
                    break;
                case 6:
                    key = "6";
                    break;
                case 7:
                    key = "7";
                    break;
                case 8:
                    key = "8";
                    break;
                case 9:
                    key = "9";
                    break;
                case 10:
                    key = "";
                    break;
                default:
            }
            return key;
        }

        @Override
        public int getCount() {
            // Always twelve, since the list is filled once in the constructor.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getKeyItem(position);
        }

        public KeypadItem getKeyItem(int position) {
            return items.get(position);
        }

        /**
         * Item ids are unused; clicks are resolved by position through getKeyId instead.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
             KeypadHolder holder = null;

            // A new cell is inflated and its holder stored in the tag; a recycled cell reuses its
            // holder, which avoids repeating the findView lookups.
            if (convertView == null) {
                holder = new KeypadHolder();
                convertView = inflater.inflate(R.layout.item_password_list, parent, false);
                holder.layout = (RelativeLayout) findView(convertView, R.id.layout);
                holder.image = (ImageView) findView(convertView, R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (KeypadHolder) convertView.getTag();
            }

            KeypadItem item = getKeyItem(position);
            if (item != null) {
                // Background and icon are both set on every bind, because a recycled cell still
                // carries the previous key's look.
                holder.layout.setBackgroundColor(item.bgColor);
                holder.image.setImageResource(item.iconRes);
            }

            return convertView;
        }

        class KeypadHolder {
            public RelativeLayout layout;
            public ImageView image;
        }
    }

    /**
     * One key record: the id used by the click logic, the drawable shown and the cell background
     * color.
     */
    class KeypadItem {
        public int keyId;
        public int iconRes;
        public int bgColor;
    }

    /**
     * 密码监听器
     */
    public static interface PasswordListener {
        /**
         * 密码输入完成时回调该方法
         * @param password 密码
         */
        public void onPasswordEntered(String password);
    }
}
