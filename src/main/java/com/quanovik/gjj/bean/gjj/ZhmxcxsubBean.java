package com.quanovik.gjj.bean.gjj;

import com.quanovik.gjj.bean.wdcx.ListBean;

/** 明细记录的一行 */
public class ZhmxcxsubBean extends ListBean {
}
