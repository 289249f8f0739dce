/*
 * Map position kept as the strings x, y and img, with no parsing or range checks; BankmapBean and
 * LpcxmapBean reuse it unchanged.
 */
package com.quanovik.gjj.bean.wdcx;

import java.io.Serializable;

/** 地图位置：经度x、纬度y、图片 */
public class YyymapBean implements Serializable {
	private String x;
	private String y;
	private String img;

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
