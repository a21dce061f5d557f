/*
 * Footer row for a pull-up-to-load list. Both constructors call initView, which inflates the
 * footer layout once and caches its content, progress bar and hint views; every other method works
 * on these cached views. setState switches between the hint text and the spinner, while the margin
 * and height methods resize the content block through its layout params.
 */
package com.galrono.firstp2p.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

/**
 * 底部
 */
public class XListViewFooter extends LinearLayout {
	private Context context;
	private View footerContent;
	private View progressBar;
	private TextView hintView;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	/**
	 * State 1 shows the release-to-load hint and state 2 shows only the progress bar. Any other
	 * value, including 0, falls back to the pull-up hint. Both views are hidden first, so exactly
	 * one of them is visible afterwards.
	 */
	public void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("松开立即加载");
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText("上拉加载更多");
		}
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, so this method never sets a margin below zero.
		if (height < 0)
			return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent
				.getLayoutParams();
		lp.bottomMargin = height;
		footerContent.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent
				.getLayoutParams();
		return lp.bottomMargin;
	}

	public void hideContent() {
		// Shrinks the block to zero height instead of changing its visibility, so its bottom
		// margin still takes up space in the layout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent
				.getLayoutParams();
		lp.height = 0;
		footerContent.setLayoutParams(lp);
	}

	public void showContent() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerContent
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		footerContent.setLayoutParams(lp);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflating with a null root drops the layout's own root params, so full-width,
		// wrap-height params are set explicitly below.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		footerContent = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

}
