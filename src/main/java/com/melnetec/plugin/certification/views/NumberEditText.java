/*
 * Regroups the text into blocks of four separated by spaces after every change, and keeps the
 * cursor beside the same characters; getData returns the text without spaces. onTextChanged
 * rewrites the text with setText. The setted flag makes the nested call that setText triggers
 * return at once.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixtefen.view.customviews.ClearableEditText;

public class NumberEditText extends ClearableEditText {
	private boolean setted;
	private int focus;
	public int changeStart;

	public NumberEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getData() {
		return getText().toString().replaceAll(" ", "");
	}

	public NumberEditText(Context context) {
		super(context);
	}

	public NumberEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		super.onTextChanged(sequence, start, before, count);
		String s = getText().toString();
		// Only while gravity is exactly RIGHT: an empty field switches it to LEFT, and nothing
		// here sets it back.
		if(this.getGravity()==Gravity.RIGHT){
			if(s!=null&&s.length()>0 )
				this.setGravity(Gravity.RIGHT);
			else
				this.setGravity(Gravity.LEFT);
		}
		if (setted == false) {
			changeStart = start;
			// focus is the cursor position right after the inserted text, measured in the old
			// spacing.
			focus = start + count;
		} else {
			setted = false;
			return;
		}
		int oldDiff = 0;
		if (s.length() > 0) {
			if (focus <= s.length()) {
				String sub = s.substring(0, focus);
				String replacedSub = sub.replaceAll(" ", "");
				oldDiff = sub.length() - replacedSub.length();
			} else {
				oldDiff = 0;
			}
			// 每4位数字之间插入一个空格
			String ss = s.replaceAll(" ", "");
			StringBuffer sb = new StringBuffer();
			int i = 0;
			// E.g. "123456789" becomes "1234 5678 9". The strict comparison means exactly eight
			// digits give "1234 5678", with no trailing space.
			for (; i + 4 < ss.length(); i += 4) {
				sb.append(ss.substring(i, i + 4));
				sb.append(" ");
			}
			sb.append(ss.substring(i));
			String text = sb.toString();
			if (text.equals(s))
				return;
			else {
				setted = true;
				setText(text);
				int newDiff;
				if (focus <= text.length()) {
					String sub = text.substring(0, focus);
					String replacedSub = sub.replaceAll(" ", "");
					newDiff = sub.length() - replacedSub.length();
				} else {
					newDiff = text.length() - text.replaceAll(" ", "").length();
				}

				// Shifts the cursor by the change in spaces before it. Typing 5 after "1234" gives
				// focus 5, oldDiff 0, text "1234 5" and newDiff 1, so the cursor lands at 6, after
				// the 5.
				setSelection(focus + newDiff - oldDiff);
			}
		}
	}

}
