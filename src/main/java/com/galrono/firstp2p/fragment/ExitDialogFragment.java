/*
 * Confirmation dialog whose "确定" button finishes an activity. newInstance stores the message in
 * the fragment arguments, and showDialog records the target activity and shows the dialog only if
 * that activity's state has not yet been saved.
 */
package com.galrono.firstp2p.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.galrono.firstp2p.RootActivity;

/**
 * 退出确认框：确定后关闭首页（退出应用）。
 */
public class ExitDialogFragment extends DialogFragment {

    private RootActivity activity;

    public static ExitDialogFragment newInstance(String message) {
        ExitDialogFragment f = new ExitDialogFragment();
        Bundle args = new Bundle();
        args.putString("message", message);
        f.setArguments(args);
        return f;
    }

    public void showDialog(FragmentManager manager, String tag, RootActivity activity) {
        // The activity is stored before the state check, so it is set even when the dialog is not
        // shown.
        this.activity = activity;
        // Showing after state is saved would commit a fragment transaction the framework rejects
        // with IllegalStateException, so the dialog is dropped instead.
        if (activity.isSaveInstanceState()) {
            return;
        }
        show(manager, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Prefers the activity passed to showDialog and falls back to the host
                        // activity when the field is null, for example after the fragment is
                        // recreated.
                        if (activity != null) {
                            activity.finish();
                        } else if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }).create();
    }
}
