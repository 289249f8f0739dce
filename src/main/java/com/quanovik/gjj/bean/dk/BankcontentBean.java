package com.quanovik.gjj.bean.dk;

import com.quanovik.gjj.bean.wdcx.ListBean;

/** 银行内容行 */
public class BankcontentBean extends ListBean {
}
