/*
 * Pairs an id with a list of sub-entries; the list field is named morelist but is read and written
 * through getWdyylist and setWdyylist.
 */
package com.quanovik.gjj.bean.wkf;

import java.util.List;

public class WdyyBean {

	private String id;
	private List<WdyySubBean> morelist;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<WdyySubBean> getWdyylist() {
		return morelist;
	}

	public void setWdyylist(List<WdyySubBean> morelist) {
		this.morelist = morelist;
	}

}
