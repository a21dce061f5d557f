/*
 * Six-character password field that never shows its own text. Each character typed is moved into
 * mInputText and the visible text is then cleared, while onDraw draws six gray dots and paints the
 * filled ones black. The system soft keyboard is suppressed on focus, so input arrives as key
 * events from another source, and DEL removes the last stored character. Each change to the stored
 * input made by onKeyDown, onTextChanged or setInputText notifies the OnPasswdInputListener.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.widget.EditText;

import com.melnetec.plugin.certification.utils.ResourceUtil;

import java.lang.reflect.Method;

public class SixPasswdDialogEditText extends EditText {
	
	protected boolean mIsSelfSet;
	/**
	 * The width is static, so it is shared by every instance. Each instance refreshes it, and its
	 * slot spacing, from its own size whenever it draws.
	 */
	protected static int mWidth;
	protected int mHeight;
	protected String mInputText = "";
	protected OnPasswdInputListener mPasswdListener;

	/**
	 * Number of dot slots and the cap on typed characters; it is static, so every instance shares
	 * it.
	 */
	protected static int PASSWD_LENGTH = 6;
	protected static int PASSWD_BLACK_DOT_SIZE = 7;

	protected float mRadius;
	protected float mDensity;
	protected Paint mPaintForeground;
	protected Paint mPaintBackground;
	protected int mSpace;
	protected static int COLOR_GRAY = 0xffe5e5e5;
	protected static int COLOR_BLACK = 0xff000000;
	protected int mInitPaddingLeft;
	protected int mInitPaddingTop;
	protected int mInitPaddingRight;
	protected int mInitPaddingBottom;
	protected boolean mIsAfterShowHint = false;
	private String passwordTransformation;

	public SixPasswdDialogEditText(Context context) {
		this(context, null);
		init(context,null);
		initAttrs(context,null,0);
	}

	public SixPasswdDialogEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context,attrs);
		initAttrs(context, attrs, 0);
	}

	public SixPasswdDialogEditText(Context context, AttributeSet attrs,
                                   int defStyle) {
		super(context, attrs, defStyle);
		init(context,attrs);
		initAttrs(context, attrs, defStyle);
	}

	private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
		// The TypedArray is recycled as soon as the one string has been read.
		TypedArray array = context.obtainStyledAttributes(attrs, ResourceUtil.getStyleableArray(context, "gridPasswordView_passwordLength"), defStyle, 0);
		passwordTransformation = array.getString(ResourceUtil.getStyleableIndex(context, "gridPasswordView_passwordTransformation"));
		array.recycle();
	}

	protected void drawPasswdDot(Canvas canvas) {
		// Slots are recomputed whenever the size changes. Example: a width of 600 gives mSpace 100
		// and dot centres at 50, 150, and so on up to 550.
		if (mWidth != getWidth() || mHeight != getHeight()) {
			mWidth = getWidth();
			mHeight = getHeight();
			mSpace = mWidth / PASSWD_LENGTH;
		}

		int len = mInputText.length();
		for (int i = 0; i < PASSWD_LENGTH; i++) {
			canvas.drawCircle(mSpace / 2 + i * mSpace, mHeight / 2, mRadius,
					mPaintBackground);
		}

		for (int i = 0; i < len; i++) {
			canvas.drawCircle(mSpace / 2 + i * mSpace, mHeight / 2,
					mRadius, mPaintForeground);
		}

		// Left padding moves the cursor to the next empty slot; with all six filled, padding equal
		// to the full width pushes it past the last dot.
		if (len == PASSWD_LENGTH) {
			this.setPadding(mWidth, mInitPaddingTop, mInitPaddingRight,
					mInitPaddingBottom);
		} else {
			this.setPadding(len * mSpace + mInitPaddingLeft, mInitPaddingTop,
					mInitPaddingRight, mInitPaddingBottom);
		}
	}

	public String getInputText() {
		return mInputText;
	}

	protected void init(Context context, AttributeSet attrs) {
		// 禁止弹出系统软键盘
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			this.setInputType(InputType.TYPE_NULL);
		} else {
			// On newer platforms, reflection turns off the soft keyboard on focus by trying
			// setShowSoftInputOnFocus, then setSoftInputShownOnFocus. The field falls back to
			// TYPE_NULL only when the second call also fails; other failures of the first call are
			// just printed.
			try {
				Method method = EditText.class.getMethod(
						"setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(this, false);
			} catch (NoSuchMethodException e) {
				try {
					Method method = EditText.class.getMethod(
							"setSoftInputShownOnFocus", boolean.class);
					method.setAccessible(true);
					method.invoke(this, false);
				} catch (Exception ex) {
					this.setInputType(InputType.TYPE_NULL);
					ex.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mInputText = "";
		mDensity = this.getResources().getDisplayMetrics().density;
		// The dot radius is 7 dp converted to pixels, for example 14 px at density 2.
		mRadius = PASSWD_BLACK_DOT_SIZE * mDensity;

		// The starting padding is saved before drawPasswdDot changes it, so slot offsets are
		// always added to the original left padding.
		mInitPaddingLeft = this.getPaddingLeft();
		mInitPaddingTop = this.getPaddingTop();
		mInitPaddingRight = this.getPaddingRight();
		mInitPaddingBottom = this.getPaddingBottom();

		mPaintBackground = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintBackground.setStyle(Paint.Style.FILL);
		mPaintBackground.setColor(COLOR_GRAY);

		mPaintForeground = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaintForeground.setStyle(Paint.Style.FILL);
		mPaintForeground.setColor(COLOR_BLACK);
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawPasswdDot(canvas);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			if (mInputText != null) {
				int len = mInputText.length();
				if (len > 0) {
					// Drops the last stored character and notifies the listener; the key event
					// still goes on to super.onKeyDown.
					mInputText = mInputText.substring(0, len - 1);
					if (mPasswdListener != null) {
						mPasswdListener.onTextChange();
					}
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int before,
                                 int after) {
		super.onTextChanged(text, start, before, after);
		// The superclass constructor can call onTextChanged before field initializers run, while
		// mInputText is still null.
		if (mInputText == null) {
			mInputText = "";
		}
		if (!mIsSelfSet) {
			if (mInputText.length() < PASSWD_LENGTH) {
				if (!TextUtils.isEmpty(text)) {
					// The whole current text is appended and then cleared below; once six
					// characters are stored nothing more is appended, but the visible text is
					// still cleared.
					mInputText += text;
				}

				if (mPasswdListener != null) {
					mPasswdListener.onTextChange();
				}
			}

			// setText("") calls onTextChanged again; the flag makes that nested call only reset
			// the flag instead of appending.
			mIsSelfSet = true;
			this.setText("");
		} else {
			mIsSelfSet = false;
		}
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		// 屏蔽系统的复制、粘贴等菜单操作
		return true;
	}

	public void setInputText(String text) {
		// Replaces the stored input without checking its length; null is ignored.
		if (text != null) {
			mInputText = text;
			if (mPasswdListener != null) {
				mPasswdListener.onTextChange();
			}
		}

	}

	public void setOnPasswdInputListener(OnPasswdInputListener listener) {
		mPasswdListener = listener;
	}

}
