package com.ixtefen.view.customviews;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.briletro.cqlp2p.R;

/**
 * Bottom sheet for choosing a picture: take a photo, pick one from the gallery, or cancel. The
 * three buttons go to the given click listener; tapping outside the sheet closes it.
 */
public class SelectPicPopupWindow extends PopupWindow {

    private final View mMenuView;

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.fragment_wealth_pop_pic, null);
        Button takePhoto = (Button) mMenuView.findViewById(R.id.takePhotoBtn);
        Button pickPhoto = (Button) mMenuView.findViewById(R.id.pickPhotoBtn);
        Button cancel = (Button) mMenuView.findViewById(R.id.cancelBtn);
        takePhoto.setOnClickListener(itemsOnClick);
        pickPhoto.setOnClickListener(itemsOnClick);
        cancel.setOnClickListener(itemsOnClick);

        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Half-transparent black behind the sheet.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View sheet = mMenuView.findViewById(R.id.pop_layout);
                int top = sheet == null ? 0 : sheet.getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                return true;
            }
        });
    }
}
