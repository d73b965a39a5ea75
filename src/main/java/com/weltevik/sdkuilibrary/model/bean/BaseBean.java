package com.weltevik.sdkuilibrary.model.bean;

import java.io.Serializable;

/**
 * 接口返回基类：所有返回数据都带 error
 */

public class BaseBean implements Serializable {

    /**
     * 0 means success; 50 means the user must log in, and screens then open the login page.
     */
    private int error;

    public int getError() {
        return error;
    }
}
