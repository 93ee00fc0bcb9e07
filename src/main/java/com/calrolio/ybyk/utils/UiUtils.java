/*
 * Shows the shared loading dialog and simple alert and list dialogs, and checks phone and ID card
 * formats with regular expressions. startnet and endnet share one static dialog, so at most one
 * loading dialog is tracked at a time.
 */
package com.calrolio.ybyk.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class UiUtils {
    private static ProgressDialog progressDialog;

    /** Shows the progress dialog of a running request. */
    public static void startnet(Context context) {
        // Any earlier dialog is closed first, so repeated starts never leave one on screen that
        // endnet can no longer reach.
        endnet();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        progressDialog.show();
    }

    public static void endnet() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // The field is cleared even when the dialog was not showing, so a second endnet does
            // nothing.
            progressDialog = null;
        }
    }

    public static void showAlerDialog(Context context, String message,
                                      String negative, DialogInterface.OnClickListener negativeListener,
                                      String positive, DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setNegativeButton(negative, negativeListener)
                .setPositiveButton(positive, positiveListener)
                .show();
    }

    public static void showListDialog(Context context, String[] items, String title,
                                      DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, listener)
                .show();
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean checkCellphone(String phone) {
        // The whole string must match: a 1, then a digit from 3 to 9, then nine more digits.
        // "13800138000" passes, and "12800138000" fails on its second digit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** A resident ID card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean checkIdCard(String idCard) {
        // The whole string must match, so 16 digits or an added space fail. The eighteenth
        // character may be X in either case.
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }
}
