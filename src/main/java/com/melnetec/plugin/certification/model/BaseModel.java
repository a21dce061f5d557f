package com.melnetec.plugin.certification.model;

/**
 * Fields every certification-pay answer carries: respCode/respMsg (the request) and status (the
 * business result, "00" success) — the same head as the wallet's answers.
 */
public class BaseModel extends com.ixtefen.plugin.model.BaseModel {
    private static final long serialVersionUID = 1L;
}
