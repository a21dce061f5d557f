package com.ixtefen.plugin.utils;

import com.ixtefen.plugin.model.BaseModel;
import com.ixtefen.plugin.request.ModelCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A ModelCallback that hands the answer over as the result type T with its code and message:
 * onSuccess with the parsed answer, onFailure with the failure's code and message (and, when T is
 * a model, a T carrying them).
 */
public abstract class HttpRequestCallBack<T> extends ModelCallback {

    public abstract void onSuccess(int resultCode, T result, String resultMsg);

    public abstract void onFailure(int resultCode, T result, String errorMessage);

    @Override
    @SuppressWarnings("unchecked")
    public <M> void onModel(M model) {
        String code = null;
        String msg = null;
        if (model instanceof BaseModel) {
            code = ((BaseModel) model).getRespCode();
            msg = ((BaseModel) model).getRespMsg();
        }
        onSuccess(toCode(code), (T) model, msg);
    }

    @Override
    public void onFailure(BaseModel baseModel) {
        String code = baseModel == null ? null : baseModel.getRespCode();
        String msg = baseModel == null ? null : baseModel.getRespMsg();
        onFailure(toCode(code), failureResult(baseModel), msg);
    }

    /**
     * Leaves the wallet's screens for the wallet home (e.g. when the server says the session is
     * over).
     */
    protected void turnHome() {
        ActivityRegistry.getInstance().backToHome();
    }

    private static int toCode(String code) {
        if (code == null) {
            return -1;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The failure as a T: the model itself when it is one, a new T with its code, message and
     * status when T is a model class, otherwise null.
     */
    @SuppressWarnings("unchecked")
    private T failureResult(BaseModel baseModel) {
        Class<?> type = resultType();
        if (baseModel == null || type == null) {
            return null;
        }
        if (type.isInstance(baseModel)) {
            return (T) baseModel;
        }
        if (!BaseModel.class.isAssignableFrom(type)) {
            return null;
        }
        try {
            BaseModel result = (BaseModel) type.getDeclaredConstructor().newInstance();
            result.setRespCode(baseModel.getRespCode());
            result.setRespMsg(baseModel.getRespMsg());
            result.setStatus(baseModel.getStatus());
            return (T) result;
        } catch (Exception e) {
            return null;
        }
    }

    private Class<?> resultType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != HttpRequestCallBack.class) {
            cls = cls.getSuperclass();
        }
        if (cls == null) {
            return null;
        }
        Type superType = cls.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return null;
    }
}
