package com.melnetec.plugin.verify.model;

/**
 * Fields every answer of the payment server carries (respCode, respMsg, status): the
 * certification part's BaseModel, which this part's models extend.
 */
public class BaseModel extends com.melnetec.plugin.certification.model.BaseModel {
    private static final long serialVersionUID = 1L;

    /** A model with the code, message and status of another answer. */
    public static BaseModel copyOf(com.melnetec.plugin.certification.model.BaseModel other) {
        if (other instanceof BaseModel) {
            return (BaseModel) other;
        }
        BaseModel model = new BaseModel();
        if (other != null) {
            model.setRespCode(other.getRespCode());
            model.setRespMsg(other.getRespMsg());
            model.setStatus(other.getStatus());
        }
        return model;
    }
}
