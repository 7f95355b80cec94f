// Stand-in for the Zarinpal payment gateway, for tests only (see README): a loopback HTTP server on
// a free port. PaymentRequest issues a fresh Authority with Status 100; PaymentVerification answers
// unpaid (Status -21, no RefID) unless the Authority is its own, the Amount matches and a test
// marked it paid.
package zarinpal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONException;
import org.json.JSONObject;

public class Gateway {
	public final String base;
	public final Map<String, Long> issued = new ConcurrentHashMap<>();
	public final AtomicInteger verifications = new AtomicInteger();
	public volatile JSONObject lastRequest;
	public volatile String lastContentType;
	private final Map<String, Long> paid = new ConcurrentHashMap<>();
	private final AtomicLong refIds = new AtomicLong(1000);
	private final HttpServer server;

	public Gateway() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/pg/rest/WebGate/";
		server.createContext("/pg/rest/WebGate/PaymentRequest.json", this::handle);
		server.createContext("/pg/rest/WebGate/PaymentVerification.json", this::handle);
		server.start();
	}

	// Marks an Authority paid, as a payer would on the gateway's page; gives its RefID.
	public long markPaid(String authority) {
		long refId = refIds.incrementAndGet();
		paid.put(authority, refId);
		return refId;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange x) throws IOException {
		try {
			lastContentType = x.getRequestHeaders().getFirst("Content-Type");
			JSONObject r = lastRequest = new JSONObject(new String(x.getRequestBody().readAllBytes(), "UTF-8"));
			JSONObject answer = new JSONObject().put("Status", 100);
			if (x.getRequestURI().getPath().endsWith("PaymentRequest.json")) {
				String authority = UUID.randomUUID().toString();
				issued.put(authority, r.getLong("Amount"));
				answer.put("Authority", authority);
			} else {
				verifications.incrementAndGet();
				String authority = r.getString("Authority");
				Long refId = paid.get(authority);
				if (refId != null && Long.valueOf(r.getLong("Amount")).equals(issued.get(authority))) answer.put("RefID", refId);
				else answer.put("Status", -21);
			}
			byte[] out = answer.toString().getBytes("UTF-8");
			x.sendResponseHeaders(200, out.length);
			x.getResponseBody().write(out);
		} catch (JSONException e) {
			x.sendResponseHeaders(400, -1);
		}
		x.close();
	}
}
