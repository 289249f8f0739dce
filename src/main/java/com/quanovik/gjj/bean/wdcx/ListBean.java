package com.quanovik.gjj.bean.wdcx;

import java.io.Serializable;

/** 标题/内容一行 */
public class ListBean implements Serializable {
	private String title;
	private String info;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}
