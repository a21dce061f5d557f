/*
 * Draws the password entry as a row of PASSWD_LENGTH equal cells split by 1dp divider bars, with
 * one dot per typed character, in place of the parent's dot drawing. After drawing, it moves the
 * text cursor by changing the left padding, so the caret sits at the start of the next empty cell.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.melnetec.plugin.certification.views.SixPasswdDialogEditText;

/** 輸入框類 */

public class SixPasswdFullScreenEditText extends SixPasswdDialogEditText{

	private static final int COLOR_DIVIDER = 0xffdbdbdb;
	
	public SixPasswdFullScreenEditText(Context context) {
		super(context, null);
		// The background paint is what the parent's drawing and drawPasswdDot use for the divider
		// bars, so this sets the divider colour.
		mPaintBackground.setColor(COLOR_DIVIDER);
		
	}

	public SixPasswdFullScreenEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintBackground.setColor(COLOR_DIVIDER);
	}

    //畫密碼的點點點
	@Override
	protected void drawPasswdDot(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// 分割线宽度，1dp
		int sepSize = (int)(1 * this.mDensity);
		// At densities below 1 the cast truncates 1dp to 0, so it is clamped to one pixel to keep
		// the dividers visible.
		if ( sepSize == 0 )
			sepSize = 1;
		// 文本宽度
		int textWidth = (width - 5 * sepSize) / PASSWD_LENGTH;
		// 输入长度
		int length = mInputText.length();
		
		//畫分割線
		for ( int i = 0; i < PASSWD_LENGTH - 1; i++ )
		{
			// 线条
			canvas.drawRect(textWidth * (i+1) + sepSize * i, 0, textWidth * (i+1)  + sepSize * (i+1), height, mPaintBackground);
		}

        //畫密碼點點
		for ( int i = 0; i < length; i++ )
		{
			// Each dot is centred in cell i: with textWidth 100 and sepSize 2, dot 1 is at x = 100
			// + 50 + 2 = 152.
			canvas.drawCircle(textWidth * i + textWidth / 2 + sepSize * i, height / 2, PASSWD_BLACK_DOT_SIZE * mDensity, mPaintForeground);
		}
		// 修改光标位置
		if ( length == PASSWD_LENGTH )
		{
			// Once every cell is filled, the left padding equals the full width, which pushes the
			// cursor past the last cell.
			setPadding(width, this.getPaddingTop(), getPaddingRight(), getPaddingBottom());
		}else{

            // The left padding is the end of the last filled cell plus the initial padding: with
            // textWidth 100, sepSize 2 and length 2, it is 204 + mInitPaddingLeft.
            setPadding(textWidth * length + sepSize * length + mInitPaddingLeft, this.getPaddingTop(),getPaddingRight(), getPaddingBottom());

        }

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}


	
}
