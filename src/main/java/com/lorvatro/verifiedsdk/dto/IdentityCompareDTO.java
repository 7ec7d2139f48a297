/*
 * Carries a single RESULT string through a plain getter and setter; it is null until set.
 */
package com.lorvatro.verifiedsdk.dto;

public class IdentityCompareDTO {

    private String RESULT;

    public String getRESULT() {
        return RESULT;
    }

    public void setRESULT(String RESULT) {
        this.RESULT = RESULT;
    }
}
