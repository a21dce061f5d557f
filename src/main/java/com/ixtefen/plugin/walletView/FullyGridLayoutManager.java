/*
 * Sizes a RecyclerView's content from one measured item, adding that item's size once per row or
 * column, so the list can report its extent to a parent that wraps content. onMeasure calls
 * measureScrapChild for each position, which fills the shared mMeasuredDimension array. An EXACTLY
 * spec from the parent then replaces the computed size.
 */
package com.ixtefen.plugin.walletView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按子项测量出的尺寸计算自身宽高的GridLayoutManager，EXACTLY模式下使用给定尺寸
 */
public class FullyGridLayoutManager extends GridLayoutManager {
	/**
	 * Scratch output of measureScrapChild: index 0 holds width plus horizontal margins and index 1
	 * holds height plus vertical margins. It keeps its previous values if a measurement throws.
	 */
	private int[] mMeasuredDimension = new int[2];

	public FullyGridLayoutManager(Context context, int spanCount) {
		super(context, spanCount);
	}

	public FullyGridLayoutManager(Context context, int spanCount,
			int orientation, boolean reverseLayout) {
		super(context, spanCount, orientation, reverseLayout);
	}

	/**
	 * The position only gates the call against getItemCount. The view taken from the recycler is
	 * measured within the given specs minus this manager's padding, then handed back with
	 * recycleView.
	 */
	private void measureScrapChild(RecyclerView.Recycler recycler, int position,
			int widthSpec, int heightSpec, int[] measuredDimension) {

		if (position < getItemCount()) {
			try {
				// 始终测量第一个子项
				View view = recycler.getViewForPosition(0);
				if (view != null) {
					RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view
							.getLayoutParams();
					int childWidthSpec = ViewGroup
							.getChildMeasureSpec(
									widthSpec,
									getPaddingLeft() + getPaddingRight(),
									p.width);
					int childHeightSpec = ViewGroup
							.getChildMeasureSpec(
									heightSpec,
									getPaddingTop() + getPaddingBottom(),
									p.height);
					view.measure(childWidthSpec, childHeightSpec);
					measuredDimension[0] = view.getMeasuredWidth()
							+ p.leftMargin + p.rightMargin;
					measuredDimension[1] = view.getMeasuredHeight()
							+ p.bottomMargin + p.topMargin;
					recycler.recycleView(view);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
			int heightSpec) {

		int widthMode = View.MeasureSpec.getMode(widthSpec);
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int widthSize = View.MeasureSpec.getSize(widthSpec);
		int heightSize = View.MeasureSpec.getSize(heightSpec);

		int width = 0;
		int height = 0;
		int count = getItemCount();
		int span = getSpanCount();
		for (int i = 0; i < count; i++) {
			// In UNSPECIFIED mode the size part of a spec sets no limit, so passing i as the size
			// does not constrain the item.
			measureScrapChild(recycler, i,
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					mMeasuredDimension);
			if (getOrientation() == GridLayoutManager.HORIZONTAL) {
				if (i % span == 0) {
					width = width + mMeasuredDimension[0];
				}
				if (i == 0) {
					height = mMeasuredDimension[1];
				}
			} else {
				// Adds one item height per row. With 5 items, a span of 2 and items 100 px tall
				// including margins, rows start at i = 0, 2 and 4, giving a height of 300 while
				// the width is the first item's width. Horizontal orientation swaps the roles.
				if (i % span == 0) {
					height = height + mMeasuredDimension[1];
				}
				if (i == 0) {
					width = mMeasuredDimension[0];
				}
			}

		}
		// AT_MOST and UNSPECIFIED modes keep the computed totals; only EXACTLY replaces them.
		if (widthMode == View.MeasureSpec.EXACTLY) {
			width = widthSize;
		}
		if (heightMode == View.MeasureSpec.EXACTLY) {
			height = heightSize;
		}

		setMeasuredDimension(width, height);
	}
}
