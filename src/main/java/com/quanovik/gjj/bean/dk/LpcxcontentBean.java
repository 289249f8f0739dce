package com.quanovik.gjj.bean.dk;

import com.quanovik.gjj.bean.wdcx.ListBean;

/** 楼盘内容行 */
public class LpcxcontentBean extends ListBean {
}
