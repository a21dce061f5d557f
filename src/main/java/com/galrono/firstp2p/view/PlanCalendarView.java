/*
 * Shows repayment plans as a month grid. The prev and next buttons shift a Calendar pinned to day
 * 1, and update() redraws the title, clears the day detail and makes DayAdapter rebuild the cells.
 * A cell's number turns red when any loaded plan's time string begins with that date's yyyy-MM-dd
 * key, and tapping the cell lists the matching plans below the grid. One static instance is reused
 * while the same activity asks for it, and onScreenGone drops it when that activity's window
 * detaches; plans arrive through the base class, and onPlansLoaded only redraws.
 */
package com.galrono.firstp2p.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.vo.IncomeLogItem;

import java.util.Calendar;
import java.util.Locale;

/**
 * 回款计划的日历模式：按月显示，有回款的日子标红；点某天在下方列出当天的回款。每个界面一个实例。
 */
public class PlanCalendarView extends PlanView {

    /**
     * The last view built, tied to the activity it was built with.
     */
    private static PlanCalendarView instance;

    /**
     * Kept on day 1 of the displayed month, because DayAdapter's leading-blank offset reads
     * DAY_OF_WEEK from it.
     */
    private final Calendar month = Calendar.getInstance();
    private final TextView monthText;
    private final TextView dayDetail;
    private final DayAdapter dayAdapter = new DayAdapter();

    public static PlanCalendarView getInstance(BaseActivity activity) {
        // Reuse happens only for the same activity; a view built for another activity is replaced.
        if (instance == null || instance.activity != activity) {
            instance = new PlanCalendarView(activity);
        }
        return instance;
    }

    private PlanCalendarView(BaseActivity activity) {
        super(activity);
        // Pinning to day 1 first means month arithmetic never clamps: from the 31st, adding one
        // month would land on the 30th of a shorter month and shift the grid offset.
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER);
        Button prev = new Button(activity);
        prev.setText("<");
        Button next = new Button(activity);
        next.setText(">");
        monthText = new TextView(activity);
        monthText.setPadding(30, 0, 30, 0);
        bar.addView(prev);
        bar.addView(monthText);
        bar.addView(next);
        GridView grid = new GridView(activity);
        grid.setNumColumns(7);
        grid.setAdapter(dayAdapter);
        dayDetail = new TextView(activity);
        dayDetail.setPadding(30, 20, 30, 20);
        root.addView(bar);
        root.addView(grid);
        root.addView(dayDetail);
        addView(root);
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                update();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                update();
            }
        });
        // The first draw happens before any plans have loaded, so every day starts out black until
        // onPlansLoaded redraws.
        update();
    }

    @Override
    protected void onScreenGone() {
        // The static field is cleared only while it still points here, so an older instance's
        // detach cannot drop a newer view.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onPlansLoaded() {
        update();
    }

    private void update() {
        // Calendar.MONTH is zero-based, hence the +1 for display.
        monthText.setText(String.format(Locale.CHINA, "%d年%d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        // Clearing the detail keeps a day picked in the previous month from showing under the new
        // one.
        dayDetail.setText("");
        dayAdapter.notifyDataSetChanged();
    }

    private String dateKey(int day) {
        // Example: day 5 of a March gives "<year>-03-05"; Locale.US keeps the digits ASCII. The
        // key is matched as a prefix of each item's time, so times must begin in this format to
        // match.
        return String.format(Locale.US, "%04d-%02d-%02d", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, day);
    }

    private boolean hasPlan(int day) {
        String key = dateKey(day);
        // A linear scan over all plans, run once for each day cell that getView draws.
        for (IncomeLogItem item : plans) {
            if (item.getTime() != null && item.getTime().startsWith(key)) {
                return true;
            }
        }
        return false;
    }

    void showDay(int day) {
        String key = dateKey(day);
        StringBuilder sb = new StringBuilder(key).append('\n');
        boolean any = false;
        for (IncomeLogItem item : plans) {
            if (item.getTime() != null && item.getTime().startsWith(key)) {
                // Each match adds a "name  money元" line under the date header.
                sb.append(item.getDeal_name()).append("  ").append(item.getMoney()).append("元\n");
                any = true;
            }
        }
        // With no match, only the date followed by " 无回款" is shown.
        dayDetail.setText(any ? sb.toString() : key + " 无回款");
    }

    private class DayAdapter extends BaseAdapter {

        /**
         * The number of blank cells before day 1: DAY_OF_WEEK is 1 for Sunday, so a month starting
         * on a Wednesday (4) gets 3 blanks in the Sunday-first, 7-column grid.
         */
        private int offset() {
            return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        @Override
        public int getCount() {
            // Example: offset 3 and a 31-day month give 34 cells; the last row is simply left
            // short.
            return offset() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled TextViews are reused, so text and click listener are set again on both
            // paths.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(0, 16, 0, 16);
            // With offset 3, positions 0–2 give day < 1 and stay blank, and position 3 is day 1.
            final int day = position - offset() + 1;
            if (day < 1) {
                tv.setText("");
                tv.setOnClickListener(null);
                return tv;
            }
            tv.setText(String.valueOf(day));
            tv.setTextColor(hasPlan(day) ? Color.RED : Color.BLACK);
            // day is final per call, so each listener shows the day of its own cell.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDay(day);
                }
            });
            return tv;
        }
    }
}
