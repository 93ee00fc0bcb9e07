/*
 * Empty Serializable base with a fixed serialVersionUID for subclasses.
 */
package com.calrolio.ybyk.entity;

import java.io.Serializable;

public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

}
