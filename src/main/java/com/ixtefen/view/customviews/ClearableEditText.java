/*
 * Adds a clear button drawn as the right compound drawable, refreshed by manageClearButton after
 * every focus change and text change through listeners installed in init. The field keeps its own
 * focus listener on the view and stores the caller's in mOuterFocusListener, calling it
 * afterwards, so setting a focus listener cannot remove the button logic. mClearShown records
 * whether the button is in place and guards adding and removing it, and a touch released over the
 * right end clears the text.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText with a clear button at its right end, shown while the field has focus and text;
 * tapping it empties the field. An optional listener hears every text change.
 */
public class ClearableEditText extends EditText {

    /** Told after every change of the text. */
    public interface OnTextChangedListener {
        void onTextChanged();
    }

    private Drawable mClearDrawable;
    private OnTextChangedListener mTextChangedListener;
    private OnFocusChangeListener mOuterFocusListener;
    private boolean mClearShown;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The clear button is 16 dp square; at density 3 that is 48 px.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        mClearDrawable = new ClearDrawable();
        mClearDrawable.setBounds(0, 0, size, size);
        // super is called directly because this class's setOnFocusChangeListener only stores the
        // outer listener.
        super.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                manageClearButton();
                if (mOuterFocusListener != null) {
                    mOuterFocusListener.onFocusChange(v, hasFocus);
                }
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, setText included, so the button appears with the first
                // character and disappears when the text is emptied.
                manageClearButton();
                if (mTextChangedListener != null) {
                    mTextChangedListener.onTextChanged();
                }
            }
        });
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOuterFocusListener = l;
    }

    @Override
    public OnFocusChangeListener getOnFocusChangeListener() {
        return mOuterFocusListener;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mTextChangedListener = listener;
    }

    /** Shows an icon at the field's left end (null removes it). */
    public void setLogoDrawable(Drawable logo) {
        if (logo != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // its intrinsic size here.
            logo.setBounds(0, 0, logo.getIntrinsicWidth(), logo.getIntrinsicHeight());
        }
        Drawable[] d = getCompoundDrawables();
        // The top, right and bottom drawables, including a shown clear button, are kept.
        setCompoundDrawables(logo, d[1], d[2], d[3]);
    }

    /** Shows the clear button when the field has focus and text, hides it otherwise. */
    public void manageClearButton() {
        // A disabled field never shows the button, even with focus and text.
        if (isFocused() && getText() != null && getText().length() > 0 && isEnabled()) {
            addClearButton();
        } else {
            removeClearButton();
        }
    }

    public void addClearButton() {
        // The flag avoids resetting the drawables when the button is already in place.
        if (mClearShown) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], mClearDrawable, d[3]);
        mClearShown = true;
    }

    public void removeClearButton() {
        if (!mClearShown) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], null, d[3]);
        mClearShown = false;
    }

    public boolean isClearButtonShown() {
        return mClearShown;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mClearShown && event.getAction() == MotionEvent.ACTION_UP) {
            int right = getWidth() - getPaddingRight();
            // The hit area runs from the clear icon's left edge to the view's right edge: with
            // width 300, right padding 10, a 48 px icon and 0 drawable padding, left is 242, and
            // any release at x 242 to 300 clears.
            int left = right - mClearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // setText fires afterTextChanged, which already removes the button through
                // manageClearButton, so the next call finds the flag false and returns.
                setText("");
                removeClearButton();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /** Grey circle with a white cross. */
    private static class ClearDrawable extends ShapeDrawable {
        private final Paint mCross = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable() {
            super(new OvalShape());
            getPaint().setColor(0xffcccccc);
            mCross.setColor(0xffffffff);
            mCross.setStrokeWidth(3);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            android.graphics.Rect b = getBounds();
            // The cross is inset by width / 3.5 on each side: for a 48 px button about 13.7 px, so
            // the lines span from 13.7 to 34.3.
            float inset = b.width() / 3.5f;
            canvas.drawLine(b.left + inset, b.top + inset, b.right - inset, b.bottom - inset, mCross);
            canvas.drawLine(b.right - inset, b.top + inset, b.left + inset, b.bottom - inset, mCross);
        }
    }
}
