/*
 * Sends one JSON POST over HttpURLConnection, using NetConfig's timeouts and charset, and returns
 * the whole response body as a string.
 */
package com.velvatia.japaneseenglishtranslator.nhandangchuviet.netsupport;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class BaseNetSupport {

	/**
	 * POSTs data as a JSON body and returns the answer's body, or null when the request fails.
	 */
	public static String method_POST(String url, String data) {
		try {
			// openConnection does not connect yet; getOutputStream below opens the connection and
			// sends the headers.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(NetConfig.CONNECTION_TIMEOUT);
			connection.setReadTimeout(NetConfig.SO_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=" + NetConfig.CHARSET);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(data.getBytes(NetConfig.CHARSET));
			}
			// getInputStream throws IOException for HTTP error statuses, so those also end in
			// null.
			try (Scanner scanner = new Scanner(connection.getInputStream(), NetConfig.CHARSET)) {
				// The \A delimiter matches only the start of input, so next returns the whole body
				// as one token. An empty body gives "", not null.
				return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
