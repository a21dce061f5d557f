/*
 * Callbacks that report whether ad data loaded; each method is generic, so the caller chooses the
 * payload type.
 */
package com.ixtefen.view.interfaces;

public interface IAdView {
    public <T>void getAdDataSuccess(T t);
    public <T>void getAdDataFail(T t);
}
