/*
 * Drives a toggle switch. setParent makes the container the click target, and each click flips the
 * state, repositions the slider and reports the new state to the listener, while setSlidable
 * changes the state without reporting it. The slider's position is a translation computed from the
 * current widths, so it is only right once the views have been laid out.
 */
package com.galrono.firstp2p.view;

import android.view.View;
import android.widget.LinearLayout;

/**
 * 开关控件：点击开关在开、关之间切换，滑块移到右侧（开）或左侧（关），并通知 SlideListener。
 * setSlidable 只设置显示状态，不通知。
 */
public class SlideController implements View.OnClickListener {

    public interface SlideListener {
        /** 用户把开关拨到 on */
        void onSlide(boolean on);
    }

    private LinearLayout parent;
    private View slideView;
    private View slideBottom;
    private SlideListener listener;
    private boolean on;

    public void setParent(LinearLayout parent) {
        this.parent = parent;
        parent.setOnClickListener(this);
    }

    public void setSlideView(View slideView) {
        this.slideView = slideView;
    }

    public void setSlideBottom(View slideBottom) {
        this.slideBottom = slideBottom;
    }

    public void setSlideListener(SlideListener listener) {
        this.listener = listener;
    }

    public boolean isOn() {
        return on;
    }

    public void setSlidable(boolean on) {
        this.on = on;
        layoutSlide();
    }

    /** 按当前状态摆放滑块 */
    public void layoutSlide() {
        if (parent == null || slideView == null) {
            return;
        }
        // Travel is the parent's width minus the slider's width and the horizontal padding; e.g.
        // 200 − 80 − 10 − 10 = 100 px when on.
        int range = parent.getWidth() - slideView.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Before layout all widths are 0, so range ≤ 0 and the slider stays at the left even when
        // on; layoutSlide must run again once sizes are known.
        slideView.setTranslationX(on && range > 0 ? range : 0);
        if (slideBottom != null) {
            // Selected mirrors the on state, so a selector drawable on the track can follow it.
            slideBottom.setSelected(on);
        }
    }

    @Override
    public void onClick(View v) {
        boolean target = !on;
        // The state changes before the listener runs, so isOn() inside onSlide already returns the
        // new value.
        on = target;
        layoutSlide();
        if (listener != null) {
            listener.onSlide(target);
        }
    }
}
