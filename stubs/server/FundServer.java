// Stand-in for the housing fund's server (not reachable here): answers the app's /YBMAP/appapiNNNNN.json calls,
// each computed from the data files stubs/data/*.json and the request's parameters, in the server's envelope.
// This file: banner, version and places; Accounts, Queries, Service and More answer the other areas' calls.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FundServer implements HttpHandler {
	public static final File DATA = new File("stubs/data");
	/** The server's data, as loaded and as changed by the calls while it runs. */
	public static JsonObject data;
	private static HttpServer server;

	public static synchronized void start(int port) throws IOException {
		if (server != null) {
			return;
		}
		data = load();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
		server.createContext("/YBMAP/", new FundServer());
		server.start();
	}

	/** The data files, merged by top-level key. */
	public static JsonObject load() throws IOException {
		JsonObject all = new JsonObject();
		for (File f : DATA.listFiles((dir, name) -> name.endsWith(".json"))) {
			JsonParser.parseReader(new FileReader(f, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
					.forEach(e -> all.add(e.getKey(), e.getValue()));
		}
		return all;
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
	}

	/** A failure answer: the app shows msg. */
	static class Refused extends Exception {
		final String recode;

		Refused(String recode, String msg) {
			super(msg);
			this.recode = recode;
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/YBMAP/";
		byte[] body;
		String type = "application/json;charset=UTF-8";
		try {
			if (name.endsWith(".png")) {
				body = Files.readAllBytes(new File(DATA, name).toPath());
				type = "image/png";
			} else if (name.startsWith("page")) {
				JsonObject item = bannerItem(name.substring(4, name.indexOf('.')));
				body = ("<html><body><h1>" + str(item, "title") + "</h1><p>" + str(item, "text") + "</p></body></html>")
						.getBytes(StandardCharsets.UTF_8);
				type = "text/html;charset=UTF-8";
			} else if (name.endsWith(".do")) {
				body = More.page(name, query(ex.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
				type = "text/html;charset=UTF-8";
			} else {
				Map<String, String> q = query(ex.getRequestURI().getRawQuery());
				q.putAll(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				JsonObject answer = envelope("000000", "成功");
				try {
					answer(name, q, host, answer);
				} catch (Refused e) {
					answer = envelope(e.recode, e.getMessage());
				}
				body = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static JsonObject envelope(String recode, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("recode", recode);
		o.addProperty("msg", msg);
		return o;
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	static String need(Map<String, String> q, String key) throws Refused {
		String v = q.get(key);
		if (v == null || v.trim().isEmpty() || "null".equals(v)) {
			throw new Refused("100001", "缺少参数：" + key);
		}
		return v.trim();
	}

	static double number(Map<String, String> q, String key) throws Refused {
		try {
			return Double.parseDouble(need(q, key));
		} catch (NumberFormatException e) {
			throw new Refused("100002", "参数格式错误：" + key);
		}
	}

	static String str(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	static JsonObject row(String title, String info) {
		JsonObject o = new JsonObject();
		o.addProperty("title", title);
		o.addProperty("info", info);
		return o;
	}

	static JsonArray rows(JsonObject... rows) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows) {
			a.add(r);
		}
		return a;
	}

	/** A place (branch, estate, bank) as the app's list/content/map beans. */
	static JsonObject place(JsonObject p, String kind, String extraTitle, String extraInfo, String host) {
		JsonObject o = new JsonObject();
		o.add("list", extraTitle == null ? rows(row(kind, str(p, "name")), row("地址", str(p, "address")))
				: rows(row(kind, str(p, "name")), row(extraTitle, extraInfo)));
		o.add("content", rows(row(kind, str(p, "name")), row("地址", "map://" + str(p, "address")),
				row("电话", "tel://" + str(p, "tel"))));
		JsonObject map = new JsonObject();
		map.addProperty("x", p.get("x").getAsString());
		map.addProperty("y", p.get("y").getAsString());
		map.addProperty("img", host + "banner2.png");
		o.add("map", map);
		return o;
	}

	/** Great-circle distance in kilometres from longitude x1 / latitude y1 to a place. */
	static double distance(double x1, double y1, JsonObject place) {
		double x2 = place.get("x").getAsDouble(), y2 = place.get("y").getAsDouble();
		double dLat = Math.toRadians(y2 - y1), dLon = Math.toRadians(x2 - x1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(y1)) * Math.cos(Math.toRadians(y2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	static JsonObject bannerItem(String id) {
		int sep = id.indexOf('_');
		return data.getAsJsonObject("banner").getAsJsonArray(id.substring(0, sep))
				.get(Integer.parseInt(id.substring(sep + 1))).getAsJsonObject();
	}

	/** The places of a list whose areaId / name match selectType 1 (keyword), 2 (all) or 3 (area id). */
	static List<JsonObject> select(JsonArray places, Map<String, String> q) throws Refused {
		String type = need(q, "selectType");
		String value = "2".equals(type) ? "" : need(q, "selectValue");
		if (!type.matches("[123]")) {
			throw new Refused("100002", "参数格式错误：selectType");
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : places) {
			JsonObject p = e.getAsJsonObject();
			if ("2".equals(type) || "1".equals(type) && (str(p, "name") + str(p, "address")).contains(value)
					|| "3".equals(type) && str(p, "areaId").equals(value)) {
				found.add(p);
			}
		}
		return found;
	}

	void answer(String api, Map<String, String> q, String host, JsonObject answer) throws Refused {
		need(q, "buzcode");
		JsonArray result = new JsonArray();
		switch (api) {
		case "appapi41101.json": {
			String code = need(q, "animatecode");
			JsonArray items = data.getAsJsonObject("banner").getAsJsonArray(code);
			if (items == null) {
				throw new Refused("200001", "暂无广告");
			}
			JsonObject loop = new JsonObject();
			if (data.has("intervaltime")) {
				loop.add("intervaltime", data.get("intervaltime"));
			}
			loop.addProperty("looptype", "1");
			answer.add("result", loop);
			JsonArray detail = new JsonArray();
			for (int i = 0; i < items.size(); i++) {
				JsonObject d = new JsonObject();
				d.addProperty("xh", String.valueOf(i + 1));
				d.addProperty("imgpath", host + str(items.get(i).getAsJsonObject(), "img"));
				d.addProperty("contentlink", host + "page" + code + "_" + i + ".html");
				d.addProperty("displaydirection", "1");
				detail.add(d);
			}
			answer.add("detail", detail);
			return;
		}
		case "appapi40301.json":
			answer.add("result", data.get("version"));
			return;
		case "appapi20201.json":
			answer.add("result", data.get("areas"));
			return;
		case "appapi10101.json":
			for (JsonObject p : select(data.getAsJsonArray("branches"), q)) {
				result.add(place(p, "网点名称", null, null, host));
			}
			break;
		case "appapi10102.json": {
			double x = number(q, "positionX"), y = number(q, "positionY");
			List<JsonObject> near = new ArrayList<JsonObject>();
			data.getAsJsonArray("branches").forEach(e -> near.add(e.getAsJsonObject()));
			near.sort(Comparator.comparingDouble(p -> distance(x, y, p)));
			for (JsonObject p : near) {
				result.add(place(p, "网点名称", "距离", String.format("%.2f公里", distance(x, y, p)), host));
			}
			break;
		}
		case "appapi00801.json":
			for (JsonObject p : select(data.getAsJsonArray("estates"), q)) {
				JsonObject estate = place(p, "楼盘名称", null, null, host);
				JsonArray banks = new JsonArray();
				for (JsonElement id : p.getAsJsonArray("banks")) {
					banks.add(place(data.getAsJsonObject("banks").getAsJsonObject(id.getAsString()), "银行", null, null, host));
				}
				estate.add("banks", banks);
				result.add(estate);
			}
			break;
		case "appapi30308.json":
			answer.add("result", data.get("businesses"));
			return;
		case "appapi30307.json": {
			JsonObject t = new JsonObject();
			t.add("templates", data.get("templates"));
			result.add(t);
			break;
		}
		default:
			if (!Accounts.answer(api, q, answer) && !Queries.answer(api, q, answer)
					&& !Service.answer(api, q, host, answer) && !More.answer(api, q, host, answer)) {
				throw new Refused("999999", "无此接口");
			}
			return;
		}
		answer.add("result", result);
	}
}
