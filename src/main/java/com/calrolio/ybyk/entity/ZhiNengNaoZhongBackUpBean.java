package com.calrolio.ybyk.entity;

/**
 * A copy of a medicine reminder, kept on the device in a table of its own.
 */
public class ZhiNengNaoZhongBackUpBean extends ZhiNengNaoZhongBean {
}
