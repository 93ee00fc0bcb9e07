package com.calrolio.ybyk.utils;

import com.calrolio.ybyk.base.Constants;


public class MD5Utils {

    /** The request's sign: MD5 of the module, the action and Constants.TIME. */
    public static String getSign(String module, String action) {
        return CodeUtil.hex("MD5", module + "." + action + Constants.TIME);
    }
}
