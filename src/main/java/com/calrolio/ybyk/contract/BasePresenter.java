/*
 * Empty marker interface that presenter contracts such as CircleContract.Presenter extend.
 */
package com.calrolio.ybyk.contract;

public interface BasePresenter {
}
