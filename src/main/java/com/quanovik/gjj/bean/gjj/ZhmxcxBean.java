/*
 * Holds one entry as a list of sub-rows; the list adapter calls size() on it, so it must be
 * non-null there.
 */
package com.quanovik.gjj.bean.gjj;

import java.io.Serializable;
import java.util.List;

public class ZhmxcxBean implements Serializable {

	private static final long serialVersionUID = 4325583477119041648L;

	private List<ZhmxcxsubBean> zhmxcxsub;

	public List<ZhmxcxsubBean> getZhmxcxsub() {
		return zhmxcxsub;
	}

	public void setZhmxcxsub(List<ZhmxcxsubBean> zhmxcxsub) {
		this.zhmxcxsub = zhmxcxsub;
	}

}
