/*
 * One section of the More screen: a title and the MorelistBean rows listed under it. MoreAdapter
 * reads only morelist, not the title.
 */
package com.quanovik.gjj.bean.more;

import java.io.Serializable;
import java.util.List;

/** 更多：一组 */
public class MoreBean implements Serializable {
	private String title;
	private List<MorelistBean> morelist;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<MorelistBean> getMorelist() {
		return morelist;
	}

	public void setMorelist(List<MorelistBean> morelist) {
		this.morelist = morelist;
	}
}
