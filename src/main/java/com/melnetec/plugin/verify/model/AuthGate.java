/*
 * Model that carries one public list of AuthWayInfo entries, null until something assigns it.
 */
package com.melnetec.plugin.verify.model;

import java.util.ArrayList;

public class AuthGate extends BaseModel {

    private static final long serialVersionUID = -6038854381875397512L;

    public ArrayList<AuthWayInfo> authWayInfos;
}
