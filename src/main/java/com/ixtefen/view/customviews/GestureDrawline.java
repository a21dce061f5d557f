package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Transparent layer over the nine gesture points that follows the finger: it selects the points
 * touched, draws the lines between them, and on release builds the gesture code (the points'
 * numbers in order). To verify (isVerify) it compares the code with the password and calls
 * checkedSuccess / checkedFail (and shows the points as wrong); otherwise it passes the code to
 * onGestureCodeInput.
 */
public class GestureDrawline extends View {

    /** Results of a drawn gesture. */
    public interface GestureCallBack {
        /** A gesture was drawn (setting mode): its code. */
        void onGestureCodeInput(String inputCode);

        /** Verify mode: the gesture matched the password. */
        void checkedSuccess();

        /** Verify mode: the gesture did not match the password. */
        void checkedFail();
    }

    private static final int LINE_COLOR = 0xff3d8ee8;
    private static final int WRONG_COLOR = Color.RED;

    private final List<GesturePoint> mList;
    private final List<GesturePoint> mSelected = new ArrayList<GesturePoint>();
    private final GestureCallBack mCallBack;
    private final boolean mIsVerify;
    private final String mPassWord;
    private final Paint mPaint;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GesturePoint mCurrentPoint;
    private int mMoveX;
    private int mMoveY;
    private boolean mIsDrawEnable = true;
    private boolean mWrong;

    public GestureDrawline(Context context, List<GesturePoint> list, boolean isVerify, String passWord,
                           GestureCallBack callBack) {
        super(context);
        mList = list;
        mIsVerify = isVerify;
        mPassWord = passWord == null ? "" : passWord;
        mCallBack = callBack;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(LINE_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mWrong ? WRONG_COLOR : LINE_COLOR);
        for (int i = 1; i < mSelected.size(); i++) {
            GesturePoint from = mSelected.get(i - 1);
            GesturePoint to = mSelected.get(i);
            canvas.drawLine(from.getCenterX(), from.getCenterY(), to.getCenterX(), to.getCenterY(), mPaint);
        }
        // The loose end follows the finger while drawing.
        if (mIsDrawEnable && mCurrentPoint != null) {
            canvas.drawLine(mCurrentPoint.getCenterX(), mCurrentPoint.getCenterY(), mMoveX, mMoveY, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsDrawEnable) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mMoveX = x;
                mMoveY = y;
                selectPointAt(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveX = x;
                mMoveY = y;
                selectPointAt(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishGesture();
                break;
            default:
                break;
        }
        return true;
    }

    private void selectPointAt(int x, int y) {
        for (GesturePoint point : mList) {
            if (point.contains(x, y) && !mSelected.contains(point)) {
                point.setPointState(GesturePoint.POINT_STATE_SELECTED);
                mSelected.add(point);
                mCurrentPoint = point;
                return;
            }
        }
    }

    private void finishGesture() {
        if (mSelected.isEmpty()) {
            return;
        }
        // Drawing stops until the owner clears the state.
        mIsDrawEnable = false;
        StringBuilder code = new StringBuilder();
        for (GesturePoint point : mSelected) {
            code.append(point.getNum());
        }
        mCurrentPoint = null;
        if (mIsVerify) {
            if (mPassWord.equals(code.toString())) {
                mCallBack.checkedSuccess();
            } else {
                showWrong();
                mCallBack.checkedFail();
            }
        } else {
            mCallBack.onGestureCodeInput(code.toString());
        }
        invalidate();
    }

    private void showWrong() {
        mWrong = true;
        for (GesturePoint point : mSelected) {
            point.setPointState(GesturePoint.POINT_STATE_WRONG);
        }
    }

    /** Clears the drawn gesture (after delayTime ms) so a new one can be drawn. */
    public void clearDrawlineState(long delayTime) {
        if (delayTime > 0) {
            mIsDrawEnable = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reset();
                }
            }, delayTime);
        } else {
            reset();
        }
    }

    private void reset() {
        for (GesturePoint point : mList) {
            point.setPointState(GesturePoint.POINT_STATE_NORMAL);
        }
        mSelected.clear();
        mCurrentPoint = null;
        mWrong = false;
        mIsDrawEnable = true;
        invalidate();
    }
}
