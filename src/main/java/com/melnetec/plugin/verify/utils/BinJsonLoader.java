/*
 * Holds a fixed card-BIN table as JSON text and parses it into a JSONArray in the constructor, so
 * each instance parses its own copy. Callers read the public binJson array directly.
 */
package com.melnetec.plugin.verify.utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The card-BIN table the card screens check a typed card number against before asking the
 * server: each entry gives a number prefix ("bin"), the issuing bank (bankCode, bankName) and
 * the card type (cardType "1" debit, "2" credit).
 */
public class BinJsonLoader {
    /**
     * Twenty entries, each with a six-digit prefix and the four string fields bin, bankCode,
     * bankName and cardType. Every value is a string, so cardType must be compared as text, not as
     * a number.
     */
    private static final String BIN_TABLE = "["
            + "{\"bin\":\"622202\",\"bankCode\":\"ICBC\",\"bankName\":\"中国工商银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"621226\",\"bankCode\":\"ICBC\",\"bankName\":\"中国工商银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"427020\",\"bankCode\":\"ICBC\",\"bankName\":\"中国工商银行\",\"cardType\":\"2\"},"
            + "{\"bin\":\"622848\",\"bankCode\":\"ABC\",\"bankName\":\"中国农业银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622700\",\"bankCode\":\"CCB\",\"bankName\":\"中国建设银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"436742\",\"bankCode\":\"CCB\",\"bankName\":\"中国建设银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"621700\",\"bankCode\":\"CCB\",\"bankName\":\"中国建设银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"621661\",\"bankCode\":\"BOC\",\"bankName\":\"中国银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"456351\",\"bankCode\":\"BOC\",\"bankName\":\"中国银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622588\",\"bankCode\":\"CMB\",\"bankName\":\"招商银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622262\",\"bankCode\":\"BOCOM\",\"bankName\":\"交通银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622908\",\"bankCode\":\"CIB\",\"bankName\":\"兴业银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622690\",\"bankCode\":\"CNCB\",\"bankName\":\"中信银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622660\",\"bankCode\":\"CEB\",\"bankName\":\"中国光大银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622615\",\"bankCode\":\"CMBC\",\"bankName\":\"中国民生银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622521\",\"bankCode\":\"SPDB\",\"bankName\":\"浦发银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622568\",\"bankCode\":\"GDB\",\"bankName\":\"广发银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622155\",\"bankCode\":\"PAB\",\"bankName\":\"平安银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"621799\",\"bankCode\":\"PSBC\",\"bankName\":\"中国邮政储蓄银行\",\"cardType\":\"1\"},"
            + "{\"bin\":\"622630\",\"bankCode\":\"HXB\",\"bankName\":\"华夏银行\",\"cardType\":\"1\"}"
            + "]";

    /**
     * Final and assigned exactly once, so it is never null after construction, though it may be
     * empty.
     */
    public final JSONArray binJson;

    public BinJsonLoader() {
        JSONArray table;
        try {
            // The text is a constant, so the catch mainly keeps the checked JSONException out of
            // the constructor's signature.
            table = new JSONArray(BIN_TABLE);
        } catch (JSONException e) {
            // On a parse failure the table falls back to an empty array, so lookups find no entry
            // instead of throwing.
            table = new JSONArray();
        }
        binJson = table;
    }
}
