package com.ixtefen.plugin.model;

import java.util.ArrayList;

/**
 * Answer of /wallet/queryUserBankList: the user's bound cards (at most one debit, one credit).
 */
public class WalletCardListModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public ArrayList<WalletCardInfoModel> bankCards;
}
