/*
 * Two callback pairs, one for sending an SMS code and one for verifying it.
 */
package com.ixtefen.view.interfaces;

public interface ICFCACaptchaView {
    public <T>void sendSMSSuccess(T t);
    public <T>void sendSMSFail(T t);
    public <T>void verifyCodeSuccess(T t);
    public <T>void  verifyCodeFail(T t);
}
