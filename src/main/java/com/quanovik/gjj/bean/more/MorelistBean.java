/*
 * Extends the title/info row with an id string and an int image, which MoreAdapter passes to
 * setImageResource as a drawable id.
 */
package com.quanovik.gjj.bean.more;

import com.quanovik.gjj.bean.wdcx.ListBean;

/** 更多：一项（标题、说明、编号、图标） */
public class MorelistBean extends ListBean {
	private String id;
	private int image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}
}
