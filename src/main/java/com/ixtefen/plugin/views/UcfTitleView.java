/*
 * Builds a title bar from a layout resource found by name, with a centred title, a left button, a
 * close button, a right button or icon, and an optional drop-down menu. The child views are bound
 * only in the two-argument constructor, so every setter needs an instance built that way.
 * setTopMenuVisibility stores parallel arrays of menu labels and listeners and makes a tap on the
 * title area call showMenu. showMenu builds a PopupWindow listing those labels and highlights the
 * one equal to currentTitle, which setTitle records. changeTitle picks a title from the label
 * array by index and closes an open popup.
 */
package com.ixtefen.plugin.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtefen.plugin.utils.ResourceLookup;

public class UcfTitleView extends RelativeLayout {

    Context context;
    private TextView mText;
    private TextView mLeftBtn;
    private TextView mClose;
    private TextView mTemp;
    private Button mRightBtn;
    /**
     * Parallel to topMenuListeners: the listener at index i handles the label at index i, so both
     * arrays must have the same length.
     */
    String[] topMenuItems;
    OnClickListener[] topMenuListeners;
    /**
     * 右侧ImageView view
     */
    ImageView rightButtonIcon;
    RelativeLayout titleLayout;
    View lineView;
    LinearLayout titleContainer;
    ImageView menuDownIcon;
    /**
     * The drop-down now in use, or null once it has been closed through showMenu or changeTitle.
     */
    PopupWindow popupWindow;
    /**
     * The last text passed to setTitle; showMenu compares each menu label with it to choose the
     * highlighted row.
     */
    String currentTitle;

    /**
     * No layout is inflated here, so every child view field stays null and the setters below would
     * throw NullPointerException.
     */
    public UcfTitleView(Context context) {
        super(context);
        this.context = context;
    }

    public UcfTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //加载标题View信息
        final View layout = inflater.inflate(ResourceLookup.getLayoutId(context, "qb_title_view"), null);
        this.context = context;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The inflated layout fills the width of this view and takes the height of its content.
        addView(layout, layoutParams);

