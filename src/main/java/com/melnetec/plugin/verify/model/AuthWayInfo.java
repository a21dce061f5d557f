package com.melnetec.plugin.verify.model;

import java.io.Serializable;

/**
 * One way the user can verify a card (authWayType: 10001 transfer, 10002 remittance, 10003
 * photo, 10004 fast pay): its name, tips and description, whether it is recommended ("1"), how
 * far the user's verification got (processStatus) and the details of the way.
 */
public class AuthWayInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String authWayType;
    public String authWayName;
    public String authWayTips;
    public String authWayVerifyDesc;
    public String authWayExtendMsg;
    public String isRecommend;
    public String processStatus;
    public ExtendAuthWayInfo extendAuthWayInfo;
}
