/*
 * Holds two borrowing totals as strings. Callers must parse them: Integer.parseInt("12") gives 12,
 * and non-numeric text throws NumberFormatException.
 */
package com.selbelix.paymd.bean;

import java.io.Serializable;

public class LibCollectionInfo implements Serializable {

    //借阅藏书数量
    private String allBorrowBooksTotal;
    //借阅看期刊数量
    private String allRdTotalLoanCount;

    /**
     * Returned as stored. It is independent of the book total beside it.
     */
    public String getAllRdTotalLoanCount() {
        return allRdTotalLoanCount;
    }

    public String getAllBorrowBooksTotal() {
        return allBorrowBooksTotal;
    }

    public void setAllRdTotalLoanCount(String allRdTotalLoanCount) {
        this.allRdTotalLoanCount = allRdTotalLoanCount;
    }

    public void setAllBorrowBooksTotal(String allBorrowBooksTotal) {
        this.allBorrowBooksTotal = allBorrowBooksTotal;
    }
}
