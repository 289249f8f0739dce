package com.quanovik.gjj.bean.dk;

import com.quanovik.gjj.bean.wdcx.ListBean;

/** 银行列表行 */
public class BanklistBean extends ListBean {
}
