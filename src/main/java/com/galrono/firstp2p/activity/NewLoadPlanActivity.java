/*
 * Shows the repayment plan as either a list view or a calendar view inside one frame, switched by
 * the right-hand navigation text. mode holds 0 for list or 1 for calendar. setMode swaps the
 * matching plan view into the container and records it in currentView, and initEvents asks that
 * view to refresh.
 */
package com.galrono.firstp2p.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.common.AppLogger;
import com.galrono.firstp2p.view.PlanCalendarView;
import com.galrono.firstp2p.view.PlanListView;
import com.briletro.cqlp2p.R;

public class NewLoadPlanActivity extends BaseActivity {
    TextView modeText;
    ImageView backImg;



    String title = null;

    // 当前显示的view
    com.galrono.firstp2p.view.PlanView currentView;


    FrameLayout container;


    final int listMode = 0;
    final int calendarMode = 1;

    /**
     * Starts in list mode; initData applies it through setMode.
     */
    int mode = listMode;

    @Override
    protected void initViews() {
        View view = View.inflate(this, R.layout.newloadplanlayout, null);
        setContentView(view);
        
    }

    @Override
    protected void initData() {
        container = (FrameLayout) findViewById(R.id.main_layout);
        TextView titleText = (TextView) findViewById(R.id.titleText);

        titleText.setText("回款计划");
        backImg = (ImageView) findViewById(R.id.backImg);
        backImg.setVisibility(View.VISIBLE);

        // modeText and container must be found before setMode runs below, since setMode writes to
        // both.
        modeText = (TextView) findViewById(R.id.tv_navRight);
        modeText.setText("列表模式");
        modeText.setOnClickListener(this);
        modeText.setVisibility(View.VISIBLE);
        setMode(mode);

    }

    @Override
    protected void initListeners() {
        backImg.setOnClickListener(this);
    }

    @Override
    protected void handleClick(View v) {
        switch (v.getId()) {
            case R.id.backImg:
                // 返回
                closePage();
                break;
            case R.id.tv_navRight:
                //切换回款模块
                int tempModel = 1 - mode;
                setMode(tempModel);
                break;
        }
    }


    /**
     * Values other than 0 or 1 only update mode and leave the container and the label unchanged.
     */
    public void setMode(int m) {
        mode = m;

        switch (m) {
            // 列表模式
            case 0:
                try {
                    modeText.setText("列表模式");
                    //清除容器中的view
                    container.removeAllViews();

                    // 初始化列表view
                    PlanListView listV = PlanListView.getInstance(this);
                    if (listV.getParent() != null) {
                        ((ViewGroup) listV.getParent()).removeView(listV);
                    }
                    currentView = listV;
                    container.addView(currentView);
                } catch (Exception e) {
                    AppLogger.log("\u5207\u6362\u56de\u6b3e\u6a21\u5f0f" + "e:" + e);
                }
                break;

            case 1:
                try {
                    modeText.setText("日历模式");
                    //清除容器中的view
                    container.removeAllViews();

                    // 初始化日历view
                    PlanCalendarView calendarV = PlanCalendarView.getInstance(this);
                    if (calendarV.getParent() != null) {
                        ((ViewGroup) calendarV.getParent()).removeView(calendarV);
                    }
                    currentView = calendarV;
                    container.addView(currentView);
                } catch (Exception e) {
                    AppLogger.log("\u5207\u6362\u56de\u6b3e\u6a21\u5f0f" + "e:" + e);
                }
                break;
        }
    }

    @Override
    protected void initEvents() {

        // currentView stays null only if setMode failed before assigning it, in which case nothing
        // is refreshed.
        if (currentView != null) {
            currentView.refresh();

        }
    }

    private void closePage() {
        finish();
    }

}
