/*
 * Animates an amount counting up. startDisplay shows 60% of the amount, then the handler re-posts
 * itself every 33 ms, raising the value over 29 steps, and finally shows the exact amount to two
 * decimals.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 
 * 数字显示从小变大的动画
 * 
 * 
 */
public class ScrollingTextView extends TextView {
	/**
	 * Counts animation ticks; startDisplay resets it so each new amount is animated again.
	 */
	int currentTime = 0;

	public ScrollingTextView(Context context) {
		super(context);
	}

	public ScrollingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	String originText;
	float startNum;
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (currentTime < CHANGE_TIMES - 1) {
				// Step t adds (t+1)/30 of two thirds of startNum. With an amount of 100, startNum
				// is 60, the first tick shows 61.33 and the last (t=28) shows 98.67, then "100.00"
				// is shown.
				float num = startNum + (2 * startNum) / 3
						* (currentTime + 1) / CHANGE_TIMES;
				ScrollingTextView.this.setText(String.format("%.2f", num));
				ScrollingTextView.this.invalidate();
				currentTime++;
				sendMessageDelayed(Message.obtain(this, 0), PERIOD_SECOND/CHANGE_TIMES);
			} else {
				ScrollingTextView.this.setText(originText);
				ScrollingTextView.this.invalidate();
			}
		};
	};

	private static final int CHANGE_TIMES = 30;
	private static final long PERIOD_SECOND = 1000;

	public void startDisplay(double amount) {
		originText = String.format("%.2f", amount);
		float num = 0.00f;
		try {
			// Parsed from a Locale.US string so the decimal point parses in any default locale; if
			// parsing fails, the count starts from 0.
			num = Float.parseFloat(String.format(Locale.US, "%.2f", amount));
		} catch (Exception e) {
			e.printStackTrace();
		}
		startNum = num * 0.6f;
		currentTime = 0;
		// 设置初始值为总金额的60%
		this.setText(String.format("%.2f", startNum));
		this.invalidate();
		myHandler.sendEmptyMessage(0);
	}
}
