/*
 * Success and failure callbacks for a recharge, a no-password authorization and an authorization,
 * each generic in its payload.
 */
package com.ixtefen.view.interfaces;

public interface IBankDepositView {
    public <T>void bankDepositRechargeSuccess(T t);
    public <T>void  bankDepositRechargeFail(T t);
    public <T>void noPawdAuthSuccess(T t);
    public <T>void noPawdAuthFail(T t);
    public <T>void  authSuccess(T t);
    public <T>void authFail(T t);
}
