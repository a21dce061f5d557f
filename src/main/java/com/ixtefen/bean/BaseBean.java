package com.ixtefen.bean;

import java.io.Serializable;

/**
 * Common base of the beans the API answers with. The response layer fills the status code and
 * error message when a request fails (errno from the server, the HTTP status, or a local code such
 * as "-1" offline, "-100" timeout, "-200" no connection); screens read them to show the error.
 */
public class BaseBean implements Serializable {
    private static final long serialVersionUID = -3482763431409926367L;

    private String respStatusCode;
    private String respErrorMsg;

    public String getRespStatusCode() {
        return respStatusCode;
    }

    public void setRespStatusCode(String respStatusCode) {
        this.respStatusCode = respStatusCode;
    }

    public String getRespErrorMsg() {
        return respErrorMsg;
    }

    public void setRespErrorMsg(String respErrorMsg) {
        this.respErrorMsg = respErrorMsg;
    }
}
