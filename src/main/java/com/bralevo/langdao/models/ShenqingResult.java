/*
 * Read-only holder for an error code and message; Gson sets the private fields by reflection.
 */
package com.bralevo.langdao.models;

/** 申请分店的回复 */
public class ShenqingResult {
    private Integer errcode;
    private String errmsg;

    public Integer getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
