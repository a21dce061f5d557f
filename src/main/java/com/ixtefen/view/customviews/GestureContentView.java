package com.ixtefen.view.customviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The gesture lock board: nine points in a 3x3 square as wide as the screen, with a
 * GestureDrawline on top for the drawing. setParentView puts both into the screen's container.
 */
public class GestureContentView extends ViewGroup {

    private final int mBlockWidth;
    private final List<GesturePoint> mList = new ArrayList<GesturePoint>();
    private final GestureDrawline mGestureDrawline;

    /**
     * @param isVerify true to check a gesture against passWord, false to draw a new one
     * @param passWord the stored gesture code (verify mode)
     */
    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        mBlockWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
        addChild(context);
        mGestureDrawline = new GestureDrawline(context, mList, isVerify, passWord, callBack);
    }

    private void addChild(Context context) {
        // Each point is drawn in the middle third of its block.
        int inset = mBlockWidth / 4;
        for (int i = 0; i < 9; i++) {
            ImageView image = new ImageView(context);
            addView(image);
            int row = i / 3;
            int col = i % 3;
            int leftX = col * mBlockWidth + inset;
            int topY = row * mBlockWidth + inset;
            int rightX = col * mBlockWidth + mBlockWidth - inset;
            int bottomY = row * mBlockWidth + mBlockWidth - inset;
            mList.add(new GesturePoint(leftX, rightX, topY, bottomY, image, i + 1));
        }
    }

    /** Adds the board and its drawing layer to parent, a square as wide as the screen. */
    public void setParentView(ViewGroup parent) {
        int width = mBlockWidth * 3;
        LayoutParams layoutParams = new LayoutParams(width, width);
        setLayoutParams(layoutParams);
        mGestureDrawline.setLayoutParams(layoutParams);
        parent.addView(mGestureDrawline);
        parent.addView(this);
        // The drawing layer above the points receives the touches.
        mGestureDrawline.bringToFront();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount() && i < mList.size(); i++) {
            GesturePoint point = mList.get(i);
            View child = getChildAt(i);
            child.layout(point.getLeftX(), point.getTopY(), point.getRightX(), point.getBottomY());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            v.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Clears the drawn gesture after delayTime ms. */
    public void clearDrawlineState(long delayTime) {
        mGestureDrawline.clearDrawlineState(delayTime);
    }
}
