package com.weltevik.sdkuilibrary.utils;

public class InputUtils {

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isPhoneLegal(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 6 to 16 letters and digits.
     */
    public static boolean isPasswordLegal(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
