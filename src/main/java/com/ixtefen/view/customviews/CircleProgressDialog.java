/*
 * Shows a loading dialog built from the loadingdialog layout. Its message view is visible only
 * while the stored message is non-empty.
 */
package com.ixtefen.view.customviews;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

/**
 * Loading dialog: a spinning progress circle with an optional message under it.
 */
public class CircleProgressDialog extends Dialog {

    private TextView mMessageView;
    private CharSequence mMessage;

    public CircleProgressDialog(Context context) {
        this(context, R.style.loading_dialog);
    }

    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.loadingdialog, null);
        mMessageView = (TextView) view.findViewById(R.id.message_text);
        setContentView(view);
        // Touches outside the dialog do not dismiss it.
        setCanceledOnTouchOutside(false);
        // No message is set yet, so the dialog starts with the message view hidden.
        updateMessage();
    }

    /** Sets the text shown under the circle; an empty message hides it. */
    public void setMessage(CharSequence message) {
        mMessage = message;
        updateMessage();
    }

    public CharSequence getMessage() {
        return mMessage;
    }

    private void updateMessage() {
        // Guards against a layout without message_text, where findViewById returns null.
        if (mMessageView == null) {
            return;
        }
        // TextUtils.isEmpty treats null and empty text alike.
        if (TextUtils.isEmpty(mMessage)) {
            mMessageView.setVisibility(View.GONE);
        } else {
            mMessageView.setVisibility(View.VISIBLE);
            mMessageView.setText(mMessage);
        }
    }
}
