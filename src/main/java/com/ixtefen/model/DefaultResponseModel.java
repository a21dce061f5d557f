/*
 * Reports success at once, on the caller's thread, with a new empty BaseBean; the context and
 * token are ignored.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.presenter.PresenterCallback;

public class DefaultResponseModel {
    public void returnEmptyResult(Context context, String token, PresenterCallback callback) {
        callback.onSuccess(new BaseBean());
    }
}
