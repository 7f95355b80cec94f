// B4A stand-in (README): HttpURLConnection does the HTTP.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OkHttpClientWrapper {
	public static class OkHttpRequest {
		private String url;
		private byte[] data;
		private String contentType;

		public void InitializePost2(String url, byte[] data) {
			this.url = url;
			this.data = data;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}
	}

	// The answer's text; a connection error or a non-2xx answer throws.
	public String Execute(OkHttpRequest req) throws IOException {
		// This stub blocks and returns the body, while B4A's client runs the request
		// asynchronously and raises ResponseSuccess or ResponseError.
		HttpURLConnection c = (HttpURLConnection) new URL(req.url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", req.contentType);
		try (OutputStream out = c.getOutputStream()) {
			out.write(req.data);
		}
		if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode());
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
