/*
 * Replaces the app's content server: a small working HTTP server (JDK httpserver, Gson) that computes
 * every answer of the app's calls from stubs/data.json and the request; the write calls change the
 * data in memory. Logos become http://<Host>/img/<name>.png, drawn here as solid-colour PNGs.
 * Run alone: main(port) with stubs/data.json relative to the working directory.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer implements HttpHandler {
	private static final int PAGE = 10;
	private final Map<String, List<Map<String, String>>> mData;
	private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
	private HttpServer mServer;
	private String mImg;

	public StubServer(File data) throws IOException {
		try (Reader r = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
			mData = new Gson().fromJson(r, new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
		}
	}

	public StubServer start(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		mServer.createContext("/", this);
		mServer.start();
		return this;
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		mServer.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer(new File("stubs/data.json")).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Content server stand-in at " + s.getUrl());
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null)
			for (String kv : raw.split("&")) {
				int i = kv.indexOf('=');
				q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
						i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
		String host = ex.getRequestHeaders().getFirst("Host");
		mImg = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/img/";
		Object out = answer(ex.getRequestURI().getPath().substring(1), q);
		byte[] body;
		String type = "application/json; charset=utf-8";
		if (out instanceof byte[]) {
			body = (byte[]) out;
			type = "image/png";
		} else {
			String s = out == null ? "Not found" : out instanceof String ? (String) out : mGson.toJson(out);
			if (out == null)
				type = "text/plain; charset=utf-8";
			else if (s.startsWith("<"))
				type = "text/html; charset=utf-8";
			body = s.getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(out == null ? 404 : 200, body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private Object answer(String path, Map<String, String> q) throws IOException {
		String uid = p(q, "uid"), id = p(q, "id"), chid = p(q, "chid");
		if (path.startsWith("img/") && path.endsWith(".png"))
			return png(path.substring(4, path.length() - 4));
		switch (path) {
		case "Channel_List": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> c : t("channels"))
				if (chid.isEmpty() ? isTop(c) : chid.equals(c.get("chid1")))
					l.add(channel(c));
			return l;
		}
		case "Adv_List": {
			List<Object> l = new ArrayList<>();
			for (Map<String, String> a : t("ads"))
				if (chid.equals(a.get("chid")))
					l.add(with(a, "logo", logo(a)));
			return l;
		}
		case "Adv_Page": {
			Map<String, String> a = find("ads", "id", id);
			return a == null ? html("广告", "<p>广告不存在</p>")
					: html(a.get("title"), "<img src=\"" + logo(a) + "\"/><p>" + a.get("title") + "</p>");
		}
		case "Info_List":
			return page(list(p(q, "type"), chid, uid, p(q, "extra")), p(q, "page"));
		case "News_Json": {
			Map<String, String> it = find("items", "id", id);
			return it == null ? "[]" : item(it);
		}
		case "ProType_List":
			return t("brands");
		case "Address_Json": {
			Map<String, String> a = find("addresses", "id", id);
			return a == null ? "[]" : a;
		}
		case "Order_Add":
			return orderAdd(uid, p(q, "addrid"));
		case "Order_Status": {
			Map<String, String> o = find("orders", "id", id);
			if (o == null || !uid.equals(o.get("uid")))
				return "0";
			o.put("sendstatus", "2");
			return "1";
		}
		case "Alipay_Send": {
			Map<String, String> o = find("orders", "ordernum", p(q, "str"));
			return o == null ? html("支付宝", "<p>订单不存在</p>") : html("支付宝", "<p>订单号：" + o.get("ordernum")
					+ "</p><p>金额：￥" + order(o).get("price") + "</p><p>状态：未付款</p><p>（支付服务的替身页面，不会真正付款）</p>");
		}
		case "Comment_Del": {
			String logo = p(q, "logo");
			return del("comments", uid, id, c -> logo.equals(c.get("iid")));
		}
		case "Address_Del":
			return del("addresses", uid, id, null);
		case "Shopping_Del":
			return del("cart", uid, id, null);
		case "User_Login": {
			for (Map<String, String> u : t("users"))
				if (u.get("name").equals(p(q, "name")) && u.get("pwd").equals(p(q, "pwd")))
					return u.get("id");
			return "0";
		}
		case "User_Reg": {
			String name = p(q, "name");
			if (name.isEmpty() || find("users", "name", name) != null)
				return "0";
			return add("users", "name", name, "pwd", p(q, "pwd")).get("id");
		}
		case "Bbs_Add":
		case "Needs_Add": {
			if (find("channels", "chid", chid) == null || p(q, "title").isEmpty())
				return "0";
			Map<String, String> it = add("items", "chid", chid, "title", p(q, "title"), "logo", "", "regtime", now(),
					"des", p(q, "content"), "uid", uid);
			if (path.equals("Needs_Add")) {
				it.put("kind", p(q, "type"));
				it.put("tel", p(q, "tel"));
			}
			return "1";
		}
		case "Address_Add":
			if (uid.isEmpty() || p(q, "realname").isEmpty())
				return "0";
			add("addresses", "uid", uid, "realname", p(q, "realname"), "tel", p(q, "tel"), "postcode", p(q, "postcode"),
					"address", p(q, "address"));
			return "1";
		case "Map_Page": {
			StringBuilder sb = new StringBuilder("<ul>");
			for (Map<String, String> it : t("items"))
				if ("Company".equals(listType(it)))
					sb.append("<li><b>").append(it.get("title")).append("</b><br/>").append(it.get("des")).append("</li>");
			return html("地图", sb.append("</ul>").toString());
		}
		default:
			return null;
		}
	}

	private List<Map<String, Object>> list(String type, String chid, String uid, String extra) {
		List<Map<String, Object>> l = new ArrayList<>();
		switch (type) {
		case "Comment":
			for (Map<String, String> c : t("comments"))
				if (uid.equals(c.get("uid"))) {
					Map<String, String> it = find("items", "id", c.get("iid"));
					Map<String, Object> m = new LinkedHashMap<>(c);
					m.put("title", it == null ? "" : it.get("title"));
					m.put("type", it == null ? "" : item(it).get("type"));
					m.put("logo", c.get("iid"));
					l.add(m);
				}
			return l;
		case "Shopping":
			for (Map<String, String> c : t("cart"))
				if (uid.equals(c.get("uid")))
					l.add(line(c));
			return l;
		case "Order":
			for (Map<String, String> o : t("orders"))
				if (uid.equals(o.get("uid")))
					l.add(order(o));
			return l;
		case "OrderDetial": {
			Map<String, String> o = find("orders", "ordernum", extra);
			return o == null ? l : lines(o);
		}
		case "Address":
			for (Map<String, String> a : t("addresses"))
				if (uid.equals(a.get("uid")))
					l.add(new LinkedHashMap<>(a));
			return l;
		case "Share":
			for (Map<String, String> s : t("share"))
				if (uid.equals(s.get("uid")) && find("items", "id", s.get("iid")) != null)
					l.add(item(find("items", "id", s.get("iid"))));
			return l;
		}
		String[] se = extra.split("\\|\\|", -1);
		String[] f = type.equals("Product") && extra.contains(";") ? extra.replaceAll("[()]", "").split("[;,]") : null;
		for (Map<String, String> it : t("items")) {
			boolean ok;
			if (type.isEmpty())
				ok = true;
			else if (type.equals("Search"))
				ok = it.get("title").contains(se[0]) && (se.length < 2 || se[1].isEmpty() || se[1].equals(listType(it)));
			else
				ok = chid.equals(it.get("chid"));
			if (ok && f != null) {
				double price = Double.parseDouble(item(it).get("price2").toString());
				ok = (f[0].equals("0") || f[0].equals(it.get("brand")))
						&& (f.length < 3 || price >= Double.parseDouble(f[1]) && price <= Double.parseDouble(f[2]));
			}
			if (ok)
				l.add(item(it));
		}
		l.sort((a, b) -> ((String) b.get("regtime")).compareTo((String) a.get("regtime")));
		return l;
	}

	private List<Map<String, Object>> page(List<Map<String, Object>> l, String page) {
		int p = page.isEmpty() ? 1 : Integer.parseInt(page);
		int from = Math.max(0, (p - 1) * PAGE);
		return from >= l.size() ? new ArrayList<Map<String, Object>>() : l.subList(from, Math.min(l.size(), from + PAGE));
	}

	private Map<String, Object> item(Map<String, String> it) {
		Map<String, Object> m = new LinkedHashMap<>();
		String type = listType(it);
		m.put("id", it.get("id"));
		m.put("iid", it.get("id"));
		m.put("title", it.get("title"));
		m.put("logo", logo(it));
		m.put("type", type.equals("Needs") ? it.get("kind") : type);
		m.put("regtime", it.get("regtime"));
		m.put("des", it.get("des"));
		m.put("content", it.containsKey("content") ? it.get("content") : it.get("des"));
		m.put("price2", it.containsKey("price2") ? it.get("price2") : "0.0");
		m.put("tel", it.containsKey("tel") ? it.get("tel") : "");
		m.put("chid", it.get("chid"));
		return m;
	}

	private Map<String, Object> channel(Map<String, String> c) {
		Map<String, Object> m = new LinkedHashMap<>(c);
		m.put("id", c.get("chid"));
		m.put("logo", logo(c));
		m.put("chstep", isTop(c) ? "1" : "2");
		List<Object> son = new ArrayList<>();
		for (Map<String, String> s : t("channels"))
			if (c.get("chid").equals(s.get("chid1")))
				son.add(channel(s));
		m.put("son", son);
		return m;
	}

	private Map<String, Object> line(Map<String, String> c) {
		Map<String, String> it = find("items", "id", c.get("iid"));
		Map<String, Object> m = new LinkedHashMap<>(c);
		m.put("title", it == null ? "" : it.get("title"));
		m.put("logo", it == null ? "" : logo(it));
		if (!c.containsKey("price"))
			m.put("price", it == null ? "0.0" : item(it).get("price2"));
		return m;
	}

	private List<Map<String, Object>> lines(Map<String, String> o) {
		List<Map<String, Object>> l = new ArrayList<>();
		for (Map<String, String> c : t("lines"))
			if (o.get("id").equals(c.get("oid")))
				l.add(with(line(c), "uid", o.get("uid")));
		return l;
	}

	private Map<String, Object> order(Map<String, String> o) {
		Map<String, Object> m = new LinkedHashMap<>(o);
		List<Map<String, Object>> l = lines(o);
		double total = 0;
		int num = 0;
		for (Map<String, Object> c : l) {
			total += Double.parseDouble((String) c.get("price")) * Integer.parseInt((String) c.get("num"));
			num += Integer.parseInt((String) c.get("num"));
		}
		m.put("price", String.format(Locale.ROOT, "%.2f", total));
		m.put("num", String.valueOf(num));
		m.put("lines", l);
		return m;
	}

	private String orderAdd(String uid, String addr) {
		List<Map<String, Object>> cart = list("Shopping", "", uid, "");
		if (uid.isEmpty() || cart.isEmpty())
			return "[]";
		Map<String, String> o = add("orders", "uid", uid, "regtime", now(), "paystatus", "0", "sendstatus", "0",
				"payinfo", "", "paytime", "", "addr", addr);
		o.put("ordernum", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.get("id"));
		for (Map<String, Object> c : cart)
			add("lines", "oid", o.get("id"), "iid", (String) c.get("iid"), "price", (String) c.get("price"),
					"num", (String) c.get("num"), "isGroup", (String) c.get("isGroup"));
		t("cart").removeIf(c -> uid.equals(c.get("uid")));
		return "1";
	}

	private String del(String table, String uid, String id, java.util.function.Predicate<Map<String, String>> also) {
		for (Iterator<Map<String, String>> i = t(table).iterator(); i.hasNext();) {
			Map<String, String> r = i.next();
			if (uid.equals(r.get("uid")) && id.equals(r.get("id")) && (also == null || also.test(r))) {
				i.remove();
				return "1";
			}
		}
		return "0";
	}

	private Map<String, String> add(String table, String... kv) {
		int max = 0;
		for (Map<String, String> r : t(table))
			max = Math.max(max, Integer.parseInt(r.get("id")));
		Map<String, String> r = new LinkedHashMap<>();
		r.put("id", String.valueOf(max + 1));
		for (int i = 0; i < kv.length; i += 2)
			r.put(kv[i], kv[i + 1]);
		t(table).add(r);
		return r;
	}

	private List<Map<String, String>> t(String table) {
		List<Map<String, String>> l = mData.get(table);
		if (l == null)
			mData.put(table, l = new ArrayList<>());
		return l;
	}

	private Map<String, String> find(String table, String key, String value) {
		for (Map<String, String> r : t(table))
			if (value.equals(r.get(key)))
				return r;
		return null;
	}

	private String listType(Map<String, String> it) {
		Map<String, String> c = find("channels", "chid", it.get("chid"));
		return c == null ? "" : c.get("type");
	}

	private static boolean isTop(Map<String, String> c) {
		return "0".equals(c.get("chid1")) || "".equals(c.get("chid1"));
	}

	private String logo(Map<String, String> r) {
		String name = r.get("logo");
		return name == null || name.isEmpty() ? "" : mImg + name + ".png";
	}

	private static Map<String, Object> with(Map<String, ?> r, String key, Object value) {
		Map<String, Object> m = new LinkedHashMap<>(r);
		m.put(key, value);
		return m;
	}

	private static String p(Map<String, String> q, String key) {
		String v = q.get(key);
		return v == null ? "" : v;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static String html(String title, String body) {
		return "<html><head><meta charset=\"utf-8\"/><title>" + title + "</title></head><body><h3>" + title + "</h3>"
				+ body + "</body></html>";
	}

	/** A 64x64 PNG of one colour taken from the name's hash. */
	private static byte[] png(String name) throws IOException {
		int c = name.hashCode() * 0x9E3779B1 | 0x404040;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (int y = 0; y < 64; y++) {
				z.write(0);
				for (int x = 0; x < 64; x++)
					z.write(new byte[] { (byte) (c >> 16), (byte) (c >> 8), (byte) c });
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(d, "IHDR", new byte[] { 0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0 });
		chunk(d, "IDAT", raw.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		d.writeInt(data.length);
		d.writeBytes(type);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
