package http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Synchronous upload of raw bytes to a backend method, for callers already off the main thread. */
public class ImgPostService {

	/**
	 * POSTs the body to the method, with each name and value at the same index as a request
	 * header, and returns the answer's text, or null when the call fails.
	 */
	public static Object data(String method, String[] names, Object[] values, byte[] body) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(SOAP_UTILS.HTTP_URL + method).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			for (int i = 0; i < names.length; i++) {
				connection.setRequestProperty(names[i], String.valueOf(values[i]));
			}
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return AbHttpUtil.read(connection.getInputStream());
		} catch (IOException e) {
			return null;
		}
	}
}
