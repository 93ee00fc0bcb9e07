package com.calrolio.ybyk.base;

import android.os.Environment;

public class Constants {
    /** The time sent with each request and signed by MD5Utils.getSign. */
    public static String TIME = String.valueOf(System.currentTimeMillis() / 1000);
    /** Name of the last saved signature picture, under signaturePath. */
    public static String fileName = "";
    public static final String signaturePath =
            Environment.getExternalStorageDirectory().getPath() + "/ybyk/signature/";
}
