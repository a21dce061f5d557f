package com.ixtefen.plugin.model;

import java.util.ArrayList;

/**
 * Answer of /wallet/querySelfBatchTradeRecord: one page of trades, newest first.
 */
public class WalletTradeRecordModel extends BaseModel {
    private static final long serialVersionUID = 1L;

    public ArrayList<WalletTradeRecordResultDetails> tradeRecordList;
}
