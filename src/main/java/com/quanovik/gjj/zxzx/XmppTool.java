package com.quanovik.gjj.zxzx;

import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;

/** 在线咨询的XMPP连接（登录用户） */
public class XmppTool {
	private static XMPPConnection con;

	public static synchronized XMPPConnection getConnection() {
		if (con == null || !con.isConnected()) {
			ConnectionConfiguration config = new ConnectionConfiguration(Constant.IP_ZXZX, 5222);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			con = new XMPPConnection(config);
			try {
				con.connect();
				GjjApplication app = GjjApplication.getInstance();
				con.login(app.aes.decrypt(app.getUserName()), app.aes.decrypt(app.getUserId_2()));
			} catch (Exception e) {
				com.quanovik.gjj.utils.Log.e("XmppTool", "connect: " + e);
			}
		}
		return con;
	}
}
