/*
 * Applies edit commands sent as Messages to one EditText. APPEND adds the char stored under "char"
 * in the message data, DELETE removes the last character, DELETE_ALL clears the field, and any
 * other what value is ignored.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

public class NumKeyBoardHandler extends Handler{
	public static final int APPEND = 0;
	public static final int DELETE = 1;
	public static final int DELETE_ALL = 2;
	private EditText mEt;

	private Context ctx;
	
	private boolean isIdNum = true;
	
	public NumKeyBoardHandler(EditText editText, Context context,boolean isIdNum) {
		this.mEt = editText;
		this.ctx = context;
		this.isIdNum = isIdNum;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case APPEND: {
				// Appending stops at 23 characters when isIdNum is true and at 6 otherwise; e.g.
				// with isIdNum false, a seventh char is dropped.
				if (!isIdNum&&this.mEt.length() < 6 || isIdNum&&this.mEt.length() < 23) {
					mEt.getText().append(msg.getData().getChar("char"));
				}
				break;
			}
			case DELETE: {
				// On an empty field both delete commands do nothing.
				if (this.mEt.length() != 0) {
					this.mEt.getText().delete(mEt.length() - 1,
							this.mEt.length());
				}
				break;
			}
			case DELETE_ALL: {
				if (this.mEt.length() != 0) {
					this.mEt.getText().delete(0, this.mEt.length());
				}
				break;
			}
			default:
				break;
		}
	}
}
