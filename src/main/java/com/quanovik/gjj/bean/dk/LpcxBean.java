/*
 * Serializable record for a housing project, holding summary rows, content rows, a map position
 * and the banks linked to it. LpcxAdapter renders only the summary list. Being Serializable, it
 * can be passed in intent extras.
 */
package com.quanovik.gjj.bean.dk;

import java.io.Serializable;
import java.util.List;

/** 楼盘 */
public class LpcxBean implements Serializable {
	private List<LpcxlistBean> list;
	private List<LpcxcontentBean> content;
	private LpcxmapBean map;
	private List<BankBean> banks;

	public List<LpcxlistBean> getList() {
		return list;
	}

	public void setList(List<LpcxlistBean> list) {
		this.list = list;
	}

	public List<LpcxcontentBean> getContent() {
		return content;
	}

	public void setContent(List<LpcxcontentBean> content) {
		this.content = content;
	}

	public LpcxmapBean getMap() {
		return map;
	}

	public void setMap(LpcxmapBean map) {
		this.map = map;
	}

	public List<BankBean> getBanks() {
		return banks;
	}

	public void setBanks(List<BankBean> banks) {
		this.banks = banks;
	}
}
