/*
 * Loading and error display calls that view contracts inherit by extending it.
 */
package com.calrolio.ybyk.contract;

public interface BaseView {

    void showLoading(String loadingText);

    void showError(String msg);

    void hideLoading();
}
