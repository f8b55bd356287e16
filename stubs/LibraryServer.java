/*
 * Stand-in for the library's server: the PHP scripts under /mobilphp/deneme/ that the app posts
 * to, which can't be had here. A small HTTP server on 127.0.0.1 that computes each reply from
 * the request and the data in stubs/library.json.
 */
package com.example.myfirstapp;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LibraryServer {
	static final String SCRIPTS = "/mobilphp/deneme/";
	static final String NOT_FOUND = "No such script";
	/** The search labels of R.array.search_type and the Book field each one searches. */
	static final Map<String, String> FIELDS = new LinkedHashMap<String, String>();
	static {
		FIELDS.put("Title", "Title");
		FIELDS.put("Author", "Author");
		FIELDS.put("Call Number", "CallNo");
		FIELDS.put("Subject", "Subject");
		FIELDS.put("ISBN or ISSN", "ISBN");
	}

	static HttpServer server;
	/** While set, every script answers 503 Service Unavailable, as a server that is down. */
	static volatile boolean down;
	static JsonObject data;
	static Gson gson = new Gson();

	/**
	 * Starts the server once, on a free loopback port, and points the app's "server" setting at
	 * it. Returns host:port.
	 */
	public static synchronized String start() throws IOException {
		if (server == null) {
			data = gson.fromJson(Files.readString(Paths.get("stubs", "library.json")),
					JsonObject.class);
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext(SCRIPTS, new HttpHandler() {
				public void handle(HttpExchange exchange) throws IOException {
					String body = new String(exchange.getRequestBody().readAllBytes(),
							StandardCharsets.ISO_8859_1);
					String reply = answer(exchange.getRequestURI().getPath().substring(
							SCRIPTS.length()), form(body, StandardCharsets.ISO_8859_1),
							form(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8));
					byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
					exchange.getResponseHeaders().set("Content-Type",
							"text/html; charset=windows-1254");
					exchange.sendResponseHeaders(down ? 503 : NOT_FOUND.equals(reply) ? 404 : 200,
							bytes.length);
					OutputStream out = exchange.getResponseBody();
					out.write(bytes);
					out.close();
				}
			});
			server.start();
			System.setProperty("server", "127.0.0.1:" + server.getAddress().getPort());
		}
		return System.getProperty("server");
	}

	static String answer(String script, Map<String, String> form, Map<String, String> query) {
		if (script.equals("SearchBooks.php")) {
			return searchBooks(form.get("username"), form.get("type"));
		} else if (script.equals("login.php")) {
			return login(form.get("username"), form.get("password"));
		} else if (script.equals("pc-finder.php")) {
			return numbered("pcs", "PcNumber");
		} else if (script.equals("carells.php")) {
			return numbered("carrels", "CarrelNo");
		} else if (script.equals("announcements.php")) {
			return gson.toJson(data.get("announcements"));
		} else if (script.equals("location/test.php")) {
			return shelves(query.get("callno"));
		}
		return NOT_FOUND;
	}

	/** Books whose chosen field, or any searched field where no type is sent, holds the text. */
	static String searchBooks(String text, String type) {
		String wanted = text == null ? "" : text.toLowerCase(Locale.ROOT);
		JsonArray found = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("books")) {
			JsonObject book = element.getAsJsonObject();
			for (String field : type == null ? FIELDS.values() : List.of(FIELDS.get(type))) {
				if (book.get(field).getAsString().toLowerCase(Locale.ROOT).contains(wanted)) {
					found.add(book);
					break;
				}
			}
		}
		if (found.size() > 0) {
			return gson.toJson(found);
		} else if ("Author".equals(type)) {
			return "Author not Found";
		} else if (type == null || type.equals("Title")) {
			return "Book not Found";
		}
		return "No matches found";
	}

	/** The account of the user with that name and password, its counts taken from the items. */
	static String login(String username, String password) {
		for (JsonElement element : data.getAsJsonArray("users")) {
			JsonObject user = element.getAsJsonObject();
			if (user.get("username").getAsString().equals(username)
					&& user.get("password").getAsString().equals(password)) {
				JsonArray items = user.getAsJsonArray("items");
				int overdue = 0;
				for (JsonElement item : items) {
					if (LocalDate.parse(item.getAsJsonObject().get("due").getAsString())
							.isBefore(LocalDate.now())) {
						overdue++;
					}
				}
				Map<String, Object> account = new LinkedHashMap<String, Object>();
				account.put("Name", user.get("Name").getAsString());
				account.put("Fine", user.get("Fine").getAsString());
				account.put("HoldCount", user.get("HoldCount").getAsString());
				account.put("ChargedCount", String.valueOf(items.size()));
				account.put("OverdueCount", String.valueOf(overdue));
				if (items.size() == 0) {
					JsonObject none = new JsonObject();
					none.addProperty("title", "No Material");
					items = new JsonArray();
					items.add(none);
				}
				account.put("Material", items);
				return gson.toJson(account);
			}
		}
		return "No Such User Found";
	}

	/** The statuses in the data, in order, each with its number from 1 on. */
	static String numbered(String list, String numberKey) {
		List<Map<String, String>> reply = new ArrayList<Map<String, String>>();
		JsonArray statuses = data.getAsJsonArray(list);
		for (int i = 0; i < statuses.size(); i++) {
			Map<String, String> entry = new LinkedHashMap<String, String>();
			entry.put(numberKey, String.valueOf(i + 1));
			entry.put("status", statuses.get(i).getAsString());
			reply.add(entry);
		}
		return gson.toJson(reply);
	}

	/** Where the shelves of a call number's class (its leading letters) stand. */
	static String shelves(String callno) {
		Matcher letters = Pattern.compile("^[A-Z]+").matcher(callno == null ? "" : callno.trim());
		JsonObject table = data.getAsJsonObject("shelves");
		String classLetters = letters.find() ? letters.group() : "";
		JsonElement line = table.has(classLetters) ? table.get(classLetters) : table.get("other");
		return line.getAsString() + "\n";
	}

	/** Decodes an application/x-www-form-urlencoded text in the given charset. */
	static Map<String, String> form(String text, Charset charset) {
		Map<String, String> fields = new HashMap<String, String>();
		if (text != null && !text.isEmpty()) {
			for (String pair : text.split("&")) {
				String[] parts = pair.split("=", 2);
				fields.put(URLDecoder.decode(parts[0], charset),
						parts.length > 1 ? URLDecoder.decode(parts[1], charset) : "");
			}
		}
		return fields;
	}
}
