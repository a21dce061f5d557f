/*
 * Delivers an evaluation result bean on success or a BaseBean on failure.
 */
package com.ixtefen.view.interfaces;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.EvaluteResultBean;

public interface IEvaluteResultInterface {
    public void getDateSuccess(EvaluteResultBean evaluteResultBean);
    public void getDateFail(BaseBean baseBean);
}
