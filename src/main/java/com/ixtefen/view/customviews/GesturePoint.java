/*
 * Holds one gesture point's fixed square, its centre used as a line end, and its number.
 * setPointState maps a state constant to a background drawable on the point's ImageView, so a
 * point's look changes only through that method.
 */
package com.ixtefen.view.customviews;

import android.widget.ImageView;

import com.briletro.cqlp2p.R;

/**
 * One of the nine points of the gesture lock: its square on screen, its number (1..9, the
 * character it adds to the gesture code) and its look (normal, selected, wrong).
 */
public class GesturePoint {
    /**
     * Any value other than SELECTED or WRONG shows the normal drawable.
     */
    public static final int POINT_STATE_NORMAL = 0;
    public static final int POINT_STATE_SELECTED = 1;
    public static final int POINT_STATE_WRONG = 2;

    private final int leftX;
    private final int rightX;
    private final int topY;
    private final int bottomY;
    private final ImageView image;
    private final int centerX;
    private final int centerY;
    private int pointState;
    private final int num;

    public GesturePoint(int leftX, int rightX, int topY, int bottomY, ImageView image, int num) {
        this.leftX = leftX;
        this.rightX = rightX;
        this.topY = topY;
        this.bottomY = bottomY;
        this.image = image;
        // The centre uses integer division: left 45 and right 135 give 90; left 45 and right 134
        // give 89.
        this.centerX = (leftX + rightX) / 2;
        this.centerY = (topY + bottomY) / 2;
        this.num = num;
        // Set in the constructor so a new point's image has its normal background at once.
        setPointState(POINT_STATE_NORMAL);
    }

    public int getLeftX() {
        return leftX;
    }

    public int getRightX() {
        return rightX;
    }

    public int getTopY() {
        return topY;
    }

    public int getBottomY() {
        return bottomY;
    }

    public ImageView getImage() {
        return image;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterY() {
        return centerY;
    }

    public int getNum() {
        return num;
    }

    public int getPointState() {
        return pointState;
    }

    /**
     * Stores the state and swaps the image background in one step, so the stored state and the
     * look agree.
     */
    public void setPointState(int state) {
        pointState = state;
        switch (state) {
            case POINT_STATE_SELECTED:
                image.setBackgroundResource(R.drawable.gesture_node_pressed);
                break;
            case POINT_STATE_WRONG:
                image.setBackgroundResource(R.drawable.gesture_node_wrong);
                break;
            default:
                image.setBackgroundResource(R.drawable.gesture_node_normal);
                break;
        }
    }

    /** @return whether (x, y) lies in this point's square */
    public boolean contains(int x, int y) {
        // The square is half-open: the left and top edges count as inside, the right and bottom as
        // outside. For a square from 45 to 135, x = 135 misses.
        return x >= leftX && x < rightX && y >= topY && y < bottomY;
    }
}
