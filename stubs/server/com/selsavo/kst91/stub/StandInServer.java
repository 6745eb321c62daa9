package com.selsavo.kst91.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the app's web backend: the SOAP services DataService.svc and LoginService.svc, the
 * news page Mo_newslist.aspx, version.json and cover images. Every answer is worked out from
 * data.json (beside this class) and the request. The app reaches it as the JVM's HTTP proxy, so
 * its URLs stay as written and the server dispatches on the path and the SOAP method.
 */
public class StandInServer {
	static final String TEMPURI = "http://tempuri.org/";
	static final String CONTRACT = "http://schemas.datacontract.org/2004/07/ZJBook.LoginService";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	private static HttpServer server;
	private static JSONObject data;
	private static final Map<String, String> courseNames = new HashMap<String, String>(), partPaper = new HashMap<String, String>();
	private static final List<JSONObject> papers = new ArrayList<JSONObject>(), parts = new ArrayList<JSONObject>(),
			qstns = new ArrayList<JSONObject>(), books = new ArrayList<JSONObject>();
	private static final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private static final Set<String> tokens = new HashSet<String>();
	// billing: only a test's own call fills these
	private static final Map<String, List<JSONObject>> serials = new HashMap<String, List<JSONObject>>();
	private static final Map<String, LocalDateTime> paid = new HashMap<String, LocalDateTime>();

