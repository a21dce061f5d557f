package com.ixtefen.plugin.model;

import java.io.Serializable;

/**
 * One bound card: cardType "1" debit, "2" credit; accountNo is the number's tail shown after the
 * mask; bankCardId identifies the binding for /wallet/unBankCard.
 */
public class WalletCardInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bankCardId;
    public String cardType;
    public String bankName;
    public String bankCode;
    public String accountNo;
}
