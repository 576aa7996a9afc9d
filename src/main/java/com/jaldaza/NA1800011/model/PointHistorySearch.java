/*
 * An immutable answer from the point server: a copy of the purchase records taken at construction,
 * the server's notify and rowNum values, and its error code and message. Record holds one purchase
 * and formats its date for display.
 */
package com.jaldaza.NA1800011.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A point card's purchase records, newest first, or the point server's error.
 */
public class PointHistorySearch {
    private final ArrayList<Record> records;
    private final int notify;
    private final int rowNum;
    private final String errCd;
    private final String errMes;

    public PointHistorySearch(List<Record> records, int notify, int rowNum, String errCd, String errMes) {
        // Copying means later changes to the caller's list do not reach this object, though
        // getRecords returns the stored list itself.
        this.records = new ArrayList<>(records);
        this.notify = notify;
        this.rowNum = rowNum;
        this.errCd = errCd;
        this.errMes = errMes;
    }

    public ArrayList<Record> getRecords() {
        return records;
    }

    public String getErrCd() {
        return errCd;
    }

    public String getErrMes() {
        return errMes;
    }

    public static class Record {
        /** The purchase date as yyyyMMdd. */
        private final int kaiageDt;
        private final String tenpoNa;
        private final String reason;
        private final int addpointQt;
        private final int rejiNb;

        public Record(int kaiageDt, String tenpoNa, String reason, int addpointQt, int rejiNb) {
            this.kaiageDt = kaiageDt;
            this.tenpoNa = tenpoNa;
            this.reason = reason;
            this.addpointQt = addpointQt;
            this.rejiNb = rejiNb;
        }

        /** The purchase date as YY/MM/DD. */
        public String getKaiageDtYYMMDD() {
            String date = String.valueOf(kaiageDt);
            // Joins digits 3-4, 5-6 and 7-8 with slashes, dropping the first two: 12345678 becomes
            // 34/56/78. Any other length, such as 0 for a missing date, comes back as plain
            // digits.
            return date.length() != 8 ? date : date.substring(2, 4) + "/" + date.substring(4, 6) + "/" + date.substring(6);
        }

        public String getTenpoNa() {
            return tenpoNa;
        }

        public int getAddpointQt() {
            return addpointQt;
        }
    }
}
