// Stand-in for the fund's server (see FundServer): the 更多 endpoints: weibo page, suggestion, news.
package server;

import static server.FundServer.data;
import static server.FundServer.need;
import static server.FundServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class More {
	static boolean answer(String api, Map<String, String> q, String host, JsonObject answer) throws FundServer.Refused {
		switch (api) {
		case "appapi40401.json": {
			JsonObject s = new JsonObject();
			s.addProperty("userid", q.getOrDefault("userid", ""));
			s.addProperty("content", need(q, "content"));
			if (!data.has("suggestions")) {
				data.add("suggestions", new JsonArray());
			}
			data.getAsJsonArray("suggestions").add(s);
			answer.addProperty("msg", "提交成功，感谢您的意见");
			answer.add("result", s);
			return true;
		}
		case "appapi70001.json": {
			JsonArray result = new JsonArray();
			for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("news").entrySet()) {
				JsonObject n = e.getValue().getAsJsonObject();
				JsonObject o = FundServer.row(str(n, "title"), str(n, "date"));
				o.addProperty("contentlink", host + "news.do?id=" + e.getKey());
				result.add(o);
			}
			answer.add("result", result);
			return true;
		}
		}
		return false;
	}

	/** The HTML page of a weibo (appapi30101.do?type=) or a news item (news.do?id=); a refusal's msg as the page. */
	static String page(String name, Map<String, String> q) {
		boolean news = name.startsWith("news");
		String key = news ? "id" : "type", body;
		try {
			JsonObject p = data.getAsJsonObject(news ? "news" : "weibo").getAsJsonObject(need(q, key));
			if (p == null) {
				throw new FundServer.Refused("100002", "参数格式错误：" + key);
			}
			body = "<h1>" + str(p, "title") + "</h1>";
			for (JsonElement t : p.getAsJsonArray("text")) {
				body += "<p>" + t.getAsString() + "</p>";
			}
		} catch (FundServer.Refused e) {
			body = "<p>" + e.getMessage() + "</p>";
		}
		return "<html><body>" + body + "</body></html>";
	}
}
