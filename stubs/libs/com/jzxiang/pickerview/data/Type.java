/*
 * Stand-in for com.jzxiang.pickerview, which is not served.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    ALL, YEAR_MONTH_DAY
}
