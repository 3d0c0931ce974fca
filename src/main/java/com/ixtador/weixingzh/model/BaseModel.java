package com.ixtador.weixingzh.model;

/**
 * Every API answer may carry an errcode; 0 when the call succeeded.
 */
public class BaseModel {
    private int errcode;

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }
}
