// Stand-in for the SenseTime OCR SDK's bank-card scan result (not served): the fields a scan hands back, carried as a Parcelable.
package com.sensetime.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCard implements Parcelable {
    private final String number;
    private final String bankName;
    private final String bankIdentificationNumber;
    private final String cardName;
    private final String cardType;

    public BankCard(String number, String bankName, String bankIdentificationNumber, String cardName, String cardType) {
        this.number = number;
        this.bankName = bankName;
        this.bankIdentificationNumber = bankIdentificationNumber;
        this.cardName = cardName;
        this.cardType = cardType;
    }

    public String getNumber() { return number; }
    public String getBankName() { return bankName; }
    public String getBankIdentificationNumber() { return bankIdentificationNumber; }
    public String getCardName() { return cardName; }
    public String getCardType() { return cardType; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{number, bankName, bankIdentificationNumber, cardName, cardType});
    }

    public static final Creator<BankCard> CREATOR = new Creator<BankCard>() {
        @Override
        public BankCard createFromParcel(Parcel source) {
            String[] f = source.createStringArray();
            return new BankCard(f[0], f[1], f[2], f[3], f[4]);
        }

        @Override
        public BankCard[] newArray(int size) {
            return new BankCard[size];
        }
    };
}
