package com.melnetec.plugin.certification.utils;

import com.melnetec.plugin.verify.utils.BinJsonLoader;

import org.json.JSONArray;

/** The card-BIN table of the payment part (BinJsonLoader's), for the certification-pay screens. */
public class BinJsonHolder {
    public final JSONArray json = new BinJsonLoader().binJson;
}
