/*
 * Supplies the pull-down header: it inflates refresh_header and finds the arrow, hint and time
 * views in it. It reacts to the base class's state hooks by turning the arrow and changing the
 * hint. The arrow flips 180 degrees up when the pull passes the threshold and flips back only when
 * returning from release-to-refresh; both animations keep their end pose. Its size is the header
 * container's height, which the container uses as the pull threshold.
 */
package com.ixtefen.view.customviews.pullToRefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

/**
 * Default pull-down header: an arrow that turns when the pull is far enough, a hint text
 * ("pull to refresh" / "release to refresh" / "refreshing") and the last-updated time.
 */
public class HeaderLoadingLayout extends LoadingLayout {
    /**
     * Milliseconds each arrow flip lasts.
     */
    private static final int ROTATE_ANIM_DURATION = 150;

    private LinearLayout mHeaderContainer;
    private ImageView mArrowImageView;
    private TextView mHintTextView;
    private TextView mTimeTextView;
    private Animation mRotateUpAnim;
    private Animation mRotateDownAnim;

    public HeaderLoadingLayout(Context context) {
        super(context);
        init(context);
    }

    public HeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mHeaderContainer = (LinearLayout) findViewById(R.id.pull_to_refresh_header);
        mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_text);
        mTimeTextView = (TextView) findViewById(R.id.xlistview_header_time);

        // Rotates about the arrow's own centre, half its width and half its height.
        float pivotValue = 0.5f;
        float toDegree = -180f;
        mRotateUpAnim = new RotateAnimation(0.0f, toDegree, Animation.RELATIVE_TO_SELF, pivotValue,
                Animation.RELATIVE_TO_SELF, pivotValue);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        // fillAfter keeps the arrow at -180 degrees after the flip instead of snapping back.
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(toDegree, 0.0f, Animation.RELATIVE_TO_SELF, pivotValue,
                Animation.RELATIVE_TO_SELF, pivotValue);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
        // The state starts as NONE, so this always runs onReset and sets the first hint.
        setState(State.RESET);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        if (mTimeTextView != null) {
            // An empty or null label hides the time row instead of leaving a blank line.
            mTimeTextView.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
            mTimeTextView.setText(label);
        }
    }

    @Override
    public int getContentSize() {
        if (null != mHeaderContainer && mHeaderContainer.getHeight() > 0) {
            return mHeaderContainer.getHeight();
        }
        // Falls back to 60dp until the header has been laid out; e.g. at density 3.0 this is 180
        // pixels.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        return LayoutInflater.from(context).inflate(R.layout.refresh_header, null);
    }

    @Override
    protected void onStateChanged(State curState, State oldState) {
        // INVISIBLE hides the arrow while refreshing but keeps its space. It is set before super
        // dispatches to the hook.
        mArrowImageView.setVisibility(curState == State.REFRESHING ? View.INVISIBLE : View.VISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    protected void onReset() {
        // clearAnimation drops the kept pose, so the arrow is back at 0 degrees.
        mArrowImageView.clearAnimation();
        mHintTextView.setText(R.string.pull_to_refresh_pull_label);
    }

    @Override
    protected void onPullToRefresh() {
        // The arrow is only turned back when coming from release-to-refresh; from RESET it already
        // points the original way.
        if (State.RELEASE_TO_REFRESH == getPreState()) {
            mArrowImageView.clearAnimation();
            mArrowImageView.startAnimation(mRotateDownAnim);
        }
        mHintTextView.setText(R.string.pull_to_refresh_pull_label);
    }

    @Override
    protected void onReleaseToRefresh() {
        mArrowImageView.clearAnimation();
        mArrowImageView.startAnimation(mRotateUpAnim);
        mHintTextView.setText(R.string.pull_to_refresh_release_label);
    }

    @Override
    protected void onRefreshing() {
        mArrowImageView.clearAnimation();
        mHintTextView.setText(R.string.pull_to_refresh_refreshing_label);
    }
}
