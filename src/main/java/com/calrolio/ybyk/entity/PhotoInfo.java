/*
 * Public url with int w and h, accessed directly without methods.
 */
package com.calrolio.ybyk.entity;

public class PhotoInfo {
	
	public String url;
	public int w;
	public int h;

}
