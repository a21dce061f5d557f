/*
 * A modal dialog built from the rz_ucf_dialog layout, whose views are found by name through
 * ResourceUtils in init and filled by setters. Callers construct it, call the setters, then show
 * it. With the flag set, only a confirm button remains, it dismisses by default, and the back key
 * is swallowed. setStyleText adds a tappable tail to the message that either dials a number or
 * opens WebAppActivity.
 */
package com.melnetec.plugin.verify.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.activity.WebAppActivity;
import com.melnetec.plugin.verify.utils.ResourceUtils;

public class UcfDialog extends Dialog {
	private TextView mTitle;
	private LinearLayout mTitleLayout;
	private TextView mContent;
	private ImageView mTitleImg;
	private ImageView mAboveContentImg;
	private ImageView mUnderContentImg;
	private TextView mConfirmBtn;
	private TextView mCancelBtn;
	Context mContext;

	public UcfDialog(Context context, boolean flag, String title, String msg, View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
		super(context);
		init(context, flag);
	}

	public UcfDialog(Context context, int theme, boolean flag) {
		super(context, theme);
		init(context, flag);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Runs from both constructors, so the view fields are set before any setter is called.
	 */
	protected void init(Context context, boolean flag) {
		mContext = context;
		View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId(mContext, "rz_ucf_dialog"), null);
		setContentView(view);
		mTitle = (TextView) view.findViewById(ResourceUtils.getId(mContext, "title_text"));
		mTitleLayout = (LinearLayout) view.findViewById(ResourceUtils.getId(mContext, "title_layout"));
		mContent = (TextView) view.findViewById(ResourceUtils.getId(mContext, "content_text"));
		mTitleImg = (ImageView) view.findViewById(ResourceUtils.getId(mContext, "title_icon"));
		mAboveContentImg = (ImageView) view.findViewById(ResourceUtils.getId(mContext, "above_content_img"));
		mUnderContentImg = (ImageView) view.findViewById(ResourceUtils.getId(mContext, "under_content_img"));
		mConfirmBtn = (TextView) view.findViewById(ResourceUtils.getId(mContext, "confirm"));
		mCancelBtn = (TextView) view.findViewById(ResourceUtils.getId(mContext, "cancel"));
		// In single-button mode the divider and cancel are hidden, and confirm just closes the
		// dialog until setConfirmBtn replaces that listener.
		if (flag) {
			view.findViewById(ResourceUtils.getId(mContext, "button_divider")).setVisibility(View.GONE);
			view.findViewById(ResourceUtils.getId(mContext, "cancel")).setVisibility(View.GONE);
			mConfirmBtn.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}
		if (flag) {
			setOnKeyListener(new DialogInterface.OnKeyListener() {
				// 监听返回键
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Returning true consumes the back key so the dialog stays open; every other
					// key returns false and is handled normally.
					if (keyCode != KeyEvent.KEYCODE_BACK) {
						return false;
					}
					return true;
				}
			});
		}
		// Applied whatever the flag, so an outside tap never closes the dialog; closing needs
		// dismiss(), e.g. from a button listener.
		setCancelable(false);
	}

	/**
	 * Sets the drawable as background rather than image content and forces the view visible; no
	 * setter here hides it again.
	 */
	public void setAboveImageView(int res) {
		mAboveContentImg.setBackgroundResource(res);
		mAboveContentImg.setVisibility(View.VISIBLE);
	}

	public void setCancelBtn(String text, View.OnClickListener listener) {
		mCancelBtn.setText(text);
		mCancelBtn.setOnClickListener(listener);
	}

	/**
	 * Replaces any earlier listener, including the default dismiss that init sets when the flag is
	 * true.
	 */
	public void setConfirmBtn(String text, View.OnClickListener listener) {
		mConfirmBtn.setText(text);
		mConfirmBtn.setOnClickListener(listener);
	}

	public void setContent(CharSequence text) {
		mContent.setText(text);
	}

	public void setContentLeft() {
		mContent.setGravity(Gravity.LEFT);
	}

	/**
	 * Appends text to the current message and styles only the appended part, so call it after
	 * setContent; a later setContent replaces everything and drops the link. Example: "Call " (5
	 * chars) plus 400-000-0000 (12 chars) puts both spans over offsets 5 to 17.
	 */
	public void setStyleText(final String text, final boolean isPhoneCall, final String url, final String title) {
		// toString() drops existing spans, so after a second call only the newest tail is coloured
		// and clickable.
		String all = mContent.getText().toString() + text;
		SpannableStringBuilder style = new SpannableStringBuilder(all);
		// The start offset is read before the setText at the end, so it is the old message length.
		style.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x72, 0x43)), mContent.getText().length(), all.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// With isPhoneCall, text is the number placed after tel: and the dialer opens
				// pre-filled without calling. Otherwise WebAppActivity gets extras named title and
				// url.
				if (isPhoneCall) {
					Uri uri = Uri.parse("tel:" + text);
					Intent intent = new Intent(Intent.ACTION_DIAL, uri);
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, WebAppActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("url", url);
					mContext.startActivity(intent);
				}
			}

		}, mContent.getText().length(), all.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
		mContent.setMovementMethod(LinkMovementMethod.getInstance());
		mContent.setText(style);
	}

	public void setTitleIcon(int res) {
		mTitleImg.setImageResource(res);
	}

	public void setTitleIconVisible(boolean flag) {
		mTitleImg.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	public void setTitleText(String text) {
		mTitle.setText(text);
	}

	/**
	 * Hides the whole title row, icon included, not just the title text.
	 */
	public void setTitleVisible(boolean flag) {
		mTitleLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
		mTitleLayout.invalidate();
	}

	public void setUnderImageView(int res) {
		mUnderContentImg.setBackgroundResource(res);
		mUnderContentImg.setVisibility(View.VISIBLE);
	}

	@Override
	public void show() {
		super.show();
	}

}
