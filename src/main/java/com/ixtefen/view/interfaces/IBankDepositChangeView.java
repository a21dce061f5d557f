/*
 * Paired success and failure callbacks for three separate changes, to password, phone and card,
 * each taking a payload of any type.
 */
package com.ixtefen.view.interfaces;

public interface IBankDepositChangeView {
    public <T>void changePwdSuccess(T t);
    public <T>void changePwdFail(T t);
    public <T>void changePhoneSuccess(T t);
    public <T>void changePhoneFail(T t);
    public <T>void changeCardSuccess(T t);
    public <T>void changeCardFail(T t);
}
