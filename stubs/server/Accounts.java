// Stand-in for the fund's server (see FundServer): the account endpoints: register, login, password, registration,
// logout (4010x), bind and unbind (5000x), on the users and fund accounts of data/accounts.json.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Accounts {
	static JsonObject find(String list, String key, String value) {
		for (JsonElement e : FundServer.data.getAsJsonArray(list)) {
			if (FundServer.str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The request's signed-in user (public field userid). */
	static JsonObject user(Map<String, String> q) throws FundServer.Refused {
		JsonObject u = find("users", "certinum", q.getOrDefault("userid", ""));
		if (u == null) {
			throw new FundServer.Refused("300001", "请先登录");
		}
		return u;
	}

	/** The user's bound fund account. */
	static JsonObject fund(Map<String, String> q) throws FundServer.Refused {
		JsonObject f = find("funds", "cardno", FundServer.str(user(q), "cardno"));
		if (f == null) {
			throw new FundServer.Refused("300007", "请先绑定公积金账户");
		}
		return f;
	}

	/** What the app keeps of a user: all but the password, with the bound account's name. */
	static JsonObject profile(JsonObject u) {
		JsonObject p = u.deepCopy();
		p.remove("password");
		JsonObject f = find("funds", "cardno", FundServer.str(u, "cardno"));
		p.addProperty("accname", f == null ? "" : FundServer.str(f, "accname"));
		return p;
	}

	static boolean answer(String api, Map<String, String> q, JsonObject answer) throws FundServer.Refused {
		JsonObject u;
		switch (api) {
		case "appapi40102.json":
			if (find("users", "certinum", FundServer.need(q, "certinum")) != null) {
				throw new FundServer.Refused("300002", "该证件号码已注册");
			}
			u = new JsonObject();
			for (String key : new String[] { "certinum", "password", "username", "mobile", "email" }) {
				u.addProperty(key, FundServer.need(q, key));
			}
			u.addProperty("cardno", "");
			u.addProperty("havePwdFlag", "0");
			FundServer.data.getAsJsonArray("users").add(u);
			return true;
		case "appapi40103.json":
			u = find("users", "certinum", FundServer.need(q, "certinum"));
			if (u == null || !FundServer.str(u, "password").equals(FundServer.need(q, "password"))) {
				throw new FundServer.Refused("300003", "证件号码或密码错误");
			}
			break;
		case "appapi40104.json":
			u = user(q);
			if (!FundServer.str(u, "password").equals(FundServer.need(q, "oldpassword"))) {
				throw new FundServer.Refused("300004", "原密码错误");
			}
			u.addProperty("password", FundServer.need(q, "newpassword"));
			return true;
		case "appapi40105.json":
			u = user(q);
			for (String key : new String[] { "username", "mobile", "email" }) {
				u.addProperty(key, FundServer.need(q, key));
			}
			break;
		case "appapi40106.json":
			user(q);
			return true;
		case "appapi50001.json": {
			u = user(q);
			JsonObject f = find("funds", "cardno", FundServer.need(q, "cardno"));
			if (f == null || !FundServer.str(f, "accname").equals(FundServer.need(q, "accname"))
					|| !FundServer.str(f, "certinum").equals(FundServer.need(q, "certinum"))) {
				throw new FundServer.Refused("300005", "公积金账户信息不符");
			}
			String pwd = q.getOrDefault("webpwd", "");
			if (!pwd.isEmpty() && !pwd.equals(FundServer.str(f, "webpwd"))) {
				throw new FundServer.Refused("300006", "网厅登录密码错误");
			}
			u.addProperty("cardno", FundServer.str(f, "cardno"));
			u.addProperty("havePwdFlag", pwd.isEmpty() ? "0" : "1");
			break;
		}
		case "appapi50002.json":
			fund(q);
			u = user(q);
			u.addProperty("cardno", "");
			u.addProperty("havePwdFlag", "0");
			return true;
		default:
			return false;
		}
		answer.add("result", profile(u));
		return true;
	}
}
