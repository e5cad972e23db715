/*
 * Sends a map of form fields to a URL as a URL-encoded POST body, then logs each line of the
 * server's reply at debug level. postForm first calls openTrustingConnection, which opens the
 * connection, gives HTTPS connections a socket factory from a newly initialised SSL context, and
 * sets both timeouts. postForm then writes the body and reads the response on that same
 * connection.
 */
package com.syvetor.business.crashreport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import com.syvetor.vipgift.StringDecoder;

/**
 * 异常日志提交工具
 *
 */
class HttpFormPoster {

	// 连接超时
	private static final int TIMEOUT_MS = 3000;
	private static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});


	/**
	 * 发送异常日志
	 * 
	 * @param aParams  日志参数
	 * @param aPostUrl 异常日志提交的地址
	 * @throws java.io.UnsupportedEncodingException 编码不支持
	 * @throws java.io.IOException 网络异常
	 */
	static void postForm(Map<?, ?> aParams, URL aPostUrl) throws UnsupportedEncodingException, IOException, KeyManagementException, NoSuchAlgorithmException {
		URLConnection connection = openTrustingConnection(aPostUrl);

		// POST 方式
		StringBuilder sb = new StringBuilder();
		// Pairs are written as key=value and joined by '&', in the map's key iteration order; for
		// example {a=1, b=x y} becomes a=1&b=x+y, since URLEncoder turns a space into '+'.
		for (Iterator<?> iter = aParams.keySet().iterator(); iter.hasNext();) {
			if (sb.length() != 0) {
				sb.append('&');
			}
			// Keys and values are cast to String, so a key or value of any other type throws
			// ClassCastException before anything is written.
			String key = (String) iter.next();
			sb.append(URLEncoder.encode(key, StandardCharsets.UTF_8.name())).append('=').append(URLEncoder.encode((String) aParams.get(key), StandardCharsets.UTF_8.name()));
		}
		// setDoOutput must come before getOutputStream; on an HTTP connection it also turns the
		// request into a POST.
		connection.setDoOutput(true);
		// The writer uses the platform default charset, but after URL encoding the body is plain
		// ASCII, so the bytes sent are the same either way.
		OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
		CrashLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
		writer.write(sb.toString());
		writer.flush();
		writer.close();
		CrashLog.debug(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// Reading the input stream completes the request; for an HTTP error status getInputStream
		// throws IOException, and that exception reaches the caller.
		BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		for (String line = br.readLine(); line != null; line = br.readLine()) {
			CrashLog.debug(TAG, line);
		}
		br.close();
	}

	/**
	 * Opens a connection to the given URL; HTTPS connections get an SSL socket
	 * factory built from the platform's default trust managers.
	 * 
	 * @param aUrl
	 * @return URLConnection
	 * @throws IOException
	 * @throws KeyManagementException
	 * @throws NoSuchAlgorithmException
	 */
	private static URLConnection openTrustingConnection(URL aUrl) throws IOException, NoSuchAlgorithmException, KeyManagementException {
		URLConnection connection = aUrl.openConnection();

		if (connection instanceof HttpsURLConnection) {
			// The context is initialised with no key managers, so no client certificate is sent. A
			// null trust manager argument selects the platform default trust, and a fresh
			// SecureRandom is supplied.
			SSLContext sc = SSLContext.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
			sc.init(new KeyManager[0], null, new SecureRandom());
			SSLSocketFactory sslSocketFactory = sc.getSocketFactory();
			((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
		}

		// Both timeouts apply to every connection, HTTPS or not: 3000 ms to connect and 3000 ms
		// for each read. Exceeding either throws SocketTimeoutException.
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		return connection;
	}

}
