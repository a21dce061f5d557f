/*
 * A custom title bar that inflates a shared title layout and offers setters for the title, a left
 * back button, a close button, and a right button shown as text or as an image. The right text can
 * also open a drop-down menu. setTopMenuVisibility stores the menu labels and makes a click on the
 * right text call showMenu, which opens or closes a popup under the bar. changeTitle copies the
 * chosen label into the title and closes the popup. Only the attribute constructor inflates the
 * layout and finds the child views that the setters use.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;
import com.ixtefen.util.CommonUtil;

public class WalletTitleView extends RelativeLayout {

	Context mContext;
	private View titleView;
	private TextView mTitle;
	private TextView mLeft;
	private TextView mClose;
	TextView mRigh;
	  private ImageView mRightImage;
    private String mTitleString;
    private LinearLayout mTitleLayout;
    PopupWindow mPopupWindow;

    private String[] mMenuStrings;
	
	public WalletTitleView(Context context) {
		super(context);
		mContext = context;
	}

	public WalletTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The layout is inflated with no parent, then added with params that fill the width and
		// wrap the height.
		titleView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.title_view, null);
		addView(titleView, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTitle = (TextView) titleView.findViewById(R.id.tv_title);
		mLeft = (TextView) titleView.findViewById(R.id.tv_back);
		mClose = (TextView) titleView.findViewById(R.id.tv_close);
		mRigh = (TextView) titleView.findViewById(R.id.bt_right);
		mRightImage = (ImageView) titleView.findViewById(R.id.mRightImage);
		mTitleLayout = (LinearLayout) titleView.findViewById(R.id.title_layout);

	}
	
	/**
	 * The string is also kept in mTitleString; the resource-id overload below only sets the text.
	 */
	public void setTitle(String title) {
		mTitle.setText(title);
		mTitleString=title;
	}

	public void setTitle(int titleId) {
		mTitle.setText(titleId);
	}

	public void setLeftText(String text) {
		mLeft.setText(text);
	}
	/**
	 * 设置右侧文字
	 */
	public void setRightText(String text) {
		mRigh.setText(text);
	}

	public void setLeftText(int textId) {
		mLeft.setText(textId);
	}
	
	 /**
     * 设置左侧事件
     */
    public void setLeftClickListener(OnClickListener l) {
        mLeft.setOnClickListener(l);
    }

	public void setLeftVisiable(boolean ifShowLeft) {
		mLeft.setVisibility(ifShowLeft ? View.VISIBLE : View.GONE);
	}

	/**
	 * The listener is set whether or not the button is shown.
	 */
	public void setLeftColseVisiable(boolean ifShowLeft, OnClickListener l) {
		mClose.setVisibility(ifShowLeft ? View.VISIBLE : View.GONE);
		mClose.setOnClickListener(l);
	}

	public void setRightVisiable(boolean ifShowRight) {
		mRigh.setVisibility(ifShowRight ? View.VISIBLE : View.GONE);
	}

	/**
     * 设置右侧事件
     */
    public void setRightClickListener(OnClickListener l,String text) {
		mRigh.setOnClickListener(l);
		if (text != null) {
			mRigh.setText(text);
			mRigh.setVisibility(VISIBLE);
		}else{
			mRigh.setVisibility(GONE);
		}
    }

	/**
	 * 设置右侧事件
	 */
	public void setRightImageClickListener(OnClickListener l,int imageId) {
		mRightImage.setOnClickListener(l);
		if (imageId !=0) {
			mRightImage.setBackgroundResource(imageId);
			mRightImage.setVisibility(VISIBLE);
		}else{
			mRightImage.setVisibility(GONE);
		}
	}

	/**
	 * The menu strings are always stored, since changeTitle indexes them later. The other changes
	 * apply only when topMenu is not empty: the image is hidden and a click on the right text
	 * toggles the popup.
	 */
	public void setTopMenuVisibility(String topMenu,String[] mMenuStrings,final View menu){
	   this.mMenuStrings=mMenuStrings;
		if (!CommonUtil.isEmpty(topMenu)){
			mRigh.setText(topMenu);
			mRigh.setVisibility(VISIBLE);
			mRightImage.setVisibility(GONE);
			mRigh.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showMenu(menu);
				}
			});
		}
	}

	/**
	 * When the popup is showing, a call dismisses it and clears the field, so the next call builds
	 * a new popup from the view passed in.
	 */
	final void showMenu(View menu) {
		if (mPopupWindow != null &&mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
			mPopupWindow=null;
			return;
		}

		if (mPopupWindow==null && menu!=null) {
			mPopupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, true);
		}

		// While the popup is open, the right label shows the "up" string; the dismiss listener
		// below puts the "select" string back.
		mRigh.setText(mContext.getString(R.string.fund_record_up));
		mPopupWindow.setFocusable(true);
		// A background drawable is set together with outside touch so that a touch outside the
		// popup closes it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);

		mPopupWindow.showAsDropDown(WalletTitleView.this);

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//消失时改变向上向下样式
			@Override
			public void onDismiss() {
			   mRigh.setText(mContext.getString(R.string.fund_record_select));
			}
		});

		// The empty listener makes the menu view clickable, so taps on it are taken and do
		// nothing.
		menu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}

		});
	}

	/**
	 * The position indexes the stored labels. For example, with {"All","In","Out"}, position 2
	 * sets the title to "Out". An open popup is then closed, and its dismiss listener resets the
	 * right label.
	 */
	public void changeTitle(int posiTion) {
		setTitle(mMenuStrings[posiTion]);

		if (mPopupWindow!=null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
			mPopupWindow=null;
		}
	}

	public void mSetBackgroundColor(int color){
    	findViewById(R.id.layout_content).setBackgroundColor(color);
    }

	public void setRightTextVBackgroud(Drawable drawable) {
		mRigh.setBackgroundDrawable(drawable);
	}

	/**
	 * The state is passed straight through as a View visibility constant.
	 */
	public void setBottomLineState(int state){
		findViewById(R.id.view_bottom_line).setVisibility(state);
	}

	public void setLeftArrowVisable(boolean isVisable) {
		if (isVisable){
			mLeft.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.left_back_selector),null,null,null);
			// The value 14 is the gap, in pixels, between the arrow and the text.
			mLeft.setCompoundDrawablePadding(14);
		}else{
			mLeft.setCompoundDrawables(null,null,null,null);
		}
	}
}
