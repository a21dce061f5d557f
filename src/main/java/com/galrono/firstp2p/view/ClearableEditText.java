/*
 * Extends MelnetecEditText with a clear-icon slot in the right compound drawable and a holder for
 * a text-change callback. init records the padding present at construction and attaches
 * editor-action, focus, touch and text-watcher helper objects, each given this view.
 * updateClearIcon removes the icon when the text is empty and calls showClearIcon otherwise.
 */
package com.galrono.firstp2p.view;

import android.content.Context;
import android.util.AttributeSet;

public class ClearableEditText extends MelnetecEditText {

    public interface OnTextChangedListener {
        public void onTextChanged();
    }

    Context mContext;
    OnTextChangedListener listener;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public String placeholder = "";

    private int paddingTop;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;

    private void init(Context context) {
        mContext = context;

        // removeClearIcon restores the padding captured here.
        this.paddingTop = getPaddingTop();
        this.paddingBottom = getPaddingBottom();
        this.paddingLeft = getPaddingLeft();
        this.paddingRight = getPaddingRight();

        setOnEditorActionListener(new EditorActionListener(this));
        setCompoundDrawablePadding(20);
        setOnFocusChangeListener(new FocusChangeListener(this));
        setOnTouchListener(new TouchListener(this));
        addTextChangedListener(new TextWatcherAdapter(this));
    }


    public void setLogoDrawable(int logoResourcesID) {
        invalidate();
    }

    public void updateClearIcon() {
        if (getText().toString().equals("")) {
            removeClearIcon();
        } else {
            showClearIcon();
        }
    }

    public void showClearIcon() {
    }

    public void removeClearIcon() {
        // Keeps the left, top and bottom drawables and clears only the right one, which is index 2
        // of the left, top, right, bottom array.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        setPadding(paddingLeft, paddingTop, paddingRight,
                paddingBottom);
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }
}
