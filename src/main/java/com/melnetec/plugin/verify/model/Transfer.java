package com.melnetec.plugin.verify.model;

/** The transfer-verification check's answer: resultStatus "success", "failure" or still processing. */
public class Transfer extends BaseModel {
    private static final long serialVersionUID = 1L;

    private String resultStatus;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
