/*
 * Shows a result notice that show arms to close after AUTO_CLOSE_MS, while every way of closing
 * passes through dismiss, which cancels the pending timer first.
 */
package com.melnetec.plugin.certification.views;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * "Payment succeeded" notice (layout vp_certification_pay_result_success_dialog): it closes by
 * itself after two seconds, or when its button is tapped; the caller's dismiss listener then
 * finishes the flow.
 */
public class PaySuccessDialog extends Dialog {
    private static final long AUTO_CLOSE_MS = 2000;

    private final Runnable mAutoClose = new Runnable() {
        @Override
        public void run() {
            // Skips the close when the dialog is already gone, so a late run never dismisses
            // twice.
            if (isShowing()) {
                dismiss();
            }
        }
    };
    private final View mView;

    public PaySuccessDialog(Context context, int theme) {
        super(context, theme);
        mView = LayoutInflater.from(context).inflate(
                ResourceUtil.getLayoutId(context, "vp_certification_pay_result_success_dialog"), null);
        setContentView(mView);
        View finish = mView.findViewById(ResourceUtil.getId(context, "finish_button"));
        // A layout without finish_button still closes through the timer.
        if (finish != null) {
            finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        // Posted after super.show, so each show starts a fresh two-second countdown.
        mView.postDelayed(mAutoClose, AUTO_CLOSE_MS);
    }

    @Override
    public void dismiss() {
        // Removing the timer here stops a button-closed dialog from being closed again when the
        // two seconds run out.
        mView.removeCallbacks(mAutoClose);
        super.dismiss();
    }
}
