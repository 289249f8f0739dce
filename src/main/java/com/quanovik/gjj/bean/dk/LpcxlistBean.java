package com.quanovik.gjj.bean.dk;

import com.quanovik.gjj.bean.wdcx.ListBean;

/** 楼盘列表行 */
public class LpcxlistBean extends ListBean {
}
