/*
 * Wraps a response that carries a list of bound bank cards and an amount string, on top of the
 * members inherited from Result.
 */
package com.selbelix.paymd.bean;

import java.util.ArrayList;

/**
 * 银行卡列表
 */
public class BankCardList extends Result {
    private String amount;
    private ArrayList<BankCard> cardList;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public ArrayList<BankCard> getCardList() {
        return cardList;
    }

    public void setCardList(ArrayList<BankCard> cardList) {
        this.cardList = cardList;
    }
}
