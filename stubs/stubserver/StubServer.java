// Stand-in for the app's backend (index.php?m=app&app=app&c=<controller>&a=<action>): JDK HttpServer + Jackson over an in-memory store seeded from seed.json.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.Executors;

/**
 * One handler on "/": the backend actions under any path (c/a from the query), /files/* (uploads and
 * generated seed images), /outbox (SMS codes sent, for a person or a test on this machine).
 * Answers are always HTTP 200 with {"code":1000|1001|1102|1103,"msg":"","data":...,"errors":{key:text}}.
 */
public class StubServer {
	static final ObjectMapper M = new ObjectMapper();
	static final int OK = 1000, FAILED = 1001, TOKEN_EXPIRED = 1102, REFRESH_REFUSED = 1103;
	/** named collections of rows (JSON objects); every access holds the lock of the class */
	static Map<String, ArrayNode> store = new HashMap<>();
	static Map<String, Integer> nextId = new HashMap<>();
	static final List<String[]> outbox = new ArrayList<>(); // {mobile, code, purpose, time}
	static Map<String, Integer> served = new HashMap<>(); // "c.a" -> times answered without a failure
	static File files;
	static String base = "http://127.0.0.1:18080";
	static long lastStamp;

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
		System.out.println("stubserver on " + base + "  (SMS outbox: " + base + "/outbox)");
	}

	/** Starts on loopback (port 0 = a free port) with a fresh store loaded from the seed file. */
	public static synchronized HttpServer start(int port) throws IOException {
		String dir = System.getProperty("stubserver.dir", "stubs/stubserver");
		store = new HashMap<>();
		nextId = new HashMap<>();
		served = new HashMap<>();
		outbox.clear();
		files = Files.createTempDirectory("stubserver-files").toFile();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		// seed image urls are written "{base}/files/..." and point at this server
		String seed = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
		M.readTree(seed.replace("{base}", base)).fields().forEachRemaining(e -> store.put(e.getKey(), (ArrayNode) e.getValue()));
		server.createContext("/", StubServer::handle);
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		return server;
	}

	/** The last SMS code sent to mobile, or null. */
	public static synchronized String lastCode(String mobile) {
		for (int i = outbox.size() - 1; i >= 0; i--)
			if (outbox.get(i)[0].equals(mobile)) return outbox.get(i)[1];
		return null;
	}

	/** How many times the action "c.a" has been answered without a failure, for a test to wait on. */
	public static synchronized int served(String action) {
		return served.getOrDefault(action, 0);
	}

	/** Makes every access token stale, so that the next authed call answers 1102. */
	public static synchronized void expireTokens() {
		for (JsonNode t : coll("tokens")) ((ObjectNode) t).put("expires", 0);
	}

	/** Copies of the stored rows of coll whose fields equal the given values (field, value, ...), for a test to check. */
	public static synchronized List<ObjectNode> rows(String coll, Object... kv) {
		List<ObjectNode> out = new ArrayList<>();
		for (ObjectNode r : find(coll, kv)) out.add(r.deepCopy());
		return out;
	}

	/** Stores a row given as JSON (e.g. a package bought elsewhere), for a test to set up. */
	public static synchronized ObjectNode add(String coll, String json) throws IOException {
		return insert(coll, (ObjectNode) M.readTree(json));
	}

	// ---- HTTP ----

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.equals("/outbox")) {
				StringBuilder sb = new StringBuilder();
				synchronized (StubServer.class) {
					for (String[] m : outbox) sb.append(m[3]).append("  ").append(m[0]).append("  ").append(m[2]).append("  ").append(m[1]).append('\n');
				}
				send(ex, "text/plain; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("/files/")) {
				File f = new File(files, path.substring(7).replace("/", "_"));
				if (f.isFile()) send(ex, guessType(f.getName()), Files.readAllBytes(f.toPath()));
				else send(ex, "image/png", picture(path));
				return;
			}
			if (!path.endsWith("index.php")) { // other static paths (e.g. /avatar/*.jpg) are pictures
				send(ex, "image/png", picture(path));
				return;
			}
			Req r = new Req(ex);
			Object out;
			synchronized (StubServer.class) {
				out = Actions.run(r);
				served.merge(r.c + "." + r.a, 1, Integer::sum);
			}
			if (out instanceof Page) send(ex, "text/html; charset=utf-8", ((Page) out).html.getBytes(StandardCharsets.UTF_8));
			else send(ex, "application/json; charset=utf-8", M.writeValueAsBytes(envelope(OK, "", out, null)));
		} catch (Fail f) {
			send(ex, "application/json; charset=utf-8", M.writeValueAsBytes(envelope(f.code, f.getMessage(), null, f.key)));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, "application/json; charset=utf-8", M.writeValueAsBytes(envelope(FAILED, String.valueOf(e), null, null)));
		}
	}

	static ObjectNode envelope(int code, String msg, Object data, String errorKey) {
		ObjectNode o = M.createObjectNode();
		o.put("code", code);
		o.put("msg", msg);
		o.set("data", M.valueToTree(data));
		if (errorKey != null) o.putObject("errors").put(errorKey, msg);
		return o;
	}

	static void send(HttpExchange ex, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, b.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(b);
		}
	}

	static String guessType(String name) {
		String t = java.net.URLConnection.guessContentTypeFromName(name);
		return t != null ? t : name.endsWith(".amr") ? "audio/amr" : "application/octet-stream";
	}

	/** A small picture for a seeded image path, its colour taken from the path. */
	static byte[] picture(String path) throws IOException {
		BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = path.hashCode() & 0xffffff;
		for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, "png", bo);
		return bo.toByteArray();
	}

	// ---- request ----

	/** Query, urlencoded form, multipart (files saved, their urls as values) and JSON body; "x[]" is read as list "x". */
	static class Req {
		final HttpExchange ex;
		String c = "", a = "";
		final Map<String, List<String>> p = new LinkedHashMap<>();
		final Map<String, String> fileUrls = new LinkedHashMap<>();
		final Set<String> arrays = new HashSet<>();
		JsonNode json;
		int uid;

		Req(HttpExchange ex) throws IOException {
			this.ex = ex;
			parseQuery(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.startsWith("multipart/")) parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
			else if (type.contains("json") && body.length > 0) json = M.readTree(body);
			else if (body.length > 0) parseQuery(new String(body, StandardCharsets.UTF_8));
			if (json == null) json = M.createObjectNode();
			c = s("c").toLowerCase();
			a = s("a").toLowerCase();
		}

		void put(String k, String v) {
			if (k.endsWith("[]")) arrays.add(k = k.substring(0, k.length() - 2));
			p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
		}

		void parseQuery(String q) {
			if (q == null) return;
			for (String kv : q.split("&")) {
				if (kv.isEmpty()) continue;
				int i = kv.indexOf('=');
				put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
			}
		}

		void parseMultipart(byte[] body, String boundary) throws IOException {
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
				int h = part.indexOf("\r\n\r\n");
				if (h < 0) continue;
				String head = part.substring(0, h), data = part.substring(h + 4);
				if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
				String name = attr(head, "name"), fn = attr(head, "filename");
				if (name == null) continue;
				if (fn == null) put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				else {
					String ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')) : "";
					String saved = "u" + (long) (stamp() * 1000) + ext;
					Files.write(new File(files, saved).toPath(), data.getBytes(StandardCharsets.ISO_8859_1));
					fileUrls.put(name, base + "/files/" + saved);
					put(name, base + "/files/" + saved);
				}
			}
		}

		static String attr(String head, String n) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + n + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		static String dec(String s) {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		}

		/** first value of a parameter, "" when absent */
		String s(String k) {
			List<String> l = p.get(k);
			if ((l == null || l.isEmpty()) && json != null && json.has(k)) return json.get(k).asText();
			return l == null || l.isEmpty() ? "" : l.get(0);
		}

		boolean has(String k) {
			return !s(k).isEmpty();
		}

		int i(String k, int def) {
			try {
				return (int) Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		List<String> l(String k) {
			return p.getOrDefault(k, List.of());
		}

		String header(String k) {
			return ex.getRequestHeaders().getFirst(k);
		}
	}

	static class Fail extends RuntimeException {
		final int code;
		final String key;

		Fail(int code, String key, String msg) {
			super(msg);
			this.code = code;
			this.key = key;
		}
	}

	static Fail fail(String key, String msg) {
		return new Fail(FAILED, key, msg);
	}

	/** an HTML answer for a web view */
	static class Page {
		final String html;

		Page(String title, String body) {
			html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
		}
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- store ----

	static ArrayNode coll(String name) {
		return store.computeIfAbsent(name, k -> M.createArrayNode());
	}

	/** strictly increasing time stamp in seconds */
	static double stamp() {
		long now = System.currentTimeMillis();
		lastStamp = Math.max(now, lastStamp + 1);
		return lastStamp / 1000.0;
	}

	static String time(double stamp) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date((long) (stamp * 1000)));
	}

	static int newId(String coll) {
		int max = nextId.computeIfAbsent(coll, k -> {
			int m = 0;
			for (JsonNode r : coll(k)) m = Math.max(m, r.path("id").asInt());
			return m;
		}) + 1;
		nextId.put(coll, max);
		return max;
	}

	/** adds a row with id, timestamp and creation times */
	static ObjectNode insert(String coll, ObjectNode row) {
		double t = stamp();
		if (!row.has("id")) row.put("id", newId(coll));
		row.put("timestamp", t);
		row.put("created_time", time(t));
		row.put("create_time", time(t));
		coll(coll).add(row);
		return row;
	}

	static List<ObjectNode> find(String coll, Object... kv) {
		List<ObjectNode> out = new ArrayList<>();
		for (JsonNode r : coll(coll)) {
			boolean ok = true;
			for (int i = 0; i < kv.length; i += 2) ok &= r.path((String) kv[i]).asText().equals(String.valueOf(kv[i + 1]));
			if (ok) out.add((ObjectNode) r);
		}
		return out;
	}

	static ObjectNode first(String coll, Object... kv) {
		List<ObjectNode> l = find(coll, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	static void remove(String coll, Collection<ObjectNode> rows) {
		ArrayNode a = coll(coll);
		for (int i = a.size() - 1; i >= 0; i--) if (rows.contains(a.get(i))) a.remove(i);
	}
}
