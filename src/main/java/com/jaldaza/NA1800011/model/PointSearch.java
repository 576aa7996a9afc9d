/*
 * An immutable point balance from the point server with its error code and message; notify and
 * rowNum are stored, but no getter exposes them.
 */
package com.jaldaza.NA1800011.model;

/**
 * A point card's balance, or the point server's error.
 */
public class PointSearch {
    private final int pointQt;
    private final int notify;
    private final int rowNum;
    private final String errCd;
    private final String errMes;

    public PointSearch(int pointQt, int notify, int rowNum, String errCd, String errMes) {
        this.pointQt = pointQt;
        this.notify = notify;
        this.rowNum = rowNum;
        this.errCd = errCd;
        this.errMes = errMes;
    }

    public int getPointQt() {
        return pointQt;
    }

    public String getErrCd() {
        return errCd;
    }

    public String getErrMes() {
        return errMes;
    }
}
