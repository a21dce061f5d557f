package com.ixtefen.view.customviews;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briletro.cqlp2p.R;

/**
 * The app's confirm / cancel dialog (layout ucf_dialog): a title, a message and one or two
 * buttons. It only closes through its buttons or code. With singleButton the cancel button is
 * hidden, confirm dismisses by default, and the back key is swallowed.
 */
public class UcfDialog extends Dialog {
    private TextView mTitle;
    private LinearLayout mTitleLayout;
    private TextView mContent;
    private TextView mConfirmBtn;
    private TextView mCancelBtn;
    private View mButtonDivider;
    private Context mContext;
    private static final String WEB_VIEW_ACTIVITY = "com.ixtefen.view.activity.WebViewActivity";

    public UcfDialog(Context context, int theme, boolean singleButton) {
        super(context, theme);
        init(context, singleButton);
    }

    public UcfDialog(Context context, boolean singleButton) {
        super(context);
        init(context, singleButton);
    }

    protected void init(Context context, boolean singleButton) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ucf_dialog, null);
        setContentView(view);
        mTitleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        mTitle = (TextView) view.findViewById(R.id.mTitle);
        mContent = (TextView) view.findViewById(R.id.mContent);
        mConfirmBtn = (TextView) view.findViewById(R.id.mIKnow);
        mCancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
        mButtonDivider = view.findViewById(R.id.v_divider);
        // By default both buttons just close the dialog.
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mConfirmBtn.setOnClickListener(dismissListener);
        mCancelBtn.setOnClickListener(dismissListener);
        if (singleButton) {
            mButtonDivider.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        setCancelable(false);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitleVisible(boolean visible) {
        mTitleLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setContent(CharSequence text) {
        mContent.setText(text);
    }

    public void setContentLeft() {
        mContent.setGravity(Gravity.LEFT);
    }

    /** Sets the confirm button's text and listener (which must dismiss the dialog itself). */
    public void setConfirmBtn(String text, View.OnClickListener listener) {
        mConfirmBtn.setText(text);
        mConfirmBtn.setOnClickListener(listener);
    }

    /** Sets the cancel button's text and listener (which must dismiss the dialog itself). */
    public void setCancelBtn(String text, View.OnClickListener listener) {
        mCancelBtn.setVisibility(View.VISIBLE);
        mButtonDivider.setVisibility(View.VISIBLE);
        mCancelBtn.setText(text);
        mCancelBtn.setOnClickListener(listener);
    }

    /** Hides the cancel button, leaving only confirm. */
    public void setSingleButton() {
        mCancelBtn.setVisibility(View.GONE);
        mButtonDivider.setVisibility(View.GONE);
    }

    /**
     * Appends a highlighted, tappable text to the message: a phone number that opens the dialer
     * (isPhoneCall), or a link that opens url in WebViewActivity with the given title.
     */
    public void setStyleText(final String text, final boolean isPhoneCall, final String url, final String title) {
        String all = mContent.getText().toString() + text;
        int start = mContent.getText().length();
        SpannableStringBuilder style = new SpannableStringBuilder(all);
        style.setSpan(new ForegroundColorSpan(Color.rgb(0xff, 0x72, 0x43)), start, all.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (isPhoneCall) {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text)));
                } else {
                    // Opened by name (extras url, title, method) as the app's banners open it.
                    Intent intent = new Intent();
                    intent.setClassName(mContext, WEB_VIEW_ACTIVITY);
                    intent.putExtra("url", url);
                    intent.putExtra("title", title);
                    intent.putExtra("method", "get");
                    mContext.startActivity(intent);
                }
            }
        }, start, all.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(style);
    }
}
