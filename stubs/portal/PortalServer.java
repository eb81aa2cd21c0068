// Stand-in for the transport department's portal servers the app calls (news, interaction, road
// conditions, newspaper, update download). Written from this project's callers only: a local HTTP
// server on 127.0.0.1 that answers by path whatever the host (requests come through the
// http.proxyHost/http.proxyPort setting), from stubs/portal/portal-data.json.
package portal;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PortalServer {
	private static final String WEEK = "一二三四五六日";

	private final HttpServer server;
	private final JSONObject data;
	private final byte[] apk = new byte[20480];
	private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<String, AtomicInteger>();
	private volatile String publishedVersion;

	private PortalServer() throws IOException, JSONException {
		data = new JSONObject(read("stubs/portal/portal-data.json"));
		Matcher m = Pattern.compile("android:versionName=\"([^\"]*)\"").matcher(read("src/main/AndroidManifest.xml"));
		publishedVersion = m.find() ? m.group(1) : "";
		// The update download is a fixed 20480-byte body of filler after the letters PK, not a
		// package built from this app. apkSize gives its length, so callers can compare it with
		// what they received.
		apk[0] = 'P';
		apk[1] = 'K';
		for (int i = 2; i < apk.length; i++) {
			apk[i] = (byte) i;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "portal");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", this::handle);
		server.start();
	}

	public static PortalServer start() {
		try {
			return new PortalServer();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** The version apk.txt publishes; at start the versionName of src/main/AndroidManifest.xml. */
	public void setPublishedVersion(String version) {
		publishedVersion = version;
	}

	/** How many requests this server received for the path (no host, no query). */
	public int hits(String path) {
		AtomicInteger n = hits.get(path);
		return n == null ? 0 : n.get();
	}

	/** The length of the package file it serves. */
	public int apkSize() {
		return apk.length;
	}

	private static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		hits.computeIfAbsent(path, k -> new AtomicInteger()).incrementAndGet();
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		try {
			// Every path ending in .jpg, .png or .gif gets a generated 120 by 80 PNG sent as
			// image/png, whatever the extension and whether or not the data file names it. The
			// portal servers send their stored pictures instead. The top 60 rows take a colour
			// from the path's hash code, and the bottom 20 rows are white.
			if (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".gif")) {
				body = image(path);
				type = "image/png";
			} else if (path.equals("/html/apk/download/apk.txt")) {
				// apk.txt answers with whatever setPublishedVersion last stored. At start, that is
				// the versionName read from the manifest. The portal servers answer with the
				// version they publish instead.
				body = publishedVersion.getBytes(StandardCharsets.UTF_8);
				type = "text/plain; charset=utf-8";
			} else if (path.equals("/html/apk/download/sxjt_v1.apk")) {
				body = apk;
				type = "application/vnd.android.package-archive";
			} else {
				String json = answer(path, query(ex.getRequestURI().getRawQuery()));
				body = json == null ? null : json.getBytes(StandardCharsets.UTF_8);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return q;
	}

	private static int num(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static int pages(int total, int perPage) {
		return Math.max(1, (total + perPage - 1) / perPage);
	}

	/** Page (1-based, below 1 taken as 1) of the list; empty past the last page. */
	private static List<JSONObject> page(List<JSONObject> all, int page, int perPage) {
		int p = Math.max(page, 1);
		return all.subList(Math.min((p - 1) * perPage, all.size()), Math.min(p * perPage, all.size()));
	}

	private static List<JSONObject> list(JSONArray array) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	private static JSONObject copy(JSONObject o) throws JSONException {
		return new JSONObject(o.toString());
	}

	private String answer(String path, Map<String, String> q) throws JSONException {
		String last = path.substring(path.lastIndexOf('/') + 1);
		if (path.startsWith("/home/apisxsjtt/tzgg/classid/")) {
			return news(last);
		}
		if (path.startsWith("/home/apisxsjtt/imagenews/classid/")) {
			JSONObject image = data.getJSONObject("imagenews");
			JSONArray items = last.equals(image.getString("classid")) ? image.getJSONArray("items") : new JSONArray();
			return new JSONObject().put("url", data.getString("news_url")).put("imagesurl", image.getString("imagesurl"))
					.put("data", items).toString();
		}
		if (path.startsWith("/home/apisxsjtt/yjsjhome/type/")) {
			return words(last);
		}
		if (path.startsWith("/mobile/conn_")) {
			return oldList(last, num(String.valueOf(q.get("pageno")), 1));
		}
		switch (path) {
		case "/home/apisxsglj/cxapp":
			return data.getJSONArray("permits").toString();
		case "/home/apisxsjtt/ldfthome":
		case "/home/apisxsjtt/wszbhome":
			return data.getJSONObject(last).toString();
		case "/mobile_sslk_app.php":
		case "/mobile_txxx_app.php":
		case "/mobile_sgxx_app.php":
			return new JSONObject().put("lukuang", data.getJSONArray(last.split("_")[1])).toString();
		case "/newspaper/api/countqi.asp":
			JSONObject latest = data.getJSONArray("issues").getJSONObject(0);
			return dataOf(new JSONObject().put("endrootcl", latest.getString("endrootcl")));
		case "/newspaper/api/allqk.asp":
			return archive(num(String.valueOf(q.get("pageno")), 1));
		case "/newspaper/api/qktop.asp": {
			JSONObject issue = issue(q.get("qk_rot"));
			return issue == null ? dataOf() : dataOf(issueFields(issue));
		}
		case "/newspaper/api/qkban.asp": {
			JSONObject issue = issue(q.get("qk_rot"));
			JSONArray sections = new JSONArray();
			for (int b = 1; issue != null && b <= 4; b++) {
				sections.put(new JSONObject().put("qk_rot", issue.getString("qk_rot")).put("banshu", String.valueOf(b))
						.put("pdf_pic", sectionImage(issue, b)));
			}
			return new JSONObject().put("data", sections).toString();
		}
		case "/newspaper/api/qklist.asp": {
			JSONObject issue = issue(q.get("qk_rot"));
			JSONArray list = new JSONArray();
			int banshu = num(String.valueOf(q.get("banshu")), 0) - 2;
			for (JSONObject article : issue == null ? new ArrayList<JSONObject>() : articles(issue)) {
				if (article.getInt("banshu") == banshu) {
					list.put(new JSONObject().put("news_id", article.getString("news_id")).put("title", article.getString("title"))
							.put("content", article.getString("content")).put("writer", article.getString("writer")));
				}
			}
			return new JSONObject().put("data", list).toString();
		}
		case "/newspaper/api/qkzw.asp": {
			int id = num(String.valueOf(q.get("news_id")), 0);
			JSONObject issue = issue(String.valueOf(id / 100));
			for (JSONObject article : issue == null ? new ArrayList<JSONObject>() : articles(issue)) {
				if (article.getString("news_id").equals(String.valueOf(id))) {
					return dataOf(new JSONObject().put("title", article.getString("title"))
							.put("content", article.getString("content")).put("writer", article.getString("writer")));
				}
			}
			return dataOf();
		}
		case "/newspaper/mobile/mobile_first.asp": {
			JSONObject issue = data.getJSONArray("issues").getJSONObject(0);
			JSONObject first = articles(issue).get(0);
			return new JSONObject().put("newslist", new JSONArray().put(new JSONObject()
					.put("endrootcl", issue.getString("endrootcl")).put("qk_rot", issue.getString("qk_rot"))
					.put("timein", issue.getString("date")).put("week", issueFields(issue).getString("xinqi"))
					.put("title", first.getString("title")).put("link", first.getString("link")))).toString();
		}
		case "/newspaper/mobile/mobile_list.asp":
			return issueArticles(data.getJSONArray("issues").getJSONObject(0), num(String.valueOf(q.get("pageNo")), 1));
		case "/newspaper/mobile/mobile_qk.asp": {
			JSONObject issue = issue(q.get("qk_rot"));
			return issue == null ? new JSONObject().put("newslist", new JSONArray()).toString()
					: issueArticles(issue, num(String.valueOf(q.get("pageNo")), 1));
		}
		case "/newspaper/mobile/mobile_allqk.asp": {
			List<JSONObject> all = list(data.getJSONArray("issues"));
			int per = data.getInt("issues_per_page");
			JSONArray list = new JSONArray();
			for (JSONObject issue : page(all, num(String.valueOf(q.get("pageNo")), 1), per)) {
				list.put(issueFields(issue).put("link", data.getString("paper_site") + "/mobile/mobile_qk.asp?qk_rot="
						+ issue.getString("qk_rot") + "&pageNo=1").put("pageNo", pages(all.size(), per)));
			}
			return new JSONObject().put("newslist", list).toString();
		}
		default:
			return null;
		}
	}

	private static String dataOf(JSONObject... items) throws JSONException {
		JSONArray array = new JSONArray();
		for (JSONObject item : items) {
			array.put(item);
		}
		return new JSONObject().put("data", array).toString();
	}

	private String news(String classid) throws JSONException {
		JSONObject byClass = data.getJSONObject("news");
		List<JSONObject> all = list(byClass.optJSONArray(classid));
		int per = data.getInt("news_per_page");
		JSONArray items = new JSONArray();
		for (JSONObject item : page(all, 1, per)) {
			items.put(copy(item).put("classid", classid));
		}
		return new JSONObject().put("total", all.size()).put("per_page", per).put("url", data.getString("news_url"))
				.put("current_page", 1).put("last_page", pages(all.size(), per)).put("data", items).toString();
	}

	private String words(String type) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject word : list(data.getJSONArray("words"))) {
			if (String.valueOf(word.getInt("type")).equals(type)) {
				all.add(word);
			}
		}
		int per = data.getInt("words_per_page");
		JSONArray items = new JSONArray();
		for (JSONObject word : page(all, 1, per)) {
			items.put(new JSONObject().put("id", word.getString("id")).put("Titile", word.getString("Titile")));
		}
		return new JSONObject().put("total", all.size()).put("per_page", per).put("current_page", 1)
				.put("last_page", pages(all.size(), per)).put("data", items).put("url", data.getString("words_url")).toString();
	}

	/** MainNewsPage1..5's lists: page N of newslist, each item's page = the number of pages. */
	private String oldList(String name, int pageNo) throws JSONException {
		JSONObject source = data.getJSONObject("old_lists").optJSONObject(name);
		if (source == null) {
			return null;
		}
		String site = data.getString("old_site");
		int base = num(source.getString("classid"), 0) * 100;
		JSONArray titles = source.getJSONArray("titles");
		LocalDate date = LocalDate.parse(data.getString("old_date"));
		List<JSONObject> all = new ArrayList<JSONObject>();
		// These lists are made up from the data file's titles, not from stored articles. Item i
		// gets id classid*100+i+1 and a date 2*i days before old_date; for example, with classid
		// 5, the third title (i = 2) gets id 503, dated four days before old_date.
		for (int i = 0; i < titles.length(); i++) {
			String id = String.valueOf(base + i + 1);
			all.add(new JSONObject().put("newsid", id).put("classid", source.getString("classid"))
					.put("title", titles.getString(i)).put("link", site + "/mobile/show.aspx?id=" + id)
					.put("datetime", date.minusDays(2 * i).toString()).put("pic", site + "/UploadFiles/" + id + ".jpg")
					.put("content", titles.getString(i) + "。" + data.getString("old_text")));
		}
		int per = data.getInt("old_per_page");
		JSONArray newslist = new JSONArray();
		for (JSONObject item : page(all, pageNo, per)) {
			newslist.put(item.put("page", pages(all.size(), per)));
		}
		return new JSONObject().put("newslist", newslist).toString();
	}

	private String archive(int pageNo) throws JSONException {
		List<JSONObject> all = list(data.getJSONArray("issues"));
		int per = data.getInt("issues_per_page");
		int p = Math.max(pageNo, 1);
		JSONArray list = new JSONArray();
		for (JSONObject issue : page(all, p, per)) {
			list.put(issueFields(issue)
					.put("linkurl", data.getString("paper_site") + "/api/qkban.asp?qk_rot=" + issue.getString("qk_rot"))
					.put("pdf_pic", sectionImage(issue, 1)));
		}
		return new JSONObject().put("total", String.valueOf(all.size())).put("currentpage", String.valueOf(p))
				.put("pages", String.valueOf(pages(all.size(), per))).put("data", list).toString();
	}

	private JSONObject issue(String qkRot) throws JSONException {
		for (JSONObject issue : list(data.getJSONArray("issues"))) {
			if (issue.getString("qk_rot").equals(qkRot)) {
				return issue;
			}
		}
		return null;
	}

	private static JSONObject issueFields(JSONObject issue) throws JSONException {
		LocalDate date = LocalDate.parse(issue.getString("date"));
		return new JSONObject().put("endrootcl", issue.getString("endrootcl")).put("qk_rot", issue.getString("qk_rot"))
				.put("nian", String.valueOf(date.getYear())).put("yue", String.valueOf(date.getMonthValue()))
				.put("ri", String.valueOf(date.getDayOfMonth()))
				.put("xinqi", String.valueOf(WEEK.charAt(date.getDayOfWeek().getValue() - 1)));
	}

	private String sectionImage(JSONObject issue, int banshu) throws JSONException {
		return data.getString("paper_site") + "/program/pdf_ima/" + issue.getString("qk_rot") + "-" + banshu + ".gif";
	}

	/** The issue's articles, section by section: news_id = qk_rot * 100 + banshu * 10 + n. */
	private List<JSONObject> articles(JSONObject issue) throws JSONException {
		JSONArray sections = data.getJSONArray("sections");
		JSONArray writers = data.getJSONArray("writers");
		int qkRot = num(issue.getString("qk_rot"), 0);
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (int b = 1; b <= sections.length(); b++) {
			JSONObject section = sections.getJSONObject(b - 1);
			JSONArray titles = section.getJSONArray("titles");
			for (int n = 1; n <= titles.length(); n++) {
				// Newspaper articles are also made up, from the data file's section titles, one
				// set per issue. For example, issue qk_rot 12, section 2, title 3 gets news_id
				// 1223, and its writer is taken from writers at index (2+3) modulo their count.
				String id = String.valueOf(qkRot * 100 + b * 10 + n);
				all.add(new JSONObject().put("news_id", id).put("banshu", b).put("title", titles.getString(n - 1))
						.put("content", "第" + issue.getString("endrootcl") + "期 第" + b + "版 " + section.getString("name")
								+ "：" + titles.getString(n - 1) + "。" + data.getString("article_text"))
						.put("writer", writers.getString((b + n) % writers.length()))
						.put("link", data.getString("paper_site") + "/mobile/mobile_show.asp?news_id=" + id));
			}
		}
		return all;
	}

	private String issueArticles(JSONObject issue, int pageNo) throws JSONException {
		List<JSONObject> all = articles(issue);
		int per = data.getInt("articles_per_page");
		JSONArray list = new JSONArray();
		for (JSONObject article : page(all, pageNo, per)) {
			list.put(new JSONObject().put("title", article.getString("title")).put("content", article.getString("content"))
					.put("qk_rot", issue.getString("qk_rot")).put("writer", article.getString("writer"))
					.put("link", article.getString("link")).put("pageNo", pages(all.size(), per)));
		}
		return new JSONObject().put("newslist", list).toString();
	}

	/** A small PNG whose colour follows the path. */
	private static byte[] image(String path) throws IOException {
		BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		int colour = (path.hashCode() & 0x7f7f7f) | 0x404040;
		for (int y = 0; y < 80; y++) {
			for (int x = 0; x < 120; x++) {
				image.setRGB(x, y, y < 60 ? colour : 0xffffff);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
