package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of text items under an anchor view (as wide as the anchor). Tapping an item
 * closes the menu and tells the observer which position was chosen.
 */
public class PopupMenu {

    /** Told about the chosen item. */
    public interface PopupMenuInterface {
        void onPopupMenuItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private final Context mContext;
    private final View mAnchor;
    private final List<String> mData = new ArrayList<String>();
    private final ArrayAdapter<String> mAdapter;
    private final PopupWindow mPopupWindow;
    private PopupMenuInterface mObserver;
    private int mOffsetX;
    private int mOffsetY;

    public PopupMenu(Context context, View anchor) {
        mContext = context;
        mAnchor = anchor;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xffffffff);
        mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mData);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopupWindow.dismiss();
                if (mObserver != null) {
                    mObserver.onPopupMenuItemClick(parent, view, position, id);
                }
            }
        });
        mPopupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setObserver(PopupMenuInterface observer) {
        mObserver = observer;
    }

    /** Offset of the menu from the anchor's bottom left corner, in pixels. */
    public void setPosOffset(int x, int y) {
        mOffsetX = x;
        mOffsetY = y;
    }

    public void setMenuData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Shows the menu under the anchor (show true) or closes it (false). */
    public void ShowWidgetAsDropDown(boolean show) {
        if (!show) {
            mPopupWindow.dismiss();
            return;
        }
        if (mPopupWindow.isShowing()) {
            return;
        }
        if (mAnchor.getWidth() > 0) {
            mPopupWindow.setWidth(mAnchor.getWidth());
        }
        mPopupWindow.showAsDropDown(mAnchor, mOffsetX, mOffsetY);
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }
}
