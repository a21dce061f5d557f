/*
 * Invite page load outcome: an InviteIndexBean on success, and a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.InviteIndexBean;

/**
 * Invite page data callbacks.
 */
public interface IInviteIndexView {
    public void InviteIndexSuccess(InviteIndexBean data);
    public void InviteIndexFail(BaseBean data);
}
