/*
 * Keeps one static XMPP connection, shared by all callers. It logs in with the decrypted stored
 * user name and uses the decrypted user id as the password. getConnection is synchronized, so
 * concurrent callers wait for one another instead of connecting twice.
 */
package com.quanovik.gjj.zxzx;

import com.quanovik.gjj.Constant;
import com.quanovik.gjj.GjjApplication;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.util.StringUtils;

/** 在线咨询的XMPP连接（TLS，登录用户；换了用户时重连） */
public class XmppTool {
	private static XMPPConnection con;

	public static synchronized XMPPConnection getConnection() {
		GjjApplication app = GjjApplication.getInstance();
		String user = app.aes.decrypt(app.getUserName());
		// Reconnects when there is no connection, when it has dropped, or when the local part of
		// its JID differs from the current user name.
		if (con == null || !con.isConnected() || !user.equals(StringUtils.parseName(con.getUser()))) {
			if (con != null) {
				con.disconnect();
			}
			con = new XMPPConnection(new ConnectionConfiguration(Constant.IP_ZXZX, 5222));
			try {
				con.connect();
				// 登录要等服务器在TLS之后给出认证方式（connect 只等到流开始）
				for (int i = 0; i < 600 && !con.getSASLAuthentication().hasNonAnonymousAuthentication(); i++) {
					// At most 600 sleeps of 50 ms, about 30 s, then login is tried anyway.
					Thread.sleep(50);
				}
				con.login(user, app.aes.decrypt(app.getEncryptedUserId()));
			} catch (Exception e) {
				com.quanovik.gjj.utils.Log.e("XmppTool", "connect: " + e);
				// The disconnected object is still returned. The next call sees it is not
				// connected and tries again.
				con.disconnect();
			}
		}
		return con;
	}
}
