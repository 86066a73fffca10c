/*
 * Stand-in for the app's server, for tests and local runs: a small HTTP server on 127.0.0.1 (R.string.tcp)
 * that keeps users, news, drugs, pharmacies, VIP slots, purchases and case lists in memory, seeded from
 * stubs/data/server.json, and answers every path the app calls with {"result","message","data"} JSON or an
 * HTML page computed from that state. Images come from stubs/data/img (and avatar uploads) at /img/NAME.
 * Parameters: query string and form POST body, UTF-8 percent-encoded (the JDK server answers 400 to raw non-ASCII).
 * Run: java -cp target/classes:<fastjson jar> server.StubServer [port] [dataDir]
 */
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
	private static final int PAGE = 10;
	private HttpServer http;
	private JSONObject db;
	private final Map<String, byte[]> images = new HashMap<>();
	private String imgBase; // http://127.0.0.1:<port>/img/
	private int uploads;

	/** Reads dataDir/server.json and dataDir/img, binds 127.0.0.1:port (0 = any free port) and starts serving. */
	public static StubServer start(int port, String dataDir) throws IOException {
		StubServer s = new StubServer();
		s.db = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataDir, "server.json")), UTF_8));
		File[] files = new File(dataDir, "img").listFiles();
		if (files != null)
			for (File f : files)
				s.images.put(f.getName(), Files.readAllBytes(f.toPath()));
		s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		s.http.createContext("/", s::handle);
		s.http.setExecutor(Executors.newFixedThreadPool(4));
		s.http.start();
		s.imgBase = "http://127.0.0.1:" + s.port() + "/img/";
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089, args.length > 1 ? args[1] : "stubs/data");
		System.out.println("Server stand-in on http://127.0.0.1:" + s.port() + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().substring(1);
			Map<String, String> p = params(ex);
			synchronized (this) {
				dispatch(ex, path, p);
			}
		} catch (Exception e) {
			send(ex, 500, "text/plain; charset=utf-8", e.toString().getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	private void dispatch(HttpExchange ex, String path, Map<String, String> p) throws IOException {
		JSONObject u = find("users", p.get("userid"));
		String page = p.get("page");
		if (path.startsWith("img/")) {
			byte[] b = images.get(path.substring(4));
			if (b == null)
				send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
			else
				send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", b);
			return;
		}
		switch (path) {
		case "user/login": {
			// the password is taken from a POST body only, never from the address
			if (!"POST".equals(ex.getRequestMethod())) {
				send(ex, 405, "text/plain", "Method Not Allowed".getBytes(UTF_8));
				break;
			}
			u = find("users", "userLogName", p.get("userlogname"));
			if (u == null || !u.getString("password").equals(p.get("userpassword"))) {
				json(ex, 1, "用户名密码不正确", null);
				break;
			}
			u.put("imei", p.get("imei"));
			json(ex, 0, "登录成功", o("userid", u.getString("id"), "userName", u.get("userName"), "userLogName", u.get("userLogName"),
					"face", img(u.getString("face")), "integral", u.getIntValue("integral"), "identitycard", u.get("identitycard"),
					"drugsintegral", u.get("drugsintegral")));
			break;
		}
		case "user/register": {
			String name = p.getOrDefault("username", ""), pass = p.getOrDefault("password", "");
			if (name.isEmpty() || pass.isEmpty())
				json(ex, 1, "内容不能为空", null);
			else if (find("users", "userLogName", name) != null)
				json(ex, 1, "用户名已存在", null);
			else {
				db.getJSONArray("users").add(o("id", nextId("users"), "userName", name, "userLogName", name, "password", pass,
						"face", "face.png", "integral", 0, "identitycard", "", "drugsintegral", "0", "chronic", "", "irritability", "",
						"hereditary", ""));
				json(ex, 0, "注册成功", null);
			}
			break;
		}
		case "user/repass":
			u = find("users", "userLogName", p.get("username"));
			if (u == null)
				json(ex, 1, "用户不存在", null);
			else {
				u.put("password", p.get("password"));
				json(ex, 0, "修改成功", null);
			}
			break;
		case "user/content":
			if (u == null)
				illegal(ex);
			else
				json(ex, 0, "", o("userid", u.getString("id"), "userName", u.get("userName"), "face", img(u.getString("face")),
						"identitycard", u.get("identitycard"), "integral", u.getString("integral"), "chronic", u.get("chronic"),
						"irritability", u.get("irritability"), "hereditary", u.get("hereditary")));
			break;
		case "user/upface": {
			if (u == null) {
				illegal(ex);
				break;
			}
			byte[] b = Base64.getMimeDecoder().decode(p.getOrDefault("face", ""));
			// PNG starts with 0x89 'P'; anything else is kept as JPEG
			String name = "up" + (++uploads) + (b.length > 1 && b[1] == 'P' ? ".png" : ".jpg");
			images.put(name, b);
			u.put("face", name);
			json(ex, 0, "上传成功", img(name));
			break;
		}
		case "index/checkimei":
			if (u == null)
				illegal(ex);
			else if (Objects.equals(u.getString("imei"), p.get("imei")))
				json(ex, 0, "", null);
			else
				json(ex, 1, "账号已在其他设备登录", null);
			break;
		case "index/carousel":
			json(ex, 0, "", rows("carousel").stream().filter(c -> c.getString("classid").equals(p.get("classid")))
					.map(c -> o("id", c.get("id"), "title", c.get("title"), "picurl", img(c.getString("picurl"))))
					.collect(Collectors.toList()));
			break;
		case "page/health":
			article(ex, db.getJSONObject("pages").getJSONObject("health"));
			break;
		case "page/article":
			article(ex, db.getJSONObject("pages").getJSONObject(String.valueOf(p.get("id"))));
			break;
		case "news/content": {
			JSONObject n = find("news", p.get("id"));
			html(ex, n == null ? null : n.getString("title"), n == null ? null : "<p>" + n.get("time") + "</p><p>" + n.get("description") + "</p>");
			break;
		}
		case "drug/info": {
			JSONObject d = find("drugs", p.get("id"));
			html(ex, d == null ? null : d.getString("pharmacyname"),
					d == null ? null : "<p>规格：" + d.get("pharmacystandard") + "</p><p>" + d.get("pharmacydescription") + "</p>");
			break;
		}
		case "news/list":
			json(ex, 0, "", page(rows("news"), page).stream().map(n -> o("id", n.get("id"), "title", n.get("title"),
					"description", n.get("description"), "picurl", img(n.getString("picurl")), "time", n.get("time")))
					.collect(Collectors.toList()));
			break;
		case "drug/select": {
			String code = p.get("pharmacylogname"), name = p.get("pharmacyname");
			List<JSONObject> all = rows("drugs").stream().filter(d -> code != null ? code.equals(d.getString("barcode"))
					: name == null || d.getString("pharmacyname").contains(name)).collect(Collectors.toList());
			if (all.isEmpty() && num(page) <= 1)
				json(ex, 1, "没有找到相关药品", null);
			else
				json(ex, 0, "", page(all, page).stream().map(d -> o("id", d.get("id"), "pharmacyname", d.get("pharmacyname"),
						"pharmacydescription", d.get("pharmacydescription"), "pharmacypicurl", img(d.getString("pharmacypicurl")),
						"pharmacystandard", d.get("pharmacystandard"))).collect(Collectors.toList()));
			break;
		}
		case "vip/list":
			if (u == null)
				illegal(ex);
			else
				json(ex, 0, "", vips(u).stream().sorted(Comparator.comparing(v -> v.getIntValue("state")))
						.map(v -> otc(v.getIntValue("id"), v.getIntValue("state"), find("pharmacies", v.getString("pharmacyid"))))
						.collect(Collectors.toList()));
			break;
		case "vip/add": {
			int state = num(p.get("state"));
			if (u == null)
				illegal(ex);
			else if (find("pharmacies", p.get("pharmacyid")) == null)
				json(ex, 1, "药店不存在", null);
			else if (state < 1 || state > 5)
				json(ex, 1, "位置不正确", null);
			else if (vips(u).stream().anyMatch(v -> v.getIntValue("state") == state))
				json(ex, 1, "该位置已有药店", null);
			else {
				db.getJSONArray("vips").add(o("id", nextId("vips"), "userid", u.getIntValue("id"), "pharmacyid", num(p.get("pharmacyid")),
						"state", state));
				json(ex, 0, "添加成功", null);
			}
			break;
		}
		case "vip/del": {
			JSONObject v = find("vips", p.get("id"));
			if (v == null)
				json(ex, 1, "记录不存在", null);
			else {
				db.getJSONArray("vips").remove(v);
				json(ex, 0, "删除成功", null);
			}
			break;
		}
		case "pharmacy/select": {
			String name = p.get("pharmacyname");
			List<JSONObject> all = rows("pharmacies").stream().filter(s -> name == null || s.getString("name").contains(name))
					.collect(Collectors.toList());
			if (all.isEmpty() && num(page) <= 1)
				json(ex, 1, "没有找到相关药店", null);
			else
				json(ex, 0, "", page(all, page).stream().map(s -> otc(s.getIntValue("id"), 0, s)).collect(Collectors.toList()));
			break;
		}
		case "buy/records": {
			if (u == null) {
				illegal(ex);
				break;
			}
			// one row per drugstore: its latest purchase, with the store's totals
			Map<Integer, JSONObject> stores = new LinkedHashMap<>();
			for (JSONObject b : buys(u, null)) {
				JSONObject r = stores.get(b.getInteger("drugstoreid"));
				if (r == null)
					stores.put(b.getInteger("drugstoreid"), buyRow(b));
				else {
					r.put("amount", new BigDecimal(r.getString("amount")).add(b.getBigDecimal("amount")).toPlainString());
					r.put("sum", r.getIntValue("sum") + b.getIntValue("sum"));
				}
			}
			json(ex, 0, "", new ArrayList<>(stores.values()));
			break;
		}
		case "buy/details":
			if (u == null)
				illegal(ex);
			else
				json(ex, 0, "", page(buys(u, p.get("drugstoreid")), page).stream().map(this::buyRow).collect(Collectors.toList()));
			break;
		case "case/chronic":
		case "case/irritability":
		case "case/hereditary": {
			List<Object> list = new ArrayList<>();
			for (Object n : db.getJSONObject("cases").getJSONArray(path.substring(5)))
				list.add(o("id", list.size() + 1, "className", n));
			json(ex, 0, "", list);
			break;
		}
		case "case/update_chronic":
		case "case/update_irritability":
		case "case/update_hereditary":
			if (u == null)
				illegal(ex);
			else {
				String key = path.substring(12);
				u.put(key, p.getOrDefault(key, ""));
				json(ex, 0, "保存成功", null);
			}
			break;
		default:
			send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
		}
	}

	// ---- data helpers ----

	private List<JSONObject> rows(String key) {
		List<JSONObject> l = new ArrayList<>();
		for (Object o : db.getJSONArray(key))
			l.add((JSONObject) o);
		return l;
	}

	private JSONObject find(String key, String field, String value) {
		return rows(key).stream().filter(r -> Objects.equals(r.getString(field), value)).findFirst().orElse(null);
	}

	private JSONObject find(String key, String id) {
		return find(key, "id", id);
	}

	private int nextId(String key) {
		return rows(key).stream().mapToInt(r -> r.getIntValue("id")).max().orElse(0) + 1;
	}

	private List<JSONObject> vips(JSONObject u) {
		return rows("vips").stream().filter(v -> v.getIntValue("userid") == u.getIntValue("id")).collect(Collectors.toList());
	}

	/** The user's purchases (at one drugstore when store is given), newest first. */
	private List<JSONObject> buys(JSONObject u, String store) {
		return rows("buys").stream().filter(b -> b.getIntValue("userid") == u.getIntValue("id")
				&& (store == null || b.getString("drugstoreid").equals(store)))
				.sorted(Comparator.comparing((JSONObject b) -> b.getString("time")).thenComparing(b -> b.getIntValue("id")).reversed())
				.collect(Collectors.toList());
	}

	private JSONObject buyRow(JSONObject b) {
		JSONObject d = find("drugs", b.getString("drugid"));
		return o("id", b.get("id"), "drugstoreid", b.get("drugstoreid"),
				"drugstorename", find("pharmacies", b.getString("drugstoreid")).get("name"), "time", b.get("time"),
				"amount", b.get("amount"), "sum", b.get("sum"), "company", b.get("company"), "pharmacyname", d.get("pharmacyname"),
				"pharmacypicurl", img(d.getString("pharmacypicurl")));
	}

	private static JSONObject otc(int id, int state, JSONObject s) {
		return o("id", id, "state", state, "pharmacyname", s.get("name"), "pharmacyaddress", s.get("address"), "pharmacyphone", s.get("phone"));
	}

	/** Page n (from 1) of 10 rows; past the end gives an empty list. */
	private static List<JSONObject> page(List<JSONObject> all, String page) {
		int from = Math.max(num(page), 1) * PAGE - PAGE;
		return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(from + PAGE, all.size()));
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Absolute image URL; "false" (no picture) stays as it is. */
	private String img(String name) {
		return name == null || name.equals("false") ? name : imgBase + name;
	}

	private static JSONObject o(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2)
			o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	// ---- request and reply ----

	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String q = ex.getRequestURI().getRawQuery();
		if (q != null)
			parse(q, p);
		if ("POST".equals(ex.getRequestMethod()))
			parse(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
		return p;
	}

	private static void parse(String s, Map<String, String> p) {
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (!kv.isEmpty())
				p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
	}

	private static void illegal(HttpExchange ex) throws IOException {
		json(ex, 110, "非法请求", null);
	}

	private static void json(HttpExchange ex, int result, String message, Object data) throws IOException {
		JSONObject o = o("result", result, "message", message);
		if (data != null)
			o.put("data", data);
		send(ex, 200, "application/json; charset=utf-8", JSON.toJSONString(o).getBytes(UTF_8));
	}

	private static void article(HttpExchange ex, JSONObject a) throws IOException {
		html(ex, a == null ? null : a.getString("title"), a == null ? null : "<p>" + a.get("body") + "</p>");
	}

	/** An HTML page with the title and body; a null title means no such item (404). */
	private static void html(HttpExchange ex, String title, String body) throws IOException {
		if (title == null) {
			send(ex, 404, "text/plain", "Not Found".getBytes(UTF_8));
			return;
		}
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
		send(ex, 200, "text/html; charset=utf-8", page.getBytes(UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
