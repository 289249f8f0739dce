/*
 * One consultation message with a sender, a date and the text. YwzxActivity fills a list of these
 * from the server's result array with Gson, matching JSON keys to field names.
 */
package com.quanovik.gjj.bean.more;

import java.io.Serializable;

/** 留言：REQ 提问，RES 回复 */
public class ZxlyBean implements Serializable {
	private String msgFrom;
	private String date;
	private String msg;

	public String getMsgFrom() {
		return msgFrom;
	}

	public void setMsgFrom(String msgFrom) {
		this.msgFrom = msgFrom;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
