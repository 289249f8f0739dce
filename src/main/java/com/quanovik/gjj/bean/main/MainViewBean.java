/*
 * Serializable holder for an int image id, a text, a forward-activity string and two flag strings.
 * It only stores and returns what is set, with no checks, and each field stays 0 or null until its
 * setter runs.
 */
package com.quanovik.gjj.bean.main;

import java.io.Serializable;

public class MainViewBean implements Serializable {

	
	/**
	 * Fixed so that serialized copies stay readable while the field set remains compatible.
	 */
	private static final long serialVersionUID = 5865326105829899433L;
	
	private int imgId;
	private String imgText;
	private String forwardActivity;
	private String flag;
	private String shockFlg;

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public String getImgText() {
		return imgText;
	}

	public void setImgText(String imgText) {
		this.imgText = imgText;
	}

	public String getForwardActivity() {
		return forwardActivity;
	}

	public void setForwardActivity(String forwardActivity) {
		this.forwardActivity = forwardActivity;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getShockFlg() {
		return shockFlg;
	}

	public void setShockFlg(String shockFlg) {
		this.shockFlg = shockFlg;
	}

}
