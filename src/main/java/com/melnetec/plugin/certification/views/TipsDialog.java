package com.melnetec.plugin.certification.views;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * A tips dialog (layout vp_tips_dialog): a title, a message, an OK button, a close button and a
 * service-phone link (tapping it dials the number unless the listener is told instead). The
 * listener hears which was tapped; without one OK and close just dismiss.
 */
public class TipsDialog extends Dialog {

    /** Told which part of the dialog was tapped. */
    public interface ClickListener {
        void onOK();

        void onLink();

        void onCancel();
    }

    private final Context mContext;
    private TextView mTitle;
    private TextView mContent;
    private TextView mPhoneLink;
    private ClickListener mListener;

    public TipsDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "vp_tips_dialog"), null);
        setContentView(view);
        mTitle = (TextView) view.findViewById(ResourceUtil.getId(context, "mTitle"));
        mContent = (TextView) view.findViewById(ResourceUtil.getId(context, "mContent"));
        mPhoneLink = (TextView) view.findViewById(ResourceUtil.getId(context, "phone"));
        view.findViewById(ResourceUtil.getId(context, "mIKnow")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onOK();
                }
            }
        });
        view.findViewById(ResourceUtil.getId(context, "cancelBtn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
        mPhoneLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLink();
                } else {
                    mContext.startActivity(new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + mPhoneLink.getText().toString().replaceAll("[^0-9]", ""))));
                }
            }
        });
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setContent(CharSequence content) {
        mContent.setText(content);
    }

    /** View.VISIBLE / GONE for the service-phone link. */
    public void setPhoneLinkVersible(int visibility) {
        mPhoneLink.setVisibility(visibility);
    }

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }
}
