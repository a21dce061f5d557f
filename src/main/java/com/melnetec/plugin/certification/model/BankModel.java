/*
 * Carries one bank's name and code between screens as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, and CREATOR rebuilds instances on the receiving
 * side.
 */
package com.melnetec.plugin.certification.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One bank the certification pay supports (name and code), passed between the card screens in
 * the "bankList" extra.
 */
public class BankModel implements Parcelable {
    public String bankName;
    public String bankCode;

    public BankModel() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, name then code; a new field must be
     * added at the same place in both.
     */
    protected BankModel(Parcel in) {
        bankName = in.readString();
        bankCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCode);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<BankModel> CREATOR = new Creator<BankModel>() {
        @Override
        public BankModel createFromParcel(Parcel in) {
            return new BankModel(in);
        }

        @Override
        public BankModel[] newArray(int size) {
            return new BankModel[size];
        }
    };
}