        // Each child is found by resource name through ResourceLookup, so these names must exist
        // in the qb_title_view layout with the view types the casts expect.
        titleLayout = (RelativeLayout) layout.findViewById(ResourceLookup.getIdByName(context, "titlelayout"));
        lineView = layout.findViewById(ResourceLookup.getIdByName(context, "line"));
        mText = (TextView) layout.findViewById(ResourceLookup.getIdByName(context, "title_text"));
        mLeftBtn = (TextView) layout.findViewById(ResourceLookup.getIdByName(context,
                "arrow"));
        rightButtonIcon = (ImageView) layout.findViewById(ResourceLookup.getIdByName(context, "right_button_icon"));
        mRightBtn = (Button) layout.findViewById(ResourceLookup.getIdByName(context,
                "right_button"));
        titleContainer = (LinearLayout) layout.findViewById(ResourceLookup.getIdByName(context, "title_layout"));
        menuDownIcon = (ImageView) layout.findViewById(ResourceLookup.getIdByName(context, "menudown"));
        mClose = (TextView) layout.findViewById(ResourceLookup.
                getIdByName(context, "close"));
        mTemp = (TextView) layout.findViewById(ResourceLookup.
                getIdByName(context, "temp"));

    }

    /**
     * Acts as a toggle: a tap while the popup is showing closes it, and any other tap builds a new
     * popup and shows it.
     */
    final void showMenu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }
        // A popup that was closed from outside is rebuilt so the highlight follows currentTitle.
        popupWindow = null;
        if (popupWindow == null) {
            LinearLayout linear = new LinearLayout(context);
            linear.setOrientation(LinearLayout.VERTICAL);
            linear.setBackgroundColor(0xDD000000);
            // Needs non-null arrays of equal length, which setTopMenuVisibility checks before it
            // wires the tap that leads here.
            for (int i = 0; i < topMenuItems.length; i++) {
                TextView textView = new TextView(context);
                textView.setClickable(true);
                textView.setOnClickListener(topMenuListeners[i]);
                textView.setBackgroundResource(ResourceLookup.
                        getDrawableId(context, "qb_bao_head_menu_selector"));
                textView.setGravity(Gravity.CENTER);
                linear.setBackgroundColor(0xDD000000);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(params);
                // Adds 30 pixels above and below each row so the rows are easier to tap.
                textView.setPadding(0, 30, 0, 30);
                textView.setText(topMenuItems[i]);
                // Example: with labels {"A", "B"} and currentTitle "B", row B gets the
                // qb_red_invest colour and row A stays white.
                if (topMenuItems[i].equals(currentTitle)) {
                    textView.setTextColor(context.getResources().getColor(ResourceLookup.getColorId(context, "qb_red_invest")));
                } else {
                    textView.setTextColor(0xffffffff);
                }
                textView.setTextSize(20);
                linear.addView(textView);
            }
            // The popup is as wide as the screen area it is shown in, and its height fits the
            // rows.
            popupWindow = new PopupWindow(linear,
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }

        // Focus, a background drawable and outside touch let the popup close on a tap outside it,
        // and that close leaves popupWindow set.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Shown just below this title bar.
        popupWindow.showAsDropDown(this);

    }

    /**
     * position must be a valid index into topMenuItems, and the labels must already be set.
     */
    public void changeTitle(int position) {
        setTitle(topMenuItems[position]);
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }
    }

    /**
     * Turns the left button into an icon-only close button: the qb_left_close drawable goes on its
     * left, its text is cleared and 30 pixels of left padding are added.
     */
    public void setCloseButton(OnClickListener lis) {
        Drawable drawable = getResources().getDrawable(ResourceLookup.getDrawableId(context, "qb_left_close"));
        mLeftBtn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        mLeftBtn.setPadding(30, 0, 0, 0);
        mLeftBtn.setText("");
        mLeftBtn.setOnClickListener(lis);

    }

    public void setCloseClickListener(OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }

    /**
     * When shown, mTemp becomes INVISIBLE so it still takes up space; when hidden, both views are
     * GONE and take up no space.
     */
    public void setCloseClickVisiable(boolean isVisiable) {
        mClose.setVisibility(isVisiable ? VISIBLE : GONE);
        mTemp.setVisibility(isVisiable ? INVISIBLE : GONE);

    }

    public void setLeftButtonVisible(boolean isVisible) {
        mLeftBtn.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    public void setLeftClickListener(OnClickListener lis) {
        mLeftBtn.setOnClickListener(lis);
    }

    /**
     * Unlike setLeftButtonVisible, hiding here also removes mTemp from the layout. Showing does
     * not bring mTemp back.
     */
    public void setLeftClickVisiable(boolean visiable) {
        mLeftBtn.setVisibility(visiable ? VISIBLE : INVISIBLE);
        if (!visiable) {
            mTemp.setVisibility(GONE);
        }
    }

    /**
     * Styles the given TextView, which need not be this bar's title. The background comes from a
     * colour id used as a resource, and the divider line is hidden.
     */
    public void setRedTitle(TextView textView) {
        titleLayout.setBackgroundResource(ResourceLookup.getColorId(context, "qb_title_bg_red"));
        textView.setTextColor(context.getResources().getColor(ResourceLookup.getColorId(context, "qb_white")));
        lineView.setVisibility(GONE);

    }

    public void setRightButtonEnable(boolean enable) {
        mRightBtn.setEnabled(enable);
    }

    public void setRightButtonText(String str) {
        mRightBtn.setText(str);
    }

    public void setRightButtonVisible(boolean isVisible) {
        mRightBtn.setVisibility(isVisible ? VISIBLE : INVISIBLE);
    }

    /**
     * Sets the icon's background by drawable name, shows it, and returns it so the caller can
     * adjust it further. It is separate from the text button mRightBtn.
     */
    public View setRightClickListener(OnClickListener lis, String drawableName) {
        rightButtonIcon.setBackgroundResource(ResourceLookup.getDrawableId(context, drawableName));
        rightButtonIcon.setOnClickListener(lis);
        rightButtonIcon.setVisibility(VISIBLE);
        return rightButtonIcon;
    }

    public void setRightClickListener(OnClickListener lis) {
        mRightBtn.setOnClickListener(lis);
    }

    public void setTitle(String text) {
        mText.setText(text);
        // Recorded so the next showMenu highlights the matching label.
        currentTitle = text;
        invalidate();
    }


    /**
     * menudown is passed straight to setVisibility, so it should be VISIBLE, INVISIBLE or GONE.
     */
    public void setTopMenuVisibility(int menudown, String[] topMenuItems, OnClickListener[] topMenuListeners) {
        // The arrays are stored before they are checked, so even a rejected call replaces the
        // earlier ones.
        this.topMenuListeners = topMenuListeners;
        this.topMenuItems = topMenuItems;
        // With a null array or unequal lengths, the method returns before it changes the arrow
        // icon or the tap handling.
        if (this.topMenuListeners == null || this.topMenuItems == null) {
            return;
        }
        if (this.topMenuListeners.length != this.topMenuItems.length) {
            return;
        }
        menuDownIcon.setVisibility(menudown);
        titleContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showMenu();

            }
        });

    }
}
