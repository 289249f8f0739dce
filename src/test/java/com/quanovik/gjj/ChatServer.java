/*
 * Runs an in-memory Vysper XMPP server for the chat screen, with one account per user in the fund
 * server's data plus an admin account. TLS uses a keystore generated once by the JDK's keytool and
 * reused on later runs.
 */
package com.quanovik.gjj;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.StorageProviderRegistry;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.server.XMPPServer;

import server.FundServer;

/** 在线咨询的XMPP服务器（Apache Vysper，端口5222，TLS用keytool生成的自签名证书）：数据中的用户（密码为证件号码）和客服 admin（密码 admin） */
public class ChatServer {
	private static XMPPServer server;

	public static synchronized void start() throws Exception {
		// Later calls return at once, so several test classes can each call start.
		if (server != null) {
			return;
		}
		StorageProviderRegistry storage = new MemoryStorageProviderRegistry();
		AccountManagement accounts = (AccountManagement) storage.retrieve(AccountManagement.class);
		for (JsonElement e : FundServer.load().getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			// JIDs use IP_ZXZX as the domain, the same host XmppTool connects to.
			accounts.addUser(EntityImpl.parse(u.get("username").getAsString() + "@" + Constant.IP_ZXZX),
					u.get("certinum").getAsString());
		}
		accounts.addUser(EntityImpl.parse("admin@" + Constant.IP_ZXZX), "admin");
		server = new XMPPServer(Constant.IP_ZXZX);
		server.addEndpoint(new TCPEndpoint());
		server.setStorageProviderRegistry(storage);
		File jks = new File("target/xmpp.jks");
		if (!jks.exists()) {
			// waitFor blocks until keytool has written the keystore, which setTLSCertificateInfo
			// then opens with the same store password.
			new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
					"-dname", "CN=" + Constant.IP_ZXZX, "-keystore", jks.getPath(), "-storepass", "xmppxmpp")
					.inheritIO().start().waitFor();
		}
		server.setTLSCertificateInfo(jks, "xmppxmpp");
		server.start();
	}
}
