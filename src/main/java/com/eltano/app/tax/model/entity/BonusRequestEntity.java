package com.eltano.app.tax.model.entity;

/**
 * Query of the bonus records (QUERYHLZD) of one taxpayer between two dates.
 */
public class BonusRequestEntity {
    private String reg_number;
    private String startTime;
    private String endTime;

    public BonusRequestEntity(String regNumber, String startTime, String endTime) {
        this.reg_number = regNumber;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
