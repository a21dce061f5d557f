/*
 * Confirmation dialog built from a "message" argument. newInstance puts the text in the fragment
 * arguments, setListener supplies the activity and whether "确定" logs out, and onCreateDialog
 * builds an AlertDialog whose "取消" button only dismisses.
 */
package com.galrono.firstp2p.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.galrono.firstp2p.BaseActivity;
import com.galrono.firstp2p.MobileApplication;

/**
 * 确认框：显示一句提示；设为退出登录确认时，“确定”退出登录（留在当前页）。
 */
public class ConfirmDialog extends DialogFragment {

    /**
     * Unlike the message, these are plain fields and are not kept in the arguments, so a dialog
     * the framework rebuilds has them unset and "确定" then only dismisses.
     */
    private BaseActivity activity;
    private boolean logoutOnConfirm;

    public static ConfirmDialog newInstance(String message) {
        ConfirmDialog d = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        d.setArguments(args);
        return d;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /**
     * @param logoutOnConfirm true 时“确定”退出登录
     */
    public void setListener(BaseActivity activity, boolean logoutOnConfirm) {
        this.activity = activity;
        this.logoutOnConfirm = logoutOnConfirm;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logs out only when the flag is set and an activity was given; the cast
                        // requires the application to be a MobileApplication.
                        if (logoutOnConfirm && activity != null) {
                            ((MobileApplication) activity.getApplication()).logout(activity, false);
                        }
                    }
                }).create();
    }
}
