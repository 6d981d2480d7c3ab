/*
 * Pairs a smart card number with an ncf value, both set through the constructor and changeable
 * through the setters.
 */
package com.welriren.videocond2h.viewmodel;

public class SmartCardModel {
    private String smartCardNumber;
    private String ncf;

    /**
     * Both values are stored as given; null is accepted and kept.
     */
    public SmartCardModel(String smartCardNumber, String ncf) {
        this.smartCardNumber = smartCardNumber;
        this.ncf = ncf;
    }

    /**
     * Not Serializable and without a toString override, unlike most classes in this package.
     */
    public String getSmartCardNumber() {
        return smartCardNumber;
    }

    public void setSmartCardNumber(String smartCardNumber) {
        this.smartCardNumber = smartCardNumber;
    }

    public String getNcf() {
        return ncf;
    }

    public void setNcf(String ncf) {
        this.ncf = ncf;
    }
}
