/*
 * Replacement for the promotion server that the SDK (com.g6677.spread) asks at the addresses in
 * Constance. It answers GET /spread?appId=...&appVersion=...&language=... (the parameters NetService
 * sends) from a data file of apps, one a line, tab-separated: app id, newest version, name, download
 * link, promotion message in English, promotion message in Japanese; blank lines and lines starting
 * with '#' are skipped. The answer is JSON computed from the request:
 *   {"appId":"...",
 *    "update":{"version":"1.1","link":"..."},                          only when the file's newest
 *                                                                       version for appId is above
 *                                                                       appVersion (dotted numbers)
 *    "promotion":{"appId":"...","title":"...","message":"...","link":"..."}}   another app of the
 *                                                                       file, taken in turn; its
 *                                                                       message in Japanese when
 *                                                                       language is ja, else English
 * Non-ASCII text is written as \\u escapes, so the answer is plain ASCII.
 * Start it alone with: main(port [dataFile]), or in-process with start(port) / start(port, dataFile)
 * and stop(). The default data file, stubs/spread/apps.tsv, is read relative to the project folder.
 */
package com.g6677.spread.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SpreadServer {
	public static final String DEFAULT_DATA_FILE = "stubs/spread/apps.tsv";

	private static final int ID = 0;
	private static final int VERSION = 1;
	private static final int NAME = 2;
	private static final int LINK = 3;
	private static final int MESSAGE_EN = 4;
	private static final int MESSAGE_JA = 5;

	private final HttpServer server;
	private final List<String[]> apps;
	private final AtomicInteger promotionCount = new AtomicInteger();

	private SpreadServer(int port, List<String[]> apps) throws IOException {
		this.apps = apps;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/spread", this::handle);
	}

	public static SpreadServer start(int port) throws IOException {
		return start(port, DEFAULT_DATA_FILE);
	}

	public static SpreadServer start(int port, String dataFile) throws IOException {
		SpreadServer spreadServer = new SpreadServer(port, readApps(dataFile));
		spreadServer.server.start();
		return spreadServer;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		if (args.length < 1) {
			System.err.println("usage: SpreadServer port [dataFile]");
			System.exit(2);
		}
		String dataFile = args.length > 1 ? args[1] : DEFAULT_DATA_FILE;
		start(Integer.parseInt(args[0]), dataFile);
		System.out.println("SpreadServer on http://localhost:" + args[0] + "/spread with " + dataFile);
	}

	private static List<String[]> readApps(String dataFile) throws IOException {
		List<String[]> apps = new ArrayList<String[]>();
		List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
		for (int i = 0; i < lines.size(); i++) {
			String line = lines.get(i);
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] app = line.split("\t", -1);
			if (app.length != 6) {
				throw new IOException(dataFile + ":" + (i + 1) + ": 6 tab-separated columns expected");
			}
			apps.add(app);
		}
		return apps;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			if (!"/spread".equals(exchange.getRequestURI().getPath())) {
				exchange.sendResponseHeaders(404, -1);
			} else if (!"GET".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
			} else {
				byte[] body = answer(parseQuery(exchange.getRequestURI().getRawQuery()))
				        .getBytes(StandardCharsets.US_ASCII);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		} finally {
			exchange.close();
		}
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					params.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
					        URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private String answer(Map<String, String> params) {
		String appId = params.get("appId");
		String appVersion = params.get("appVersion");
		boolean japanese = "ja".equals(params.get("language"));
		StringBuilder json = new StringBuilder("{\"appId\":").append(quote(appId));

		List<String[]> others = new ArrayList<String[]>();
		for (String[] app : apps) {
			if (!app[ID].equals(appId)) {
				others.add(app);
			} else if (compareVersions(app[VERSION], appVersion) > 0) {
				json.append(",\"update\":{\"version\":").append(quote(app[VERSION]));
				json.append(",\"link\":").append(quote(app[LINK])).append('}');
			}
		}
		if (!others.isEmpty()) {
			String[] app = others.get(Math.floorMod(promotionCount.getAndIncrement(), others.size()));
			json.append(",\"promotion\":{\"appId\":").append(quote(app[ID]));
			json.append(",\"title\":").append(quote(app[NAME]));
			json.append(",\"message\":").append(quote(japanese ? app[MESSAGE_JA] : app[MESSAGE_EN]));
			json.append(",\"link\":").append(quote(app[LINK])).append('}');
		}
		return json.append('}').toString();
	}

	/**
	 * Compares dotted versions part by part as numbers; a missing or non-numeric part counts as 0.
	 */
	static int compareVersions(String a, String b) {
		String[] partsA = a == null ? new String[0] : a.split("\\.");
		String[] partsB = b == null ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
			int diff = Integer.compare(part(partsA, i), part(partsB, i));
			if (diff != 0) {
				return diff;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String quote(String text) {
		if (text == null) {
			return "null";
		}
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : text.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < 0x20 || c > 0x7e) {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}
