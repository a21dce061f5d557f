/*
 * Builds a three-column GridLayout of twelve buttons and shows it in a PopupWindow. Each key press
 * becomes a Message to a NumKeyBoardHandler, which changes the field. While the popup is open, the
 * ScrollView given to setScrollView gets extra bottom padding equal to the keypad height, and the
 * dismiss listener restores the saved padding.
 */
package com.melnetec.plugin.verify.views;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.melnetec.plugin.certification.views.NumKeyBoardHandler;

/**
 * A digit keypad in a popup at the bottom of the screen, typing into one field through a
 * NumKeyBoardHandler: 0-9, X (ID numbers only) and delete (a long press clears the field). With
 * isIdNum the field takes up to 23 characters, else 6.
 */
public class NumKeyBoard {
    private final PopupWindow mPopup;
    private final NumKeyBoardHandler mHandler;
    /**
     * The keypad height in pixels, reused as the extra scroll padding.
     */
    private final int mHeight;
    private ScrollView mScrollView;
    /**
     * The original bottom padding saved while the popup is open, or -1 when none is saved; this
     * guard stops repeated calls from stacking padding.
     */
    private int mScrollPaddingBottom = -1;

    public NumKeyBoard(Activity activity, int width, int height, boolean isIdNum, EditText editText) {
        mHandler = new NumKeyBoardHandler(editText, activity, isIdNum);
        mHeight = height;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        grid.setBackgroundColor(0xffd2d5db);
        // The twelve keys fill four rows of three. Without isIdNum the tenth key is an empty
        // string and is disabled, which keeps 0 in the middle of the last row.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", isIdNum ? "X" : "", "0", "删除"};
        // Integer division: a width of 1000 gives keys 333 wide, leaving one pixel unfilled.
        int keyWidth = width / 3;
        int keyHeight = height / 4;
        for (final String key : keys) {
            Button button = new Button(activity);
            button.setText(key);
            button.setTextColor(Color.BLACK);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = keyWidth;
            params.height = keyHeight;
            button.setLayoutParams(params);
            if (key.length() == 0) {
                button.setEnabled(false);
            } else if ("删除".equals(key)) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHandler.sendEmptyMessage(NumKeyBoardHandler.DELETE);
                    }
                });
                button.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mHandler.sendEmptyMessage(NumKeyBoardHandler.DELETE_ALL);
                        // Returning true consumes the long press, so the click listener does not
                        // also send DELETE.
                        return true;
                    }
                });
            } else {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key's single character goes in the message's Bundle under "char",
                        // and the handler applies it from its queue, not inside the click.
                        Message msg = mHandler.obtainMessage(NumKeyBoardHandler.APPEND);
                        Bundle data = new Bundle();
                        data.putChar("char", key.charAt(0));
                        msg.setData(data);
                        mHandler.sendMessage(msg);
                    }
                });
            }
            grid.addView(button);
        }
        mPopup = new PopupWindow(grid, width, height);
        mPopup.setOutsideTouchable(true);
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Padding is restored only if some was saved, and the value goes back to -1 so the
                // next show saves it afresh.
                if (mScrollView != null && mScrollPaddingBottom >= 0) {
                    mScrollView.setPadding(mScrollView.getPaddingLeft(), mScrollView.getPaddingTop(),
                            mScrollView.getPaddingRight(), mScrollPaddingBottom);
                    mScrollPaddingBottom = -1;
                }
            }
        });
    }

    /**
     * The page scrolled under the keypad: while the keypad is open it gets room below its content,
     * so the typed field can be scrolled above the keypad.
     */
    public void setScrollView(ScrollView scrollView) {
        mScrollView = scrollView;
        // Padding is added only while the popup is showing and not already padded. For example, a
        // bottom padding of 20 with a height of 600 becomes 620 until dismissal restores 20.
        if (scrollView != null && mPopup.isShowing() && mScrollPaddingBottom < 0) {
            mScrollPaddingBottom = scrollView.getPaddingBottom();
            scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(),
                    scrollView.getPaddingRight(), mScrollPaddingBottom + mHeight);
        }
    }

    /** Opens the keypad over parent (gravity as in PopupWindow.showAtLocation, e.g. Gravity.BOTTOM). */
    public void showNumKeyBoard(View parent, int gravity) {
        // A call while the keypad is already open is ignored, so padding is never added twice.
        if (!mPopup.isShowing()) {
            // CENTER_HORIZONTAL is always added, so callers give only the vertical gravity.
            mPopup.showAtLocation(parent, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
            setScrollView(mScrollView);
        }
    }

    public void dismissNumKeyBoard() {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }
}
