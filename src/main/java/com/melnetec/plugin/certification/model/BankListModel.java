/*
 * The server's answer listing the supported banks as BankModel entries.
 */
package com.melnetec.plugin.certification.model;

import java.util.ArrayList;

/** The supported-bank query's answer. */
public class BankListModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    /**
     * The list starts out empty, so a model made here has a list even before any bank is added.
     */
    public ArrayList<BankModel> bankList = new ArrayList<BankModel>();
}
