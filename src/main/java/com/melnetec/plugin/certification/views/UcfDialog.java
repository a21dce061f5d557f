/*
 * Builds the dialog from layout ids looked up by name, giving both buttons a plain dismiss until
 * the setters replace them. Callers fill title, message and buttons through the setters, and
 * setStyleText adds a tappable phrase to whatever message is already set, so it has to come after
 * setContent, which would replace it.
 */
package com.melnetec.plugin.certification.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * The certification part's alert / confirm dialog (layout vp_ucf_dialog): a title, a message and
 * one or two buttons. It closes only through its buttons. With singleButton the cancel button is
 * hidden, confirm dismisses by default and the back key is swallowed.
 */
public class UcfDialog extends Dialog {
    Context mContext;
    private View mTitleLayout;
    private TextView mTitle;
    private TextView mContent;
    private TextView mConfirmBtn;
    private TextView mCancelBtn;

    public UcfDialog(Context context, int theme, boolean singleButton) {
        super(context, theme);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "vp_ucf_dialog"), null);
        setContentView(view);
        mTitleLayout = view.findViewById(ResourceUtil.getId(context, "title_layout"));
        mTitle = (TextView) view.findViewById(ResourceUtil.getId(context, "mTitle"));
        mContent = (TextView) view.findViewById(ResourceUtil.getId(context, "mContent"));
        mConfirmBtn = (TextView) view.findViewById(ResourceUtil.getId(context, "mIKnow"));
        mCancelBtn = (TextView) view.findViewById(ResourceUtil.getId(context, "cancelBtn"));
        // Shared default for both buttons, so an unconfigured dialog can still be closed.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mConfirmBtn.setOnClickListener(dismiss);
        mCancelBtn.setOnClickListener(dismiss);
        if (singleButton) {
            mCancelBtn.setVisibility(View.GONE);
            View divider = view.findViewById(ResourceUtil.getId(context, "v_divider"));
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            // Returns true for the back key, consuming it so the one-button dialog stays until
            // confirm is tapped.
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        // Together these make taps outside and the back key unable to cancel, so the buttons are
        // the only way out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setTitleVisible(boolean visible) {
        // Hides the whole title row, not just its text.
        mTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContent(CharSequence text) {
        mContent.setText(text);
    }

    /** Places the message (a Gravity value). */
    public void setContentGravity(int gravity) {
        mContent.setGravity(gravity);
    }

    public void setConfirmBtn(String text, View.OnClickListener listener) {
        mConfirmBtn.setText(text);
        // Replaces the default dismiss listener, so the given listener must close the dialog
        // itself, as CertUtils's DismissClickListener wrappers do; a null listener leaves the
        // button doing nothing.
        mConfirmBtn.setOnClickListener(listener);
    }

    public void setCancelBtn(String text, View.OnClickListener listener) {
        mCancelBtn.setText(text);
        // Same replacement rule as setConfirmBtn.
        mCancelBtn.setOnClickListener(listener);
    }

    /**
     * Appends a tappable text to the message: a phone number that opens the dialer, or a link
     * that opens url (with title) in WebAppActivity.
     */
    public void setStyleText(String text, boolean isPhoneCall, String url, String title) {
        CharSequence current = mContent.getText();
        // Building on the current text keeps spans from earlier calls, so calling it twice adds
        // two links.
        SpannableStringBuilder style = new SpannableStringBuilder(current);
        // With a message "Call us: " (9 characters) and text "hotline", both spans cover 9 to 16.
        int start = style.length();
        style.append(text);
        style.setSpan(new ForegroundColorSpan(Color.rgb(0x3d, 0x8e, 0xe8)), start, style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new DialogLinkSpan(this, isPhoneCall, text, title, url), start, style.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable span.
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(style);
    }
}
