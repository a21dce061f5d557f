/*
 * Formats typed phone digits as groups of 3, 4 and 4 separated by spaces, and keeps the cursor
 * beside the digit just typed; getData returns the text with the spaces removed. onTextChanged
 * rewrites the text with setText. The setted flag makes the nested call that setText triggers
 * return at once.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.ixtefen.view.customviews.ClearableEditText;

public class PhoneEditText extends ClearableEditText {
	private boolean setted;
	private int focus;
	public int changeStart;

	public PhoneEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getData() {
		return getText().toString().replaceAll(" ", "");
	}

	public PhoneEditText(Context context) {
		super(context);
	}

	public PhoneEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before,
			int count) {
		super.onTextChanged(sequence, start, before, count);
		try {
			String s = getText().toString();
			// Acts only while gravity is exactly RIGHT; empty text switches it to LEFT, after
			// which this branch no longer runs.
			if(this.getGravity()==Gravity.RIGHT){
				if(s!=null&&s.length()>0 )
					this.setGravity(Gravity.RIGHT);
				else
					this.setGravity(Gravity.LEFT);
			}
			if (setted == false) {
				changeStart = start;
				// focus is the cursor position just after the inserted characters.
				focus = start + count;
			} else {
				setted = false;
				return;
			}
	
			// oldDiff counts the spaces before focus in the old text and newDiff counts them in
			// the new text, so the cursor shifts by the spaces added ahead of it. Example: typing
			// 4 after 123 gives focus 4 and oldDiff 0, then text "123 4", newDiff 1 and selection
			// 5.
			int oldDiff = 0;
			if (s.length() > 0) {
				if (focus <= s.length()) {
					String sub = s.substring(0, focus);
					String replacedSub = sub.replaceAll(" ", "");
					oldDiff = sub.length() - replacedSub.length();
				} else {
					oldDiff = 0;
				}
	
				// 按 3-4-4 的格式插入空格
				String ss = s.replaceAll(" ", "");
				StringBuffer sb = new StringBuffer();
				int i = 0;
	
				// The first group takes 3 digits and every later group takes 4. Each step takes a
				// group only when more digits follow it, so no space trails the text; the last
				// group is appended after the loop.
				for (; i + (i == 0 ? 3 : 4) < ss.length(); i += 3 + (i == 0 ? 0 : 1)) {
					sb.append(i == 0 ? ss.substring(i, i + 3) : ss.substring(i, i
							+ 4));
					sb.append(" ");
				}
	
				// Example: "12345678901" becomes "123 4567 8901"; i takes the values 0, 3 and 7,
				// and the loop stops because 7 + 4 is not less than 11.
				sb.append(ss.substring(i));
	
				String text = sb.toString();
				if (!text.equals(s)) {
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
					setSelection(focus + newDiff - oldDiff);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
}
