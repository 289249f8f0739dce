// Stand-in for the fund's server (see FundServer): the 微客服 endpoints: bookings (3030x), messages (3020x), on
// data/service.json "wkf": branches and the businesses they offer, open days, time slots with places, bookings, messages.
package server;

import static server.FundServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Service {
	static JsonArray wkf(String list) {
		return data.getAsJsonObject("wkf").getAsJsonArray(list);
	}

	/** The item of the list whose key has the value; refused with msg when none. */
	static JsonObject find(JsonArray list, String key, String value, String msg) throws Refused {
		for (JsonElement e : list) {
			if (str(e.getAsJsonObject(), key).equals(value)) {
				return e.getAsJsonObject();
			}
		}
		throw new Refused("300101", msg);
	}

	static JsonObject item(String id, String name) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("name", name);
		return o;
	}

	/** The requested branch (wdid), which must offer the requested business (appobusiid). */
	static String branch(Map<String, String> q) throws Refused {
		JsonObject b = find(wkf("branches"), "wdid", need(q, "wdid"), "无此网点");
		if (!b.getAsJsonArray("busi").contains(new JsonPrimitive(need(q, "appobusiid")))) {
			throw new Refused("300102", "该网点不办理此业务");
		}
		return str(b, "wdid");
	}

	/** The open days (Monday to Friday) after today that can be booked. */
	static List<String> days() {
		List<String> days = new ArrayList<String>();
		for (LocalDate d = LocalDate.now().plusDays(1); days.size() < data.getAsJsonObject("wkf").get("days").getAsInt(); d = d.plusDays(1)) {
			if (d.getDayOfWeek().getValue() < 6) {
				days.add(d.toString());
			}
		}
		return days;
	}

	/** The requested day (yyrq), which must be an open day. */
	static String day(Map<String, String> q) throws Refused {
		String day = need(q, "yyrq");
		if (!days().contains(day)) {
			throw new Refused("300103", "该日期不可预约");
		}
		return day;
	}

	/** Places left in a slot of a branch on a day: its places less its bookings. */
	static int left(String wdid, String day, JsonObject slot) {
		int left = slot.get("places").getAsInt();
		for (JsonElement e : wkf("bookings")) {
			JsonObject b = e.getAsJsonObject();
			if (str(b, "wdid").equals(wdid) && str(b, "yyrq").equals(day) && str(b, "sjdid").equals(str(slot, "sjdid"))) {
				left--;
			}
		}
		return left;
	}

	static boolean answer(String api, Map<String, String> q, String host, JsonObject answer) throws Refused {
		JsonArray result = new JsonArray();
		switch (api) {
		case "appapi30301.json":
			find(data.getAsJsonArray("businesses"), "appobusiid", need(q, "appobusiid"), "无此预约业务");
			for (JsonElement e : wkf("branches")) {
				JsonObject b = e.getAsJsonObject();
				if (b.getAsJsonArray("busi").contains(new JsonPrimitive(q.get("appobusiid")))) {
					result.add(item(str(b, "wdid"), str(b, "name")));
				}
			}
			break;
		case "appapi30302.json":
			branch(q);
			for (String d : days()) {
				result.add(item(d, d + " " + LocalDate.parse(d).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA)));
			}
			break;
		case "appapi30303.json": {
			String wdid = branch(q), day = day(q);
			for (JsonElement e : wkf("slots")) {
				JsonObject s = e.getAsJsonObject();
				result.add(item(str(s, "sjdid"), str(s, "time") + "（余" + left(wdid, day, s) + "）"));
			}
			break;
		}
		case "appapi30304.json": {
			JsonObject u = Accounts.user(q);
			String wdid = branch(q), day = day(q);
			if (left(wdid, day, find(wkf("slots"), "sjdid", need(q, "sjdid"), "无此时段")) <= 0) {
				throw new Refused("300104", "该时段已约满，请选择其他时段");
			}
			JsonObject b = new JsonObject();
			b.addProperty("id", String.valueOf(wkf("bookings").size() + 1));
			b.addProperty("certinum", str(u, "certinum"));
			for (String key : new String[] { "appobusiid", "wdid", "yyrq", "sjdid" }) {
				b.addProperty(key, q.get(key));
			}
			wkf("bookings").add(b);
			answer.addProperty("msg", "预约成功");
			return true;
		}
		case "appapi30305.json": {
			String certinum = str(Accounts.user(q), "certinum");
			for (JsonElement e : wkf("bookings")) {
				JsonObject b = e.getAsJsonObject();
				if (str(b, "certinum").equals(certinum)) {
					JsonObject o = new JsonObject();
					o.addProperty("id", str(b, "id"));
					o.add("morelist", rows(row("预约业务", str(find(data.getAsJsonArray("businesses"), "appobusiid",
							str(b, "appobusiid"), ""), "appobusiname")),
							row("网点", str(find(wkf("branches"), "wdid", str(b, "wdid"), ""), "name")),
							row("日期", str(b, "yyrq")),
							row("时段", str(find(wkf("slots"), "sjdid", str(b, "sjdid"), ""), "time"))));
					result.add(o);
				}
			}
			if (result.size() == 0) {
				throw new Refused("300105", "暂无预约记录");
			}
			break;
		}
		case "appapi30201.json": {
			String certinum = str(Accounts.user(q), "certinum");
			for (JsonElement e : wkf("messages")) {
				JsonObject m = e.getAsJsonObject();
				if (str(m, "certinum").equals(certinum)) {
					JsonObject o = row(str(m, "title"), str(m, "date") + ("1".equals(str(m, "read")) ? " 已读" : " 未读"));
					o.addProperty("id", str(m, "id"));
					o.addProperty("content", str(m, "content"));
					result.add(o);
				}
			}
			if (result.size() == 0) {
				throw new Refused("300106", "暂无消息");
			}
			break;
		}
		case "appapi30202.json": {
			JsonObject m = find(wkf("messages"), "id", need(q, "id"), "无此消息");
			if (!str(m, "certinum").equals(str(Accounts.user(q), "certinum"))) {
				throw new Refused("300101", "无此消息");
			}
			m.addProperty("read", "1");
			return true;
		}
		default:
			return false;
		}
		answer.add("result", result);
		return true;
	}
}
