/*
 * Stand-in for the NAS devices and the account/bind server: one JDK-only program on loopback that
 * keeps its state in memory. Its arguments:
 *   port=8686 (0: a free port)  account=NAME (the signed-in account)
 *   device=SYSID/NAME/ADMINPASSWORD (repeatable; an empty SYSID for a device without one)
 *   held=SYSID/ACCOUNT (repeatable: a device that an account already holds)
 * Run: java stubs/java/standin/StandInServer.java port=8686 account=alice device=S1/NAS-1/secret
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StandInServer {
	/** Each device: sysId ("" for none), name, admin password. */
	private final List<String[]> devices = new ArrayList<>();
	/** sysId to the account that holds it. */
	private final Map<String, String> holders = new HashMap<>();
	private final String token = UUID.randomUUID().toString();
	private String account;

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args);
		System.out.println("stand-in server on http://localhost:" + server.getAddress().getPort());
	}

	/** Starts the server on loopback; the caller stops it. */
	public static HttpServer start(String... args) throws IOException {
		StandInServer s = new StandInServer();
		int port = 8686;
		for (String arg : args) {
			String[] kv = arg.split("=", 2);
			String[] v = kv[1].split("/", -1);
			switch (kv[0]) {
			case "port":
				port = Integer.parseInt(kv[1]);
				break;
			case "account":
				s.account = kv[1];
				break;
			case "device":
				s.devices.add(v);
				break;
			case "held":
				s.holders.put(v[0], v[1]);
				break;
			default:
				throw new IllegalArgumentException(arg);
			}
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", s::handle);
		server.start();
		return server;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		String body;
		switch (ex.getRequestURI().getPath()) {
		case "/devices":
			body = devices(ex.getRequestHeaders().getFirst("Host"));
			break;
		case "/login":
			body = String.valueOf(login(p.get("name"), p.get("user"), p.get("password")));
			break;
		case "/account":
			body = "{\"token\":" + str(token) + ",\"userId\":" + str(account) + "}";
			break;
		case "/bind":
			body = bind(p.get("token"), p.get("sysId"));
			break;
		case "/bound":
			body = bound(p.get("token"));
			break;
		default:
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	/** Every device, reached at the address the asker used. */
	private String devices(String host) {
		StringBuilder sb = new StringBuilder("[");
		for (String[] d : devices) {
			sb.append(sb.length() > 1 ? "," : "").append("{");
			if (!d[0].isEmpty()) {
				sb.append("\"sysId\":").append(str(d[0])).append(",");
			}
			sb.append("\"name\":").append(str(d[1])).append(",\"host\":").append(str(host)).append("}");
		}
		return sb.append("]").toString();
	}

	/** Admin with that device's password, or guest/guest. */
	private boolean login(String name, String user, String password) {
		for (String[] d : devices) {
			if (d[1].equals(name)) {
				return "admin".equals(user) && d[2].equals(password)
						|| "guest".equals(user) && "guest".equals(password);
			}
		}
		return false;
	}

	private String bind(String userToken, String sysId) {
		if (!token.equals(userToken)) {
			return "{\"state\":4012}";
		}
		if (sysId == null || sysId.isEmpty() || find(sysId) == null) {
			return "{\"state\":5009}";
		}
		String holder = holders.get(sysId);
		if (holder != null && !holder.equals(account)) {
			return "{\"state\":5012,\"desc\":{\"account\":" + str(holder) + "}}";
		}
		holders.put(sysId, account);
		return "{\"state\":2006}";
	}

	/** The devices that the signed-in account holds. */
	private String bound(String userToken) {
		if (!token.equals(userToken)) {
			return "{\"state\":4012}";
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : holders.entrySet()) {
			if (e.getValue().equals(account)) {
				sb.append(sb.length() > 0 ? "," : "").append("{\"sysId\":").append(str(e.getKey())).append("}");
			}
		}
		return sb.length() == 0 ? "{\"state\":5003}" : "{\"state\":2000,\"result\":[" + sb + "]}";
	}

	private String[] find(String sysId) {
		for (String[] d : devices) {
			if (d[0].equals(sysId)) {
				return d;
			}
		}
		return null;
	}

	private static String str(String s) {
		return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
