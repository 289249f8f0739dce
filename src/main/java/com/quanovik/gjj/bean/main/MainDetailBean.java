/*
 * Serializable data for one home-page banner image: an order field xh, an image path, a link and a
 * display direction string. All fields are plain strings with getters and setters. contentlink has
 * the same name as the extra that ImgwebActivity loads as its URL.
 */
package com.quanovik.gjj.bean.main;

import java.io.Serializable;

/** 首页轮显图片 */
public class MainDetailBean implements Serializable {
	private String xh;
	private String imgpath;
	private String contentlink;
	private String displaydirection;

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getImgpath() {
		return imgpath;
	}

	public void setImgpath(String imgpath) {
		this.imgpath = imgpath;
	}

	public String getContentlink() {
		return contentlink;
	}

	public void setContentlink(String contentlink) {
		this.contentlink = contentlink;
	}

	public String getDisplaydirection() {
		return displaydirection;
	}

	public void setDisplaydirection(String displaydirection) {
		this.displaydirection = displaydirection;
	}
}
