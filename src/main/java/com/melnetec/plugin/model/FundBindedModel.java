package com.melnetec.plugin.model;

/** The fund account query's answer: the user's fund account and bound card, as a PayGateModel. */
public class FundBindedModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public PayGateModel fundGate;
}
