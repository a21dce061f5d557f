/*
 * Builds an on-screen numeric keypad with digits, an X key and a delete key, and turns each tap
 * into synthetic key events or focus moves on the EditText attached through setInputEditText. All
 * twelve buttons share one click listener, which tells the keys apart by comparing the tapped
 * view's id with ids looked up by name through ResourceUtil at click time. What the X key does
 * depends on mXMode. setInputEditText derives that mode from the field's imeOptions, and setXMode
 * sets it directly. Tapping the header bar hides the keypad and, 800 ms later, redraws the view
 * given to setView.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.melnetec.plugin.certification.utils.ResourceUtil;

public class MyKeyboardWindow extends LinearLayout{

	/**
	 * Modes for the X key: NONE ignores taps, CHARACTER types a shifted X, NEXT moves focus to the
	 * next EditText below, and DONE sends an editor-action Enter.
	 */
	public static final int X_MODE_NONE = 0;
	public static final int X_MODE_CHARACTER = 1;
	public static final int X_MODE_NEXT = 2;
	public static final int X_MODE_DONE = 3;
	
	private Button mKey1,mKey2,mKey3,mKey4,mKey5,mKey6,mKey7,mKey8,mKey9,mKeyX,mKey0;
	private ImageButton mKeyD;
	/**
	 * Target of every key event; until it is set, all key taps are ignored.
	 */
	EditText mInputEditText;
	/**
	 * Starts in DONE mode, so the X key submits even before setInputEditText or setXMode has run.
	 */
	int mXMode = X_MODE_DONE;
	/**
	 * Redrawn 800 ms after the header closes the keypad; when it is null, no redraw happens.
	 */
	View wholeView;
	
	public MyKeyboardWindow(Context context) {
		super(context);
		init(context);
	}
	
	public MyKeyboardWindow(Context context,final AttributeSet attrs){
		super(context,attrs);
		init(context);
	}
	
	Context mContext;
	
	private void init(Context context){
		// The application context is used only for resource id lookups by name; the inflater below
		// uses the context passed in.
		mContext = context.getApplicationContext();
		
		LayoutInflater mInflater = LayoutInflater.from(context);
		// With attachToRoot true, the layout's views become children of this LinearLayout and the
		// call returns this view, so the findViewById calls below search this view.
		View mCustomUIView = mInflater.inflate(ResourceUtil.getLayoutId(mContext,"vp_keyboard"),
				this, true);

		mKey1 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_1"));
		mKey2 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_2"));
		mKey3 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_3"));
		mKey4 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_4"));
		mKey5 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_5"));
		mKey6 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_6"));
		mKey7 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_7"));
		mKey8 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_8"));
		mKey9 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_9"));		
		mKeyX = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_x"));
		mKey0 = (Button)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_0"));
		mKeyD = (ImageButton)mCustomUIView.findViewById(ResourceUtil.getId(mContext,"vp_keyboard_d"));
		
		OnClickListener keyListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mInputEditText == null) return;
				
				if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_x")) {
					switch (mXMode) {
					case X_MODE_NONE: {
						return;
					}
					case X_MODE_CHARACTER: {
						// Shift is pressed before X and released after it, so X arrives as a
						// shifted letter; only the down event of X is sent.
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X));
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SHIFT_LEFT));
						return;
					}
					case X_MODE_NEXT: {
						// mKeyX的焦点处理：EditText不一定是兄弟节点，有可能是叔叔节点
						// 所以使用了focusSearch查找
						View nextEditText = mInputEditText.focusSearch(FOCUS_DOWN);
						// Keeps searching downward from each focusable view found until it reaches
						// an EditText or the search returns null; if no EditText is found, focus
						// stays where it is.
						while (nextEditText != null) {
							if (nextEditText instanceof EditText) {
								break;
							}
							nextEditText = nextEditText.focusSearch(FOCUS_DOWN);
						}
						if (nextEditText != null) nextEditText.requestFocus();
						return;
					}
					case X_MODE_DONE:
						// FLAG_EDITOR_ACTION marks this Enter as an IME action, so the field
						// handles it as its editor action; only the down event is sent.
						mInputEditText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0, 0, 0, KeyEvent.FLAG_EDITOR_ACTION));
						return;
					default:
						return;
					}
				}
				else {
					// If the id matches no digit and is not the delete key, a KEYCODE_UNKNOWN event
					// pair is dispatched.
					int keyCode = KeyEvent.KEYCODE_UNKNOWN;
					if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_1")) { 
						keyCode = KeyEvent.KEYCODE_1;
					}else if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_2")) {
						keyCode = KeyEvent.KEYCODE_2;
					}else if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_3")) { 
						keyCode = KeyEvent.KEYCODE_3;
					}else if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_4")) { 
						keyCode = KeyEvent.KEYCODE_4;
					}else if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_5")) { 
						keyCode = KeyEvent.KEYCODE_5;
					}else if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_6")) { 
						keyCode = KeyEvent.KEYCODE_6;
					}else if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_7")) { 
						keyCode = KeyEvent.KEYCODE_7;
					}else if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_8")) { 
						keyCode = KeyEvent.KEYCODE_8;
					}else if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_9")) { 
						keyCode = KeyEvent.KEYCODE_9;
					}else if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_0")) { 
						keyCode = KeyEvent.KEYCODE_0;
					}
					if (v.getId() == ResourceUtil.getId(mContext,"vp_keyboard_d")) {
						// The delete key calls delete() directly on an ImeDelBugFixedEditText and
						// sends a DEL down/up pair to any other EditText.
						if (mInputEditText instanceof ImeDelBugFixedEditText) {
							((ImeDelBugFixedEditText)mInputEditText).delete();
						}
						else {
							mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
							mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
						}
					}
					else {
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
						mInputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
					}
				}
			}
		};
		
		mKey1.setOnClickListener(keyListener);
		mKey2.setOnClickListener(keyListener);
		mKey3.setOnClickListener(keyListener);
		mKey4.setOnClickListener(keyListener);
		mKey5.setOnClickListener(keyListener);
		mKey6.setOnClickListener(keyListener);
		mKey7.setOnClickListener(keyListener);
		mKey8.setOnClickListener(keyListener);
		mKey9.setOnClickListener(keyListener);
		mKeyX.setOnClickListener(keyListener);
		mKey0.setOnClickListener(keyListener);
		mKeyD.setOnClickListener(keyListener);
		
		// 点击顶部栏关闭键盘
		View head = mCustomUIView.findViewById(ResourceUtil.getId(mContext,"keyboard_head_layout"));
		head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Hides the keypad at once on the UI thread; the redraw is scheduled separately.
				hideKeyboard();
				// 延时后重绘整个页面
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The wait runs on a background thread, so the redraw uses
							// postInvalidate, which may be called off the UI thread.
							Thread.sleep(800);
							if (wholeView != null) {
								wholeView.postInvalidate();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		});
	}
	
	/**
	 * 关闭键盘
	 */
	public void hideKeyboard(){
		this.setVisibility(View.GONE);
	}
	
	/**
	 * 点击这些视图时关闭键盘
	 */
	public void setHideKeyboardView(View[] views){
		for(int i = 0 ; i < views.length ; i++){
			// Each view gets a new click listener, which replaces any listener it already had.
			views[i].setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					hideKeyboard();
				}
			});
		}
	}
	
	// 根据默认的选项，设置X键的文本和功能
	public void setInputEditText(final EditText inputEditText) {
		// A null field is ignored, and the previous target and mode are kept.
		if (inputEditText != null) {
			mInputEditText = inputEditText;
			int imeOptions = mInputEditText.getImeOptions();
			CharSequence imeActionLabel = mInputEditText.getImeActionLabel();
			if (!TextUtils.isEmpty(imeActionLabel)) {
				mKeyX.setText(imeActionLabel);
			}
			// The whole imeOptions value is compared, so an action combined with flags, or any
			// action other than NONE, NEXT or DONE, reaches default. That branch returns without
			// changing mXMode or the background, though a non-empty action label has already been
			// applied above. Example: IME_ACTION_NEXT on its own gives NEXT mode and a fixed
			// label, unless the field has its own label.
			switch (imeOptions) {
			case (EditorInfo.IME_ACTION_NONE): {
				mXMode = X_MODE_NONE;
				if (TextUtils.isEmpty(imeActionLabel)) {
					mKeyX.setText("");
				}
				break;
			}
			case (EditorInfo.IME_ACTION_NEXT): {
				mXMode = X_MODE_NEXT;
				if (TextUtils.isEmpty(imeActionLabel)) {
					mKeyX.setText("下一项");
				}
				break;
			}
			case (EditorInfo.IME_ACTION_DONE): {
				mXMode = X_MODE_DONE;
				if (TextUtils.isEmpty(imeActionLabel)) {
					mKeyX.setText("完成");
				}
				break;
			}
			default:
				return;
			}
			mKeyX.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"vp_key_btn_bottom"));
		}
	}
	
	public void setView(View view){
		wholeView = view;
	}

	// 设置X键
	public void setXMode(int xMode) {
		mXMode = xMode;
		// The normal key background is set first; NONE and unknown modes then replace it with the
		// plain item background.
		mKeyX.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"vp_key_btn_bottom"));
		switch (xMode) {
		case X_MODE_NONE: {
			mKeyX.setText("");
			mKeyX.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"vp_keyitem_bottom"));
			break;
		}
		case X_MODE_CHARACTER: {
			mKeyX.setText("字母X");
			break;
		}
		case X_MODE_NEXT: {
			mKeyX.setText("下一项");
			break;
		}
		case X_MODE_DONE: {
			mKeyX.setText("完成");
			break;
		}
		default: {
			// Unknown values fall back to NONE, but the key keeps whatever text it already had.
			mXMode = X_MODE_NONE;
			mKeyX.setBackgroundResource(ResourceUtil.getDrawableId(mContext,"vp_keyitem_bottom"));
			break;
		}
		}
	}
	
}
