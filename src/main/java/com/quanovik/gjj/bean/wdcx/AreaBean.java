/*
 * Serializable area with an id and a name; AreaAdapter shows only the name, as the title of a
 * single row.
 */
package com.quanovik.gjj.bean.wdcx;

import java.io.Serializable;

/** 区域 */
public class AreaBean implements Serializable {
	private String areaId;
	private String areaName;

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
}
