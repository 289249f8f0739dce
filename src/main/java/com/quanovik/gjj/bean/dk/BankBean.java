/*
 * Serializable holder for a bank linked to a housing project: its summary rows, its content rows
 * and a map position. LpcxbankAdapter displays only the summary rows.
 */
package com.quanovik.gjj.bean.dk;

import java.io.Serializable;
import java.util.List;

/** 楼盘的贷款银行 */
public class BankBean implements Serializable {
	private List<BanklistBean> list;
	private List<BankcontentBean> content;
	private BankmapBean map;

	public List<BanklistBean> getList() {
		return list;
	}

	public void setList(List<BanklistBean> list) {
		this.list = list;
	}

	public List<BankcontentBean> getContent() {
		return content;
	}

	public void setContent(List<BankcontentBean> content) {
		this.content = content;
	}

	public BankmapBean getMap() {
		return map;
	}

	public void setMap(BankmapBean map) {
		this.map = map;
	}
}
