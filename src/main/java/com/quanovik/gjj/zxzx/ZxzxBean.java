/*
 * Holds one chat message as plain fields, each with a getter and setter. date is kept as text, not
 * as a Date.
 */
package com.quanovik.gjj.zxzx;

/** 在线咨询的一条消息（FinalDb 表） */
public class ZxzxBean {
	private int id;
	private String userid;
	private String username;
	private String msg;
	private String date;
	private String msgfrom;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMsgfrom() {
		return msgfrom;
	}

	public void setMsgfrom(String msgfrom) {
		this.msgfrom = msgfrom;
	}
}
