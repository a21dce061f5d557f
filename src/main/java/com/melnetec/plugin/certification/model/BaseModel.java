package com.melnetec.plugin.certification.model;

import java.io.Serializable;

/**
 * Fields every certification-pay answer carries: respCode/respMsg (the request) and status (the
 * business result, "00" success).
 */
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String respCode;
    private String respMsg;
    private String status;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
