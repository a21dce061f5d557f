package com.melnetec.plugin.verify.model;

/** The card-verification query's answer: the card's status and its payment limit. */
public class AuthCardInfo extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String limit;
}
