/*
 * One service point result: summary rows, content rows and a map position. YyylistAdapter renders
 * only the summary rows. Every field stays null until it is set.
 */
package com.quanovik.gjj.bean.wdcx;

import java.io.Serializable;
import java.util.List;

/** 网点 */
public class YyyresultBean implements Serializable {
	private List<ListBean> list;
	private List<ListBean> content;
	private YyymapBean map;

	public List<ListBean> getList() {
		return list;
	}

	public void setList(List<ListBean> list) {
		this.list = list;
	}

	public List<ListBean> getContent() {
		return content;
	}

	public void setContent(List<ListBean> content) {
		this.content = content;
	}

	public YyymapBean getMap() {
		return map;
	}

	public void setMap(YyymapBean map) {
		this.map = map;
	}
}
