/*
 * Builds the body of a dialog from an inflated layout in which the title, message, bottom bar and
 * both buttons start hidden. Each setter fills one part and makes it visible, so only the parts
 * the caller sets appear. getView returns the inflated view for the caller to place in a dialog.
 */
package com.ixtefen.view.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

public class DialogContentView {

    View mView;
    TextView tv_title;
    TextView tv_message;
    LinearLayout lin_message;
    LinearLayout lin_bottom;
    Button btn_ok;
    Button btn_cancel;

    public DialogContentView(Context context) {
        // Inflated without a parent; mView must be assigned before init, which reads it through
        // getView.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_view, null);
        init();
    }

    private void init() {
        tv_title = (TextView) getView().findViewById(R.id.dv_tv_title);
        tv_message = (TextView) getView().findViewById(R.id.dv_tv_message);
        lin_message  = (LinearLayout) getView().findViewById(R.id.dv_lin_message);
        lin_bottom = (LinearLayout) getView().findViewById(R.id.dv_lin_bottom);
        btn_ok = (Button) getView().findViewById(R.id.dv_btn_ok);
        btn_cancel = (Button) getView().findViewById(R.id.dv_btn_cancel);

        // With GONE, parts that are never set take no space in the dialog.
        tv_title.setVisibility(View.GONE);
        tv_message.setVisibility(View.GONE);
        lin_message.setVisibility(View.GONE);
        lin_bottom.setVisibility(View.GONE);
        btn_ok.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        tv_message.setText(message);
        lin_message.setVisibility(View.VISIBLE);
        tv_message.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setMessage, this sets left gravity; setMessage never resets gravity, so a later
     * setMessage call keeps the left alignment.
     */
    public void setMessageLeft(String message) {
        tv_message.setText(message);
        lin_message.setVisibility(View.VISIBLE);
        tv_message.setGravity(Gravity.LEFT);
        tv_message.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty btnTxt keeps the button's current text; the bottom bar is shown by whichever
     * button is set first, ok or cancel.
     */
    public void setOkListener(View.OnClickListener listener, String btnTxt) {
        if (!TextUtils.isEmpty(btnTxt)) {
            btn_ok.setText(btnTxt);
        }
        btn_ok.setOnClickListener(listener);
        lin_bottom.setVisibility(View.VISIBLE);
        btn_ok.setVisibility(View.VISIBLE);
    }

    /**
     * Follows the same rules as setOkListener, for the cancel button.
     */
    public void setCancelListener(View.OnClickListener listener, String btnTxt) {
        if (!TextUtils.isEmpty(btnTxt)) {
            btn_cancel.setText(btnTxt);
        }
        btn_cancel.setOnClickListener(listener);
        lin_bottom.setVisibility(View.VISIBLE);
        btn_cancel.setVisibility(View.VISIBLE);
    }

    public View getView() {
        return mView;
    }
}
