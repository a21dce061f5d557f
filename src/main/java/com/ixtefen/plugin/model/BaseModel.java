package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * Common head of every wallet server answer: respCode / respMsg and the status the request
 * handlers check ("0" or "00" is success). Failures built on the client carry their own codes:
 * "-1" no network, "-100" timeout, "-200" connection error, or the HTTP status.
 */
public class BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String respCode;
    public String respMsg;
    public String status;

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

    @Override
    public String toString() {
        return "respCode=" + respCode + ", respMsg=" + respMsg + ", status=" + status;
    }
}
