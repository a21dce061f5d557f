package com.melnetec.plugin.model;

/** A bound card as the user-info query lists it (the same fields as BankInfor). */
public class QueryBindBankInfor extends BankInfor {
    private static final long serialVersionUID = 1L;
}
