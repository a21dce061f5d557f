/*
 * Repayment address outcome; callers choose each payload's type, and implementers cast it.
 */
package com.ixtefen.view.interfaces;

/**
 * Repayment page address callbacks.
 */
public interface GetRepaymentUrlView {
    public <T> void getRepaymentUrlSuccess(T data);
    public <T> void getRepaymentUrlFail(T data);
}
