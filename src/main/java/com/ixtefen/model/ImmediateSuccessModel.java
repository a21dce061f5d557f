/*
 * Reports success right away by handing a new, empty BaseBean to the presenter callback.
 */
package com.ixtefen.model;

import android.content.Context;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.presenter.PresenterCallback;

public class ImmediateSuccessModel  extends BaseLoadingModel {

    public void succeed(Context context, String url, PresenterCallback callback ) {

        // No request is made: context and url are not read, and onSuccess runs synchronously on
        // the caller's thread.
        BaseBean bean = new BaseBean();
        callback.onSuccess(bean);
    }


}
