package com.quanovik.gjj.bean.wkf;

import com.quanovik.gjj.bean.wdcx.ListBean;

/** 预约的一行 */
public class WdyySubBean extends ListBean {
}
