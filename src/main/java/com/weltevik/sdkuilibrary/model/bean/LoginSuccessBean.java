package com.weltevik.sdkuilibrary.model.bean;

/**
 * 登录附属类：登录验证的返回，只用到 error
 */

public class LoginSuccessBean extends BaseBean {
}
