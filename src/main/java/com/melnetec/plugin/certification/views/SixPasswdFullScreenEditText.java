/*
 * Password field that draws its own cells: COLOR_DIVIDER dividers between equal-width cells and
 * one dot per typed character. It also shifts the left padding so the cursor sits in the next
 * empty cell.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * @Description 全屏的6位密码输入框
 */

public class SixPasswdFullScreenEditText extends SixPasswdDialogEditText {

    private static final int COLOR_DIVIDER = 0xffdbdbdb;

    public SixPasswdFullScreenEditText(Context context) {
        super(context, null);
        mPaintBackground.setColor(COLOR_DIVIDER);
    }

    public SixPasswdFullScreenEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaintBackground.setColor(COLOR_DIVIDER);
    }

    @Override
    protected void drawPasswdDot(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        int dividerSize = (int) (1.0f * mDensity);
        if (dividerSize == 0) {
            dividerSize = 1;
        }
        // The literal 5 counts the dividers between six cells. For example, w = 605 with
        // dividerSize 1 gives cells of (605 - 5) / 6 = 100 px.
        int cellWidth = (w - 5 * dividerSize) / PASSWD_LENGTH;
        int passwordLength = mInputText.length();
        // 画背景
        for (int i = 0; i < PASSWD_LENGTH - 1; i++) {
            // Divider i runs from the end of cell i to the start of the next cell; with the
            // numbers above, divider 0 spans x = 100 to 101.
            canvas.drawRect(i * dividerSize + (i + 1) * cellWidth, 0, (i + 1) * (dividerSize + cellWidth), h,
                            mPaintBackground);
        }
        // 画文字点
        for (int i = 0; i < passwordLength; i++) {
            // Dot i is centred in cell i; with the numbers above, dot 1 sits at x = 101 + 50 =
            // 151.
            canvas.drawCircle(i * (dividerSize + cellWidth) + cellWidth / 2, h / 2, PASSWD_BLACK_DOT_SIZE * mDensity,
                              mPaintForeground);
        }
        // 光标处理
        if (passwordLength == PASSWD_LENGTH) {
            this.setPadding(w, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        } else {
            this.setPadding(mInitPaddingLeft + passwordLength * (cellWidth + dividerSize), getPaddingTop(),
                            getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
