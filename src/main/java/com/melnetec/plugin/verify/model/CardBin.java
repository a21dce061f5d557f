package com.melnetec.plugin.verify.model;

/** The card-BIN query's answer (the payment part's CardBin). */
public class CardBin extends com.melnetec.plugin.model.CardBin {
    private static final long serialVersionUID = 1L;
}
