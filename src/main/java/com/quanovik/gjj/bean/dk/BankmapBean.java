package com.quanovik.gjj.bean.dk;

import com.quanovik.gjj.bean.wdcx.YyymapBean;

/** 银行位置 */
public class BankmapBean extends YyymapBean {
}
