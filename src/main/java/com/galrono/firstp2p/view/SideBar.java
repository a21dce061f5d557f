/*
 * Letter index strip drawn beside a list. A touch maps its Y position to one letter, shows that
 * letter in an optional hint TextView, and scrolls the bound ListView to the row the
 * SectionIndexer returns for the letter's first character code. Lifting or cancelling the touch
 * hides the hint. The letters can be replaced with setFirstPyArray, which triggers a redraw.
 */
package com.galrono.firstp2p.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 列表右侧的字母索引栏：按住或滑过某个字母时，在提示框中显示该字母，
 * 并把列表滚到 SectionIndexer 给出的该字母（字符码）的第一行。
 */
public class SideBar extends View {

    /**
     * Default labels; each one takes an equal share of the view height.
     */
    private String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
    private ListView listView;
    private SectionIndexer indexer;
    private TextView letterView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bindListView(ListView listView, SectionIndexer indexer) {
        this.listView = listView;
        this.indexer = indexer;
    }

    /** 触摸时显示当前字母的提示框 */
    public void setTextView(TextView letterView) {
        this.letterView = letterView;
    }

    public void setFirstPyArray(String[] letters) {
        this.letters = letters;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: on a view 540 px tall with 27 letters, y=100 gives 100/540*27 = 5, which is
        // "E". The clamp keeps drags above or below the view inside the array.
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String letter = letters[index];
                if (letterView != null) {
                    letterView.setText(letter);
                    letterView.setVisibility(View.VISIBLE);
                }
                // Empty labels are skipped because there is no character to look up.
                if (listView != null && indexer != null && letter.length() > 0) {
                    // The section argument is the character code of the letter, not its array
                    // index. A negative result is ignored and the list does not move.
                    int position = indexer.getPositionForSection(letter.charAt(0));
                    if (position >= 0) {
                        // The header count is added because ListView positions include header
                        // rows.
                        listView.setSelection(position + listView.getHeaderViewsCount());
                    }
                }
                break;
            default:
                // UP and CANCEL hide the hint but leave the list where it is.
                if (letterView != null) {
                    letterView.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Every event is consumed, so this view keeps receiving the MOVE events of the drag.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This return prevents a division by zero when the letter array is empty.
        if (letters.length == 0) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.length;
        paint.setColor(Color.GRAY);
        // The text size is 80% of the row height or of the view width, whichever is smaller, so
        // the letters fit both ways.
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.8f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < letters.length; i++) {
            // Each baseline sits 20% of a row height above the bottom of its row.
            canvas.drawText(letters[i], getWidth() / 2f, itemHeight * (i + 1) - itemHeight * 0.2f, paint);
        }
    }
}
