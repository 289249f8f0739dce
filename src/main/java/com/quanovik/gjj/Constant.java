/*
 * Gives activities a shared base. Each one registers with GjjApplication, owns its own Volley
 * request queue, and shows a home button in the action bar. The home button and the up arrow both
 * return with a left-to-right slide animation. onCreate must run before any use of queue, because
 * the queue is only created there.
 */
package com.quanovik.gjj;

/**
 * Holds shared constants: message codes, preference names and keys, view types, and server
 * endpoint URLs. Classes that implement this interface use the names unqualified. Every field is
 * implicitly public static final. The String and int values are compile-time constants, so users
 * inline them; changing a value means recompiling those classes. Each endpoint is built from one
 * server base URL.
 */
public interface Constant {
	String MESSAGE_ID = "message_id";
	String MESSAGE_COUNT = "message_count";
	/**
	 * These are the message codes that GetPushTokenService's handler switches on. GET_PUSH_TOKEN
	 * starts a token request, and GET_DEVTOKEN_LISTENTER checks 90 seconds later whether a token
	 * arrived. The two values must stay distinct.
	 */
	int GET_PUSH_TOKEN = 20;
	int GET_DEVTOKEN_LISTENTER = 21;
	/**
	 * FuncAddActivity opens this preferences file in private mode. It keeps the optional-function
	 * flags there, along with the YECX and WDCX booleans.
	 */
	String SPN_SET = "spn_set";// 系统设置spn
	String SPN_USER = "spn_user";// 用户信息spn
	String have_pwd_flag = "havePwdFlag";
	String user_certinum = "certinum";
	String user_name_tmp = "usernametmp";
	String user_mobile = "mobile";
	String user_cardno = "cardno";
	String user_email = "email";
	String user_accname = "accname";
	String UPDATEFORCE = "updateforce";

	/** 加载视图（本地） */
	int VIEW_LOCAL = 1;
	/** 加载视图（pager视图） */
	int VIEW_PAGER = 2;
	/** 加载视图（动画摇一摇） */
	int VIEW_SHOCK = 3;

	String KEY_MAP = "YOUR_MAP_KEY";

	/** SP存储用余额查询首页显示单元数据的key(余额) */
	String YECX = "yecx";
	/** SP存储用余额查询首页显示单元数据的key(账户) */
	String WDCX = "wdcx";
	String IP_ZXZX = "www.gjj-service.example";
	// 服务器
	String HTTP_SERVER = "http://" + IP_ZXZX + "/YBMAP/";
	/**
	 * Each endpoint is HTTP_SERVER plus a file name. Changing IP_ZXZX therefore moves every
	 * endpoint at once.
	 */
	String HTTP_REGISTER = HTTP_SERVER + "appapi40102.json";
	String HTTP_LOGIN = HTTP_SERVER + "appapi40103.json";
	String HTTP_FINDPW = HTTP_SERVER + "appapi40104.json";
	String HTTP_LOGOUT = HTTP_SERVER + "appapi40106.json";
	String HTTP_REPAIR = HTTP_SERVER + "appapi40105.json";
	// 主页面图片信息查询
	String HTTP_MAIN_IMG = HTTP_SERVER + "appapi41101.json";
	// 反馈信息
	String HTTP_SUGGESTION = HTTP_SERVER + "appapi40401.json";
	// 检查版本
	String HTTP_VERSION = HTTP_SERVER + "appapi40301.json";
	// 检测用户信息接口
	String HTTP_CHECKID = HTTP_SERVER + "appapi40101.json";

	/** 网点查询接口 */
	String HTTP_AREA = HTTP_SERVER + "appapi10101.json";
	/** 营业部查询接口 */
	String HTTP_YYY_BRANCH = HTTP_SERVER + "appapi10102.json";
	/** 新闻动态接口 */
	String HTTP_XWDT = HTTP_SERVER + "appapi70001.json";
	/** 在线留言 */
	String HTTP_ZXLY_SEND = HTTP_SERVER + "appapi60001.json";
	/** 在线留言查询 */
	String HTTP_ZXLY_GET = HTTP_SERVER + "appapi60002.json";
	/** 账户余额查询接口 */
	String HTTP_ZHYECX = HTTP_SERVER + "appapi00101.json";
	/** 账户明细查询接口 */
	String HTTP_ZHMXCX = HTTP_SERVER + "appapi00201.json";
	/** 提取余额查询 */
	String HTTP_TQYECX = HTTP_SERVER + "appapi00401.json";
	/** 提取明细查询 */
	String HTTP_TQMXCX = HTTP_SERVER + "appapi00501.json";
	/** 贷款余额查询 */
	String HTTP_DKYECX = HTTP_SERVER + "appapi00601.json";
	/** 贷款明细查询 */
	String HTTP_DKMXCX = HTTP_SERVER + "appapi00701.json";
	String HTTP_LPCX=HTTP_SERVER+"appapi00801.json";
	/** 绑定接口 */
	String HTTP_ZHBD=HTTP_SERVER+"appapi50001.json";
	/** 绑定接口解绑 */
	String HTTP_ZHUNBD=HTTP_SERVER+"appapi50002.json";
	/** 结息点查询 */
	String HTTP_JXDZD=HTTP_SERVER+"appapi00301.json";
	/** 贷款试算 */
	String HTTP_DKSS=HTTP_SERVER+"appapi00901.json";
	/** 贷款试算提前还款计算方式表接口 */
	String HTTP_DKSS_BJ=HTTP_SERVER+"appapi00902.json";
	String HTTP_DKSS_HKJH=HTTP_SERVER+"appapi00903.json";
	String HTTP_DKSS_EMAIL=HTTP_SERVER+"appapi00904.json";
	/** 贷款试算利率接口 */
	String HTTP_DKSS_LL=HTTP_SERVER+"appapi00905.json";
	String HTTP_DKJDCX=HTTP_SERVER+"appapi01101.json";
	String HTTP_DKEDCX=HTTP_SERVER+"appapi00910.json";
	/**
	 * Unlike the other endpoints, this one ends in ".do" rather than ".json".
	 */
	String HTTP_WEIBO=HTTP_SERVER+"appapi30101.do";
	/** 消息列表 */
	String HTTP_WKF_DXX=HTTP_SERVER+"appapi30201.json";
	/** 更改消息状态 */
	String HTTP_WKF_DXX_READ=HTTP_SERVER+"appapi30202.json";
	/** 预约业务 */
	String HTTP_ZXYY_YYYW=HTTP_SERVER+"appapi30308.json";
	/** 预约日期设置 */
	String HTTP_ZXYY_YYRQ=HTTP_SERVER+"appapi30302.json";
	/** 预约时间设置 */
	String HTTP_ZXYY_YYSJ=HTTP_SERVER+"appapi30303.json";
	/** 预约签到 */
	String HTTP_ZXYY_YYQD=HTTP_SERVER+"appapi30304.json";
	/** 我的预约 */
	String HTTP_ZXYY_WDYY=HTTP_SERVER+"appapi30305.json";
	/** 预约查询 */
	String HTTP_ZXYY_YYCX=HTTP_SERVER+"appapi30306.json";
	/** 注意事项 */
	String HTTP_ZXYY_ZYSX=HTTP_SERVER+"appapi30307.json";
	String HTTP_ZXYY_YYWD=HTTP_SERVER+"appapi30301.json";
	
}