	/** Starts the server once on a free loopback port and makes it the JVM's HTTP proxy. */
	public static synchronized int start() {
		try {
			if (server == null) {
				load();
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", StandInServer::handle);
				server.start();
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		int port = server.getAddress().getPort();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		System.clearProperty("http.nonProxyHosts");
		return port;
	}

	public static void main(String[] args) {
		System.out.println("StandInServer on 127.0.0.1:" + start());
	}

	/** Billing, for tests: a serial bought in the session of this token (GetMyOrderSn lists it); no sn yet, unfinished. */
	public static synchronized void recordSerial(String token, String orderNum, String courseName, String salesPrice, String sn) {
		List<JSONObject> l = serials.get(token);
		if (l == null)
			serials.put(token, l = new ArrayList<JSONObject>());
		l.add(new JSONObject(Map.of("OrderNum", orderNum, "CourseName", courseName, "SalesPrice", salesPrice, "SN", sn,
				"AddTime", LocalDateTime.now().format(TIME), "State", sn.isEmpty() ? "1" : "2")));
	}

	/** Billing, for tests: marks a book or courseware order paid (Status "1"). */
	public static synchronized void markPaid(String orderNum) {
		paid.put(orderNum, LocalDateTime.now());
	}

	private static void load() throws Exception {
		data = new JSONObject(new String(StandInServer.class.getResourceAsStream("data.json").readAllBytes(), StandardCharsets.UTF_8));
		tree(data.getJSONObject("catalogue"), "");
		JSONArray ps = data.getJSONArray("papers");
		for (int i = 0; i < ps.length(); i++) {
			JSONObject p = ps.getJSONObject(i);
			JSONArray pts = (JSONArray) p.remove("parts");
			int no = 0;
			for (int j = 0; j < pts.length(); j++) {
				JSONObject pt = pts.getJSONObject(j);
				JSONArray qs = (JSONArray) pt.remove("questions");
				String type = pt.getString("QstnType"), ptUid = p.getString("UID") + "-" + (j + 1);
				pt.put("UID", ptUid).put("PaperUID", p.getString("UID")).put("OrderNo", String.valueOf(j + 1)).put("Deleted", "0")
						.put("QstnTypeName", data.getJSONObject("qstnTypes").getString(type)).put("ScorePatiallyCorrect", "0")
						.put("NumOfChoice", choices(type)).put("NumOfBlanks", blanks(type));
				parts.add(pt);
				partPaper.put(ptUid, p.getString("UID"));
				for (int k = 0; k < qs.length(); k++) {
					JSONObject q = qs.getJSONObject(k);
					q.put("UID", ptUid + "-" + (k + 1)).put("PartUID", ptUid).put("Type", type).put("QstnNo", String.valueOf(++no))
							.put("OrderNo", String.valueOf(k + 1)).put("Content", q.getString("PlainContent"))
							.put("RtfContent", q.getString("PlainContent")).put("PlainAnalysis", q.getString("Analyses"))
							.put("RtfAnalysis", q.getString("Analyses")).put("NumOfChoice", choices(type)).put("NumOfBlanks", blanks(type))
							.put("IsChildQstn", "0").put("ParentQstnUID", "").put("Deleted", "0").put("Creator", "admin")
							.put("CourseName", courseNames.get(p.getString("CourseUID"))).put("PaperTitle", p.getString("Title"));
					qstns.add(q);
				}
			}
			papers.add(p.put("QstnNum", String.valueOf(no)).put("OrderNo", String.valueOf(i + 1)).put("Deleted", "0")
					.put("Creator", "admin").put("Profile", ""));
		}
		Map<String, String> bigClass = new HashMap<String, String>();
		JSONArray cs = data.getJSONArray("bookClasses");
		for (int i = 0; i < cs.length(); i++) {
			JSONObject c = cs.getJSONObject(i).put("FatherId", "0").put("OrderBy", String.valueOf(i + 1));
			for (int j = 0; j < c.getJSONArray("data").length(); j++) {
				c.getJSONArray("data").getJSONObject(j).put("FatherId", c.getString("CId")).put("OrderBy", String.valueOf(j + 1));
				bigClass.put(c.getJSONArray("data").getJSONObject(j).getString("CId"), c.getString("CId"));
			}
		}
		JSONArray bs = data.getJSONArray("books");
		for (int i = 0; i < bs.length(); i++) {
			JSONObject b = bs.getJSONObject(i);
			books.add(b.put("BigClassId", bigClass.get(b.getString("SmallClassId"))).put("OrderBy", String.valueOf(i + 1))
					.put("BookImage", data.getString("coverUrl") + b.getString("BookID") + ".png"));
		}
		JSONArray us = data.getJSONArray("users");
		for (int i = 0; i < us.length(); i++)
			users.put(us.getJSONObject(i).getString("UserName"), us.getJSONObject(i));
	}

	// Fills UID (parent's UID plus position), CourseUID (null above the courses) and Children.
	private static void tree(JSONObject n, String uid) throws JSONException {
		if (!n.has("UID"))
			n.put("UID", uid);
		if (n.has("CourseUID"))
			courseNames.put(n.getString("CourseUID"), n.getString("Name"));
		else
			n.put("CourseUID", JSONObject.NULL);
		if (!n.has("Children"))
			n.put("Children", new JSONArray());
		for (int i = 0; i < n.getJSONArray("Children").length(); i++)
			tree(n.getJSONArray("Children").getJSONObject(i), n.getString("UID") + "-" + (i + 1));
	}

	private static String choices(String type) {
		return "1".equals(type) || "2".equals(type) ? "4" : "0";
	}

	private static String blanks(String type) {
		return "4".equals(type) || "5".equals(type) ? "1" : "0";
	}

	private static synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), type = "application/json;charset=utf-8";
		byte[] out;
		int code = 200;
		try {
			if (path.endsWith(".svc") && "POST".equals(ex.getRequestMethod())) {
				type = "text/xml;charset=utf-8";
				out = soap(path.substring(path.lastIndexOf('/') + 1, path.length() - 4), ex.getRequestHeaders().getFirst("SOAPAction"),
						ex.getRequestBody()).getBytes(StandardCharsets.UTF_8);
			} else if (path.endsWith("/version.json")) {
				out = new JSONObject().put("versionCode", data.getInt("versionCode")).put("url", data.getString("apkUrl")).toString()
						.getBytes(StandardCharsets.UTF_8);
			} else if (path.endsWith("/Mo_newslist.aspx")) {
				Map<String, String> q = new HashMap<String, String>();
				for (String kv : String.valueOf(ex.getRequestURI().getRawQuery()).split("&"))
					q.put(kv.substring(0, Math.max(kv.indexOf('='), 0)), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
				List<JSONObject> l = new ArrayList<JSONObject>();
				for (int i = 0; i < data.getJSONArray("news").length(); i++)
					if (data.getJSONArray("news").getJSONObject(i).getString("ClassID").equals(q.get("ClassID")))
						l.add(data.getJSONArray("news").getJSONObject(i));
				out = new JSONObject().put("data", page(l, q.get("pageindex"), q.get("pagesize"))).toString().getBytes(StandardCharsets.UTF_8);
			} else if (path.matches(".*\\.(png|jpg|gif)")) {
				type = "image/png";
				out = png(path.hashCode() & 0xffffff);
			} else {
				code = 404;
				type = "text/plain;charset=utf-8";
				out = ("no page " + path).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			type = "text/xml;charset=utf-8";
			out = ("<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body><s:Fault><faultcode>s:Client</faultcode><faultstring>" + esc(String.valueOf(e))
					+ "</faultstring></s:Fault></s:Body></s:Envelope>").getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private static String soap(String service, String action, InputStream body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Element m = first(f.newDocumentBuilder().parse(body).getElementsByTagNameNS(ENV, "Body").item(0));
		String method = m.getLocalName();
		if (!TEMPURI.equals(m.getNamespaceURI()) || action == null || !action.replace("\"", "").equals(TEMPURI + "I" + service + "/" + method))
			throw new IllegalArgumentException("SOAPAction " + action + " does not match " + service + "/" + method);
		// Parameters as a .NET data-contract reader sees them: the method's children in its namespace,
		// the members of a contract (claim, reg, model) in the contract namespace.
		Map<String, String> p = new HashMap<String, String>();
		// Contract members are taken here in any order. A WCF DataContractSerializer reads members
		// only in their declared order, which is alphabetical by default, and leaves members that
		// come out of order unset.
		for (Element c = first(m); c != null; c = next(c))
			if (TEMPURI.equals(c.getNamespaceURI()) && first(c) == null)
				p.put(c.getLocalName(), c.getTextContent());
			else if (TEMPURI.equals(c.getNamespaceURI()))
				for (Element d = first(c); d != null; d = next(d))
					if (CONTRACT.equals(d.getNamespaceURI()))
						p.put(d.getLocalName(), d.getTextContent());
		Object r = answer(service + "/" + method, p);
		StringBuilder sb = new StringBuilder("<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body><" + method + "Response xmlns=\"" + TEMPURI + "\"><"
				+ method + "Result");
		if (r instanceof Map) {
			sb.append(" xmlns:a=\"" + CONTRACT + "\">");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) r).entrySet())
				sb.append("<a:" + e.getKey() + ">" + esc(e.getValue().toString()) + "</a:" + e.getKey() + ">");
		} else {
			sb.append('>').append(esc(r.toString()));
		}
		return sb.append("</" + method + "Result></" + method + "Response></s:Body></s:Envelope>").toString();
	}

	private static Object answer(String op, Map<String, String> p) throws Exception {
		JSONObject u = users.get(p.get("UserName"));
		switch (op) {
		case "DataService/GetRootPkgUrl":
			return data.getString("rootPkgUrl");
		case "DataService/RootJson":
			String url = data.getString("rootPkgUrl");
			if (!url.substring(url.lastIndexOf('/') + 1).equals(p.get("filename")))
				throw new IllegalArgumentException("no catalogue file " + p.get("filename"));
			return new JSONArray().put(data.getJSONObject("catalogue")).toString();
		case "DataService/Paper_json":
			return list(papers, "CourseUID", p.get("courseuid"), "Type", p.get("type"), p.get("pageindex"), p.get("pagesize"));
		case "DataService/Paperpart_json":
			return list(parts, "PaperUID", p.get("PaperUID"), null, null, p.get("pageindex"), p.get("pagesize"));
		case "DataService/Qstn_json": // a part's questions, or (as LoadShiTiThread asks) a whole paper's
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject q : qstns)
				if (q.getString("PartUID").equals(p.get("PartUID")) || partPaper.get(q.getString("PartUID")).equals(p.get("PartUID")))
					l.add(q);
			return new JSONObject().put("data", page(l, p.get("pageindex"), p.get("pagesize"))).toString();
		case "DataService/BookClass_json":
			return new JSONObject().put("flag", "true").put("data", data.getJSONArray("bookClasses")).toString();
		case "DataService/BookInfo_json":
			List<JSONObject> bl = new ArrayList<JSONObject>();
			for (JSONObject b : books)
				if (("".equals(p.get("CId")) || p.get("CId").equals(b.getString("SmallClassId")) || p.get("CId").equals(b.getString("BigClassId")))
						&& b.getString("BookName").contains(p.get("BookName")))
					bl.add(b);
			Comparator<JSONObject> price = Comparator.comparingDouble(b -> Double.parseDouble(b.optString("BookPrice")));
			if ("价格从高到低".equals(p.get("OrderBy")))
				bl.sort(price.reversed());
			else if ("价格从低到高".equals(p.get("OrderBy")))
				bl.sort(price);
			return new JSONObject().put("flag", "true").put("data", page(bl, p.get("PageIndex"), p.get("PageSize"))).toString();
		case "DataService/GetMyOrderSn":
			if (!tokens.contains(p.get("tokenString")))
				return flag("false", "请先登录");
			return rows(page(serials.getOrDefault(p.get("tokenString"), List.of()), p.get("pageIndex"), p.get("pageSize")), "没有激活码");
		case "DataService/ActivateCourse": // licence check: the stand-in refuses every code
			return new JSONObject().put("flag", "false").put("msg", "激活码无效").toString();
		case "LoginService/Login": // name and password are RSA blocks under the service's key: checked for form only
			Map<String, String> r = new LinkedHashMap<String, String>();
			boolean ok = rsaBlock(p.get("UserName")) && rsaBlock(p.get("Password"));
			String token = ok ? UUID.randomUUID().toString() : "";
			if (ok)
				tokens.add(token);
			r.put("Code", ok ? "Success" : "InvalideUser");
			r.put("TokenString", token);
			return r;
		case "LoginService/Register":
			if (empty(p.get("UserName")) || empty(p.get("Password")))
				return flag("false", "用户名和密码不能为空");
			if (u != null)
				return flag("false", "用户名已存在");
			if (!p.get("Password").equals(p.get("ConfirmPassword")))
				return flag("false", "两次输入的密码不一致");
			users.put(p.get("UserName"), new JSONObject().put("UserId", String.valueOf(1000 + users.size() + 1)).put("UserName", p.get("UserName"))
					.put("Password", p.get("Password")).put("bookOrders", new JSONArray()).put("coursewareOrders", new JSONArray()));
			return flag("true", "注册成功");
		case "LoginService/ChangePassWord":
			if (u == null)
				return flag("false", "用户不存在");
			if (!u.getString("Password").equals(p.get("OldPassword")))
				return flag("false", "原密码错误");
			if (empty(p.get("NewPassword")) || !p.get("NewPassword").equals(p.get("ConfirmPassword")))
				return flag("false", "新密码为空或两次输入不一致");
			u.put("Password", p.get("NewPassword"));
			return flag("true", "密码修改成功");
		case "LoginService/RegStu2":
			if (u == null)
				return "[" + flag("false", "用户不存在") + "]";
			if (!empty(p.get("Birthday")) && !p.get("Birthday").matches("\\d{4}-\\d{2}-\\d{2}"))
				return "[" + flag("false", "出生日期格式不正确") + "]";
			for (String k : new String[] { "Hobby", "School", "Sex", "Birthday" })
				u.put(k, p.getOrDefault(k, ""));
			return "[" + flag("true", "个人信息保存成功") + "]";
		case "LoginService/MyOrders_detiel":
			if (u == null || !("Book".equals(p.get("ProName")) || "courseware".equals(p.get("ProName"))))
				return flag("false", "没有订单");
			return rows(page(orders(u, "Book".equals(p.get("ProName")), false), p.get("PageIndex"), p.get("PageSize")), "没有订单");
		case "LoginService/MyClass": // the courses the user has paid for
			return u == null ? flag("false", "没有课程") : rows(new JSONArray(orders(u, false, true)), "没有课程");
		}
		throw new IllegalArgumentException("no method " + op);
	}

