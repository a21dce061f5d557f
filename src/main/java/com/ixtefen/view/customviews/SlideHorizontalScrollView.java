/*
 * Horizontal scroll view that drops fling momentum and, when the finger lifts, snaps to offset 0
 * or the screen width, while recoloring a descendant view as the offset changes. onScrollChanged
 * records the last scroll direction in flingLeft, and onTouchEvent reads it on release to choose
 * the snap target. Both use screenWid, which is measured once at construction.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import com.briletro.cqlp2p.R;

import java.text.DecimalFormat;

public class SlideHorizontalScrollView extends HorizontalScrollView{
	 /**
	  * 手指离开屏幕时自动滚动到起点或屏幕宽度位置
	  * 手指滑动过程颜色渐变
	  */
	//触发自动滚动到终点的最小滑动距离
	private float validDistance;
	
	private boolean flingLeft = true;
	
	private View shadeView;
	
	private int screenWid;
	
	private Context context;
	
	private DecimalFormat decimalFormat4 = new DecimalFormat("0.0000");
	private DecimalFormat decimalFormat = new DecimalFormat("0");
	
    public SlideHorizontalScrollView(Context context) 
    {  
        super(context); 
        init(context, null);
    }

	/**
	 * 获取属性文件
	 */
    public SlideHorizontalScrollView(Context context, AttributeSet attrs)
    {  
        super(context, attrs);
        init(context, attrs);
    }  
    
	public SlideHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.slideHorizontalScrollView);  
		// Index 0 of the styleable array; when the attribute is absent the threshold is 60 pixels.
		validDistance = a.getDimension(0, 60);
		a.recycle();
		
		screenWid = getScreenDispaly(context)[0];
		
		this.context = context;
	}
	
	// 禁用惯性滑动
	@Override
	public void fling(int velocityX)
	{
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		if (shadeView == null)
		{
			// Looked up lazily among descendants by id and cached after the first scroll.
			shadeView = this.findViewById(R.id.layout_wealth_down_accumulated_income);
		}
		if (l>oldl)//向左滑
		{
			flingLeft = true;
			// Both branches share endpoints: l=0 gives rgb(245,55,71) and l=screenWid gives
			// rgb(245,245,249). At half the width, for example, this yields rgb(245,150,160).
			shadeView.setBackgroundColor(Color.rgb(245, 55+getTranValue(l, 190), 71+getTranValue(l, 178)));
		}
		else
		{
			flingLeft = false;
			shadeView.setBackgroundColor(Color.rgb(245, 245-getTranValue(screenWid-l, 190), 249-getTranValue(screenWid-l, 178)));
		}
	}
	
	private int getTranValue(int l, int c)
	{
		// Multiplying before dividing keeps integer precision. The result scales c linearly, from
		// 0 at l=0 to c at l=screenWid.
		return l*c/screenWid;
	}
	 @Override
	    public boolean onTouchEvent(MotionEvent ev) 
	    {
		 	switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				if (flingLeft)//向左滑
				{
					// Measured from the left end, so moving past validDistance commits to the far
					// end.
					if (this.getScrollX() > validDistance)
					{
						this.smoothScrollTo(screenWid, 0);
					}
					else
					{
						this.smoothScrollTo(0, 0);
					}
				}
				else
				{
					// Mirror of the leftward case, measured from the right end.
					if (this.getScrollX() < screenWid-validDistance)
					{
						this.smoothScrollTo(0, 0);
					}
					else
					{
						this.smoothScrollTo(screenWid, 0);
					}
				}
				break;
			default:
				// Only ACTION_UP bypasses super, so the default scroll-on-release handling never
				// runs.
				return super.onTouchEvent(ev);
			}	
	        return true;
	   } 
	 
	 public static int[] getScreenDispaly(Context context) 
	 {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return new int[]{wm.getDefaultDisplay().getWidth(), wm.getDefaultDisplay().getHeight()};
	}
}
