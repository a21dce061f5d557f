/*
 * A success and a failure callback for fetching info, generic in the bean type.
 */
package com.ixtefen.view.interfaces;

public interface IOfflineChargeInfoView {
    public <T> void  getInfoSuccess(T bean);
    public <T> void  getInfoFail(T bean);
}
