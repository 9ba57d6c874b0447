/*
 * Runs each GET or JSON POST on a cached thread pool and reports the outcome through a handler on
 * the main looper. request() calls onStart on the caller's thread. A worker then opens the
 * connection, writes any JSON body and reads the reply, and a posted task calls onSuccess or
 * onFailure followed by onFinish. getInstance returns one shared instance, and a timeout set on it
 * applies to requests started after that.
 */
package http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ab.http.AbJsonParams;
import com.ab.http.AbStringHttpResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP for the screens: the request runs on a worker thread, and the listener
 * hears onStart, then onSuccess or onFailure, then onFinish, on the main thread.
 */
public class AbHttpUtil {

	/**
	 * Created lazily by getInstance; the context argument is not kept.
	 */
	private static AbHttpUtil instance;

	private final ExecutorService executor = Executors.newCachedThreadPool();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Milliseconds, used for both the connect and the read timeout.
	 */
	private int timeout = 10000;

	public static synchronized AbHttpUtil getInstance(Context context) {
		if (instance == null) {
			instance = new AbHttpUtil();
		}
		return instance;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void get(String url, AbStringHttpResponseListener listener) {
		request(url, null, listener);
	}

	public void postJson(String url, AbJsonParams params, AbStringHttpResponseListener listener) {
		request(url, params.getJson(), listener);
	}

	private void request(final String url, final String json, final AbStringHttpResponseListener listener) {
		listener.onStart();
		// Copied before the worker starts, so a later setTimeout cannot change a request that is
		// already queued.
		final int timeout = this.timeout;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				int status = -1;
				String body = null;
				Throwable error = null;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(encode(url)).openConnection();
					connection.setConnectTimeout(timeout);
					connection.setReadTimeout(timeout);
					// A null body leaves the connection on its default method, GET.
					if (json != null) {
						byte[] bytes = json.getBytes("UTF-8");
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
						OutputStream out = connection.getOutputStream();
						out.write(bytes);
						out.close();
					}
					status = connection.getResponseCode();
					// Status 400 and above reads the error stream, which can be null; that is why
					// an empty string is used as a fallback.
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					body = in == null ? "" : read(in);
					connection.disconnect();
					// Any status of 300 or more counts as a failure but keeps the body, so
					// onFailure gets both the status and the server's text; 404, for example,
					// gives code 404 and an "HTTP 404" error.
					if (status >= 300) {
						error = new IOException("HTTP " + status);
					}
				} catch (IOException e) {
					// If an exception comes before any response, status stays -1 and body stays
					// null.
					error = e;
				}
				final int code = status;
				final String content = body;
				final Throwable failure = error;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							listener.onSuccess(code, content);
						} else {
							listener.onFailure(code, content, failure);
						}
						// onFinish runs after either outcome.
						listener.onFinish();
					}
				});
			}
		});
	}

	/**
	 * The address with what may not stand in one (such as CJK text or spaces) percent-encoded as
	 * UTF-8, as Android's HTTP client sends it; escapes already there stay as they are.
	 */
	static String encode(String url) throws IOException {
		StringBuilder out = new StringBuilder();
		for (char c : url.toCharArray()) {
			// Keeps visible ASCII characters except the listed ones; '%' passes through, so
			// escapes already present are not encoded twice.
			if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
				out.append(c);
			} else {
				for (byte b : String.valueOf(c).getBytes("UTF-8")) {
					// Each UTF-8 byte becomes %XX; a space, for example, becomes %20.
					out.append(String.format("%%%02X", b & 0xff));
				}
			}
		}
		return out.toString();
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		// Closes the stream it was given; the reply is decoded as UTF-8 whatever charset the
		// server names.
		in.close();
		return bytes.toString("UTF-8");
	}
}
