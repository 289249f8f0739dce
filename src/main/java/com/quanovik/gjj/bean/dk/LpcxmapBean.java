package com.quanovik.gjj.bean.dk;

import com.quanovik.gjj.bean.wdcx.YyymapBean;

/** 楼盘位置 */
public class LpcxmapBean extends YyymapBean {
}
