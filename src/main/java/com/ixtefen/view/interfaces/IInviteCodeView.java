/*
 * Invite code lookup outcome: an InviteCodeBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteCodeBean;

/**
 * Invite code lookup callbacks.
 */
public interface IInviteCodeView {
    public void InviteCodeSuccess(InviteCodeBean bean);
    public void InviteCodeFail(BaseBean bean);
}
