/*
 * Changes the login password through ChangePasswordModel. On success it replaces the stored
 * account and token and announces the change with a local broadcast. The view and account are
 * supplied with each request and kept in fields for the reply, so modifyPassword must run before
 * any callback arrives.
 */
package com.ixtefen.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.ModifyLoginPasswordBean;
import com.ixtefen.model.ChangePasswordModel;
import com.ixtefen.util.CommonUtil;
import com.ixtefen.util.PreferenceUtil;
import com.ixtefen.view.interfaces.IModifyLoginPasswordView;

public class ModifyLoginPasswordPresenter implements PresenterCallback {

    private Context context;
    private ChangePasswordModel model;
    private IModifyLoginPasswordView view;
    /**
     * Kept only so it can be saved again when a new token arrives.
     */
    private String account;

    public ModifyLoginPasswordPresenter(Context context) {
        this.context = context;
        model = new ChangePasswordModel();
    }

    public void modifyPassword(@android.support.annotation.NonNull String oldPassword, @android.support.annotation.NonNull String newPassword,
                               @android.support.annotation.NonNull String rePassword, @android.support.annotation.NonNull IModifyLoginPasswordView view, @android.support.annotation.NonNull String account) {
        this.account = account;
        this.view = view;
        // All three password strings go to the model unchanged; the presenter itself does not
        // compare them.
        model.changePassword(this.context, this, oldPassword, newPassword, rePassword);
    }

    @Override
    public <T> void onSuccess(T t) {
        ModifyLoginPasswordBean bean = (ModifyLoginPasswordBean) t;
        if (bean != null) {
            // An empty token skips the preference update, but the broadcast and view notice below
            // still happen for any non-null bean.
            if (!CommonUtil.isEmpty(bean.token)) {
                //清除保存的token
                PreferenceUtil.clearPreference(context);
                //保存新的token
                PreferenceUtil.saveAccount(context, account);
                // The account and token are saved after the clear call, so the clear does not
                // touch the new values.
                PreferenceUtil.saveToken(context, PreferenceUtil.TOKEN_KEY, bean.token);
            }
            //发送广播更新界面token
            Intent intent = new Intent("BroadCast_Action_Clear_Token");
            // LocalBroadcastManager delivers only to receivers in this process registered for the
            // same action string.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            // The view is notified after the preferences and broadcast are handled.
            view.setModifyPasswordSuccess(bean);
        }
    }

    @Override
    public <T> void onFail(T t) {
        BaseBean bean = (BaseBean) t;
        if (bean != null) {
            // A null failure passes the cast and is not shown.
            view.setModifyPasswordFail(bean);
        }
    }
}
