package com.galrono.firstp2p.activity;

import com.briletro.cqlp2p.R;
import com.galrono.firstp2p.view.GestureView;

/**
 * 设置手势时，上方的小九宫格同步点亮已连上的点。
 */
public class PointDrawListener implements GestureView.OnPointDrawListener {

    private final GesturePWActivity activity;

    public PointDrawListener(GesturePWActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPointDraw(int index) {
        if (activity.miniPoints != null && index >= 0 && index < activity.miniPoints.length) {
            activity.miniPoints[index].setImageResource(R.drawable.gesture_node_pressed);
        }
    }
}
