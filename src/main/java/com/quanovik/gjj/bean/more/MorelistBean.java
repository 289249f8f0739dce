package com.quanovik.gjj.bean.more;

import java.io.Serializable;

/** 更多：一项 */
public class MorelistBean implements Serializable {
	private String id;
	private String title;
	private String info;
	private int image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}
}
