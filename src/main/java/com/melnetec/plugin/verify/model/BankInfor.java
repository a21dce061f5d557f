package com.melnetec.plugin.verify.model;

/** A bank card bound to the user, as the verification part carries it (the payment part's BankInfor). */
public class BankInfor extends com.melnetec.plugin.model.BankInfor {
    private static final long serialVersionUID = 1L;
}
