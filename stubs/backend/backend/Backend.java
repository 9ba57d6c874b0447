package backend;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.List;

/**
 * The stand-in backend (the app's real servers cannot be had here): one small HTTP server on
 * loopback that answers every host the app names, reached through http.proxyHost/http.proxyPort.
 * It answers GET /guzhang/METHOD/p1/p2... and POST /guzhang/METHOD (JSON body) from a Store that
 * starts from the data files in stubs/backend/data and keeps what the app writes. Each area of the
 * app has its own class of methods; anything else answers 404, images too but the one picture that
 * HomeApi.picture has (the splash ad).
 */
public class Backend {

	public final Store store;
	private final List<Object> apis;
	private HttpServer server;

	public Backend() {
		store = new Store();
		apis = Arrays.<Object>asList(new MarketApi(store), new AccountApi(store), new ArticleApi(store),
				new CourseApi(store), new TopicApi(store), new GameApi(store), new LiveApi(store),
				new HomeApi(store), new ClipApi(store));
	}

	/** Starts on the given loopback port (0 for any free one) and returns the port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The instance of one area's methods, for a test that reads what it kept. */
	public <T> T api(Class<T> type) {
		for (Object api : apis) {
			if (type.isInstance(api)) {
				return type.cast(api);
			}
		}
		throw new IllegalArgumentException(type.getName());
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = read(exchange.getRequestBody());
		int status = 404;
		String text = "";
		if (path.startsWith("/guzhang/")) {
			String[] parts = exchange.getRequestURI().getRawPath().substring("/guzhang/".length()).split("/", -1);
			for (int i = 0; i < parts.length; i++) {
				parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), "UTF-8"); // an encoded '/' stays in its parameter
			}
			Request request = new Request(parts[0], Arrays.asList(parts).subList(1, parts.length), body,
					exchange.getRequestHeaders());
			Method method = find(parts[0]);
			if (method != null) {
				try {
					Object result = method.invoke(api(method.getDeclaringClass()), request);
					text = result instanceof String ? (String) result : JSON.toJSONString(result);
					status = 200;
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace();
					status = 500;
					text = String.valueOf(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		byte[] bytes = text.getBytes("UTF-8");
		byte[] picture = status == 404 ? api(HomeApi.class).picture(path) : null;
		if (picture != null) {
			status = 200;
			bytes = picture;
		}
		store.log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private Method find(String name) {
		for (Object api : apis) {
			for (Method method : api.getClass().getMethods()) {
				if (method.getName().equals(name) && Arrays.equals(method.getParameterTypes(), new Class<?>[] { Request.class })) {
					return method;
				}
			}
		}
		return null;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toByteArray();
	}

	/** Runs the backend alone: java backend.Backend [port]. */
	public static void main(String[] args) throws IOException {
		int port = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
		System.out.println("stand-in backend on 127.0.0.1:" + port);
	}
}
