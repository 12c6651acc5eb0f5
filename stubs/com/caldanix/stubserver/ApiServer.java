// Stands in for the content API (http://api.example/api.ashx) and media host (http://media.example/), on the JDK's HttpServer.
package com.caldanix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The app reaches this server through the JVM's http.proxyHost/http.proxyPort, so request lines carry
 * absolute URLs (http://api.example/api.ashx); path-form requests work the same. A POST to /api.ashx
 * (form or multipart fields, field m naming the call) answers JSON; other paths are media:
 * /img/NAME.png (generated pictures), /avatar/... (uploaded avatars), /a/AID.html (an article's share
 * page), /apps/NAME.apk (app files). Data comes from api-data.json; what the app sends (replies, sync
 * uploads, profiles, subscription counts) is kept in memory for the life of the server.
 */
public class ApiServer implements HttpHandler {
	static final String MEDIA = "http://media.example";
	static final int PAGE_SIZE = 10;
	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final JsonObject data;
	private final Random random = new Random();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
	private final Map<String, JsonObject> syncs = new HashMap<String, JsonObject>();
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

	private ApiServer(int port) throws IOException {
		InputStream in = ApiServer.class.getResourceAsStream("api-data.json");
		try (Reader reader = new InputStreamReader(in, UTF_8)) {
			data = JsonParser.parseReader(reader).getAsJsonObject();
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.setExecutor(executor);
		server.start();
	}

	/** Starts a server on the loopback address; port 0 picks a free port (see {@link #port()}). */
	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The last code getAuthCode gave out for this phone number, or null. */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** Usage: ApiServer [port], then run the app's JVM with -Dhttp.proxyHost=localhost -Dhttp.proxyPort=port. */
	public static void main(String[] args) throws IOException {
		ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("ApiServer listening on port " + server.port());
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.endsWith("/api.ashx")) {
				Map<String, String> params = new HashMap<String, String>();
				Map<String, byte[]> files = new HashMap<String, byte[]>();
				readParams(exchange, params, files);
				JsonObject result;
				synchronized (this) {
					result = api(params, files);
				}
				send(exchange, 200, "application/json; charset=utf-8", result.toString().getBytes(UTF_8));
			} else {
				media(exchange, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			exchange.close();
		}
	}

	private JsonObject api(Map<String, String> p, Map<String, byte[]> files) {
		String m = String.valueOf(p.get("m"));
		switch (m) {
		case "hotlist": {
			JsonArray list = new JsonArray();
			for (JsonElement id : data.getAsJsonArray("hot")) {
				JsonObject c = channel(id.getAsString());
				list.add(obj("tagid", c.get("tagid"), "typeid", c.get("typeid"), "tag", c.get("tagName")));
			}
			return ok(obj("hotlist", list));
		}
		case "getChannel": {
			JsonArray normal = new JsonArray(), more = new JsonArray(), sub = new JsonArray();
			for (JsonObject c : each("channels")) {
				(c.get("normal").getAsBoolean() ? normal : more).add(tag(c));
			}
			for (JsonObject t : each("categories")) {
				sub.add(obj("typeid", t.get("typeid"), "typeName", t.get("typeName")));
			}
			return ok(obj("normallist", normal, "morelist", more, "sublist", sub));
		}
		case "getArticleList": {
			// Tag id -1 is the app's own 推荐 channel: every article, newest first.
			boolean all = "-1".equals(p.get("tagid"));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject a : each("articles")) {
				if (all || a.get("tagid").getAsString().equals(p.get("tagid"))) {
					list.add(listItem(a));
				}
			}
			if (all) {
				list.sort((a, b) -> Long.compare(b.get("publistime").getAsLong(), a.get("publistime").getAsLong()));
			}
			return ok(page(list, p.get("page"), "artlist"));
		}
		case "getArticleContent": {
			JsonObject a = find("articles", "aid", p.get("aid"));
			if (a == null) {
				return fail("文章不存在");
			}
			a.addProperty("readnumber", a.get("readnumber").getAsInt() + 1);
			String tagid = a.get("tagid").getAsString();
			List<JsonObject> same = new ArrayList<JsonObject>();
			for (JsonObject o : each("articles")) {
				if (o.get("tagid").getAsString().equals(tagid)) {
					same.add(o);
				}
			}
			int index = same.indexOf(a);
			JsonObject d = listItem(a);
			d.addProperty("nextId", index + 1 < same.size() ? same.get(index + 1).get("aid").getAsString() : "0");
			d.add("body", a.get("body"));
			d.add("summary", a.get("summary"));
			d.addProperty("shareUrl", MEDIA + "/a/" + a.get("aid").getAsString() + ".html");
			// Related tags: the channels of the article's category; related articles: its channel's others.
			JsonArray tags = new JsonArray();
			String typeid = channel(tagid).get("typeid").getAsString();
			for (JsonObject c : each("channels")) {
				if (c.get("typeid").getAsString().equals(typeid)) {
					tags.add(obj("tagName", c.get("tagName"), "tagId", c.get("tagid"), "typeid", c.get("typeid")));
				}
			}
			JsonArray related = new JsonArray();
			for (JsonObject o : same) {
				if (o != a) {
					related.add(obj("aid", o.get("aid"), "title", o.get("title")));
				}
			}
			JsonObject result = ok(d);
			result.add("aboutTag", tags);
			result.add("arclist", related);
			return result;
		}
		case "getreply": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject r : each("replies")) {
				if (r.get("aid").getAsString().equals(p.get("aid"))) {
					list.add(0, reply(r));
				}
			}
			return ok(page(list, p.get("page"), "replylist"));
		}
		case "setreply": {
			JsonObject user = user(p.get("userid"), p.get("userid"));
			JsonObject r = obj("aid", p.get("aid"), "userid", p.get("userid"), "nickname", user.get("nickname"),
					"usericon", user.get("usericon"), "replytime", System.currentTimeMillis() / 1000,
					"content", p.get("content"));
			data.getAsJsonArray("replies").add(r);
			return ok(reply(r));
		}
		case "searcharc": {
			// A channel matches when its name or one of its article titles holds the key.
			String key = p.get("key");
			JsonArray list = new JsonArray();
			for (JsonObject c : each("channels")) {
				boolean hit = key != null && !key.isEmpty() && c.get("tagName").getAsString().contains(key);
				for (JsonObject a : each("articles")) {
					hit |= key != null && !key.isEmpty() && a.get("tagid").equals(c.get("tagid"))
							&& a.get("title").getAsString().contains(key);
				}
				if (hit) {
					list.add(obj("tagid", c.get("tagid"), "typeid", c.get("typeid"), "tag", c.get("tagName")));
				}
			}
			return ok(list);
		}
		case "getSubscription": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject c : each("channels")) {
				if (c.get("typeid").getAsString().equals(p.get("typeid"))) {
					list.add(obj("tagid", c.get("tagid"), "tagName", c.get("tagName"), "readycount", c.get("subs")));
				}
			}
			return ok(page(list, p.get("page"), "arclist"));
		}
		case "setsubcount": {
			JsonObject c = channel(p.get("tagid"));
			if (c == null) {
				return fail("频道不存在");
			}
			c.addProperty("subs", c.get("subs").getAsInt() + 1);
			return obj("status", 1);
		}
		case "getAuthCode": {
			String phone = p.get("phone");
			if (phone == null || !phone.matches("1\\d{10}")) {
				return fail("请输入正确的手机号码");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			// The code goes to the phone (here: kept for lastCode and printed), never back to the caller.
			codes.put(phone, code);
			System.out.println("ApiServer: code " + code + " sent to " + phone);
			return obj("status", 1);
		}
		case "login": {
			String username = p.get("username");
			if (username == null || username.isEmpty()) {
				return fail("请输入手机号码");
			}
			if (p.get("code") == null || !p.get("code").equals(codes.get(username))) {
				return fail("验证码错误");
			}
			return ok(user("u" + username, username).deepCopy());
		}
		case "setuserinfo": {
			JsonObject user = user(p.get("userid"), p.get("userid"));
			if (p.containsKey("nickname")) {
				user.addProperty("nickname", p.get("nickname"));
			}
			byte[] icon = files.get("usericon");
			if (icon != null) {
				String path = "/avatar/" + p.get("userid") + "_" + System.currentTimeMillis() + ".jpg";
				uploads.put(path, icon);
				user.addProperty("usericon", MEDIA + path);
			}
			return obj("status", 1);
		}
		case "getsynchron": {
			JsonObject stored = syncs.get(p.get("userid"));
			return stored == null ? obj("status", 2) : ok(stored.deepCopy());
		}
		case "setsynchron": {
			// The app sends Gson of its Article and Tag lists; they are kept in the list shapes it reads.
			JsonArray collect = new JsonArray(), channels = new JsonArray();
			for (JsonElement e : JsonParser.parseString(p.get("collectair")).getAsJsonArray()) {
				JsonObject a = e.getAsJsonObject();
				collect.add(obj("aid", a.get("articleId"), "title", a.get("title"), "publistime", a.get("publishTime"),
						"source", a.get("source"), "type", a.get("type"), "readnumber", a.get("readCount"),
						"imageslist", a.has("iconUrls") ? a.get("iconUrls") : new JsonArray()));
			}
			for (JsonElement e : JsonParser.parseString(p.get("channel")).getAsJsonArray()) {
				JsonObject t = e.getAsJsonObject();
				channels.add(obj("tagid", t.get("tagId"), "typeid", t.get("typeId"), "tagName", t.get("tagName")));
			}
			syncs.put(p.get("userid"), obj("userid", p.get("userid"), "collectair", collect, "channel", channels));
			return obj("status", 1);
		}
		case "getapp":
			return ok(data.get("apps").deepCopy());
		default:
			return fail("未知接口：" + m);
		}
	}

	private void media(HttpExchange exchange, String path) throws IOException {
		byte[] body;
		String type;
		synchronized (this) {
			body = uploads.get(path);
			type = "image/jpeg";
			if (body == null && path.startsWith("/a/") && path.endsWith(".html")) {
				JsonObject a = find("articles", "aid", path.substring(3, path.length() - 5));
				if (a != null) {
					String title = a.get("title").getAsString();
					body = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
							+ title + "</h3>" + a.get("body").getAsString() + "</body></html>").getBytes(UTF_8);
					type = "text/html; charset=utf-8";
				}
			}
		}
		if (body == null && path.endsWith(".png")) {
			body = png(path);
			type = "image/png";
		} else if (body == null && path.startsWith("/apps/") && path.endsWith(".apk")) {
			// Gives 64 KB of random bytes seeded by the path's hash, the same bytes for every
			// request to one path, where a real app host serves the actual APK file, so an
			// installer cannot open what this returns.
			body = new byte[64 * 1024];
			new Random(path.hashCode()).nextBytes(body);
			type = "application/vnd.android.package-archive";
		}
		if (body == null) {
			send(exchange, 404, "text/plain", ("not found: " + path).getBytes(UTF_8));
		} else {
			send(exchange, 200, type, body);
		}
	}

	/** A small picture whose colour follows the path, so each image looks different. */
	static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(path.hashCode() & 0x7f7f7f | 0x404040));
		g.fillRect(0, 0, 160, 120);
		g.setColor(new Color(255, 255, 255, 110));
		g.fillOval(45, 25, 70, 70);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void readParams(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files)
			throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String query = exchange.getRequestURI().getRawQuery();
		if (query != null) {
			parseForm(query, params);
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			// ISO-8859-1 maps bytes one to one, so file parts survive the split unchanged.
			for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				Matcher name = NAME.matcher(head);
				if (!name.find()) {
					continue;
				}
				String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				if (head.contains("filename=")) {
					files.put(name.group(1), value.getBytes(ISO_8859_1));
				} else {
					params.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
				}
			}
		} else {
			parseForm(new String(body, UTF_8), params);
		}
	}

	private static void parseForm(String form, Map<String, String> params) {
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
	}

	private List<JsonObject> each(String key) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(key)) {
			list.add(e.getAsJsonObject());
		}
		return list;
	}

	private JsonObject find(String key, String field, String value) {
		for (JsonObject o : each(key)) {
			if (o.get(field).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	private JsonObject channel(String tagid) {
		return find("channels", "tagid", tagid);
	}

	private JsonObject user(String userid, String username) {
		JsonObject user = users.get(userid);
		if (user == null) {
			user = obj("userid", userid, "username", username,
					"nickname", "用户" + username.substring(Math.max(0, username.length() - 4)),
					"usericon", MEDIA + "/img/face0.png");
			users.put(userid, user);
		}
		return user;
	}

	private static JsonObject tag(JsonObject c) {
		return obj("tagid", c.get("tagid"), "typeid", c.get("typeid"), "tagName", c.get("tagName"));
	}

	/** An article in the list shape; type 1 has no image, 2 one, 3 three. */
	private static JsonObject listItem(JsonObject a) {
		JsonArray images = new JsonArray();
		int type = a.get("type").getAsInt();
		for (int i = 1; i <= (type == 3 ? 3 : type == 2 ? 1 : 0); i++) {
			images.add(MEDIA + "/img/" + a.get("aid").getAsString() + "_" + i + ".png");
		}
		return obj("aid", a.get("aid"), "title", a.get("title"), "publistime", a.get("publistime"),
				"source", a.get("source"), "type", a.get("type"), "readnumber", a.get("readnumber"), "imageslist", images);
	}

	private static JsonObject reply(JsonObject r) {
		return obj("userid", r.get("userid"), "nickname", r.get("nickname"), "usericon", r.get("usericon"),
				"replytime", r.get("replytime"), "content", r.get("content"));
	}

	private static JsonObject page(List<JsonObject> items, String page, String key) {
		int n = page == null ? 1 : Integer.parseInt(page);
		JsonArray slice = new JsonArray();
		for (int i = Math.max(0, (n - 1) * PAGE_SIZE); i < Math.min(items.size(), n * PAGE_SIZE); i++) {
			slice.add(items.get(i));
		}
		return obj("totalPage", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE), key, slice);
	}

	private static JsonObject ok(JsonElement data) {
		return obj("status", 1, "data", data);
	}

	/** A failure: status below 0, the message under code. */
	private static JsonObject fail(String message) {
		return obj("status", -1, "code", message);
	}

	private static JsonObject obj(Object... keysAndValues) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			Object v = keysAndValues[i + 1];
			o.add((String) keysAndValues[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
					: v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
		}
		return o;
	}
}
