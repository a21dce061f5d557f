/*
 * Keeps one shared evaluation result and shows the two related dialogs. It loads the result
 * through a presenter that calls back into getDateSuccess or getDateFail. The evaluation prompt
 * wires its buttons to the listener classes here, while the lending dialog takes its confirm
 * action from the caller.
 */
package com.ixtefen.util;

import android.content.Context;
import android.view.View;

import com.ixtefen.bean.BaseBean;
import com.ixtefen.bean.EvaluteResultBean;
import com.ixtefen.presenter.EvaluateResultPresenter;
import com.ixtefen.view.interfaces.IEvaluteResultInterface;

/**
 * 测评结果管理
 */
public class EvaluateResultManager implements IEvaluteResultInterface {

    /**
     * Created lazily on the first getInstance call, without synchronization, so all callers share
     * the cached result and presenter.
     */
    private static EvaluateResultManager instance = null;
    private EvaluteResultBean evaluateResult;
    private EvaluateResultPresenter presenter;

    private EvaluateResultManager(){}

    public static EvaluateResultManager getInstance(){
        if(instance == null) instance = new EvaluateResultManager();
        return instance;
    }

    public void requestEvaluateResult(Context context){
        // The presenter is built once with the first context passed in; later contexts are ignored
        // for loading.
        if(presenter == null) presenter = new EvaluateResultPresenter(context,this);
        presenter.loadResult();
    }

    /**
     * Returns whatever is cached at this moment; a load started here fills the field only when
     * getDateSuccess is called, so the caller may get null.
     */
    public EvaluteResultBean getEvaluateResult(Context context){
        if(presenter == null) presenter = new EvaluateResultPresenter(context,this);
        if(evaluateResult == null){
            presenter.loadResult();
        }

        return evaluateResult;
    }

    /**
     * The "立即测评" button runs EvaluateDialogClickListener, and "稍后再测" runs the cancel listener;
     * resId supplies the message text.
     */
    public void showEvaluateDialog(Context context, int resId, boolean finishAfterClick) {
        DialogUtils.showChoiceDialog(context, "", context.getString(resId), "立即测评", "稍后再测", new EvaluateDialogClickListener(this, context, finishAfterClick), new EvaluateDialogCancelListener(this), false, null);
    }

    //显示弹窗
    public void showBorrowDialog(Context context,final View.OnClickListener onClickListener, int messageID){
        DialogUtils.showConfirmDialog(context,"",context.getString(messageID),"确认出借","我再想想",onClickListener,new BorrowDialogCancelListener(this),false,null);
    }

    @Override
    public void getDateSuccess(EvaluteResultBean evaluteResultBean) {
        // Replaces the cached result, so later getEvaluateResult calls return it without loading
        // again.
        evaluateResult = evaluteResultBean;
    }

    @Override
    public void getDateFail(BaseBean baseBean) {

    }
}