	// A user's orders, Status and payment worked out from the paid record.
	private static List<JSONObject> orders(JSONObject u, boolean book, boolean paidOnly) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray os = u.getJSONArray(book ? "bookOrders" : "coursewareOrders");
		for (int i = 0; i < os.length(); i++) {
			JSONObject o = os.getJSONObject(i), r = new JSONObject();
			LocalDateTime t = paid.get(o.getString("OrderNum"));
			if (paidOnly && t == null)
				continue;
			for (String k : new String[] { "UserId", "UserName", "Address", "MobilePhone", "TelePhone", "Email", "ContacterName" })
				r.put(k, u.optString(k));
			r.put("OrderNum", o.getString("OrderNum")).put("Status", t == null ? "0" : "1");
			if (book) {
				JSONObject b = null;
				for (JSONObject x : books)
					if (x.getString("BookID").equals(o.getString("BookID")))
						b = x;
				double total = Double.parseDouble(b.getString("BookPrice")) * o.getInt("Amount") + Double.parseDouble(b.getString("Freight"));
				String sum = String.format(Locale.ROOT, "%.2f", total);
				r.put("Addtime", o.getString("Addtime")).put("Amount", o.getString("Amount")).put("BookID", b.getString("BookID"))
						.put("BookName", b.getString("BookName")).put("Freight", b.getString("Freight")).put("GiftPrice", "0.00")
						.put("OrderPrice", sum).put("TruePaymentPrice", sum).put("PaidPrice", t == null ? "0.00" : sum)
						.put("PaymentTime", t == null ? "" : t.format(TIME)).put("PaymentType", "在线支付").put("Remark", "");
			} else {
				r.put("AddTime", o.getString("AddTime")).put("OrderPrice", o.getString("OrderPrice")).put("ChargeDeliver", "0.00")
						.put("CourseUID", o.getString("CourseUID")).put("CourseName", courseNames.get(o.getString("CourseUID")))
						.put("ServiceEndTime", t == null ? "" : t.plusYears(1).format(TIME));
			}
			l.add(r);
		}
		return l;
	}

	// Papers or parts whose key equals value (and key2 equals value2), one page.
	private static String list(List<JSONObject> all, String key, String value, String key2, String value2, String index, String size) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject o : all)
			if (o.getString(key).equals(value) && (key2 == null || o.getString(key2).equals(value2)))
				l.add(o);
		return new JSONObject().put("data", page(l, index, size)).toString();
	}

	// Pages are counted from 1.
	private static JSONArray page(List<JSONObject> all, String index, String size) {
		int n = Integer.parseInt(size), from = Math.max(0, (Integer.parseInt(index) - 1) * n);
		JSONArray a = new JSONArray();
		for (int i = from; i < Math.min(from + n, all.size()); i++)
			a.put(all.get(i));
		return a;
	}

	private static String flag(String flag, String msg) throws JSONException {
		return new JSONObject().put("flag", flag).put("data", msg).toString();
	}

	// {"flag":"true","data":[rows]}, or flag "false" with the message when there are none.
	private static String rows(JSONArray rows, String none) throws JSONException {
		return rows.length() == 0 ? flag("false", none) : new JSONObject().put("flag", "true").put("data", rows).toString();
	}

	// A Base64 RSA block as long as the key's modulus and below it.
	private static boolean rsaBlock(String s) {
		try {
			byte[] mod = Base64.getMimeDecoder().decode(data.getString("loginKeyModulus")), b = Base64.getMimeDecoder().decode(s);
			return b.length == mod.length && new BigInteger(1, b).compareTo(new BigInteger(1, mod)) < 0;
		} catch (RuntimeException | JSONException e) {
			return false;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	// A small cover of one colour.
	private static byte[] png(int rgb) throws IOException {
		BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 80; y++)
			for (int x = 0; x < 60; x++)
				img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// first child element of n, next sibling element of e
	private static Element first(Node n) {
		return n == null ? null : element(n.getFirstChild());
	}

	private static Element next(Element e) {
		return element(e.getNextSibling());
	}

	private static Element element(Node n) {
		while (n != null && !(n instanceof Element))
			n = n.getNextSibling();
		return (Element) n;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
