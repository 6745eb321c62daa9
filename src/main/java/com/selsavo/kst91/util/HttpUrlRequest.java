/*
 * GET helper that opens a connection with ten-second connect and read timeouts. It either returns
 * the raw stream, which the caller must close, or reads the whole body and decodes it as UTF-8,
 * closing the stream itself.
 */
package com.selsavo.kst91.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET 请求
 */
public class HttpUrlRequest {

	// 返回网址的输入流
	public InputStream GetInputStream(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		return conn.getInputStream();
	}

	// 返回网址的内容（UTF-8）
	public String GetStr(String url) throws IOException {
		InputStream is = GetInputStream(url);
		try {
			return new String(read(is), "UTF-8");
		} finally {
			is.close();
		}
	}

	/**
	 * Package-private so MyHttpRequest can reuse it; it copies the stream in 4 KB chunks until end
	 * of stream and leaves closing to the caller.
	 */
	static byte[] read(InputStream is) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = is.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
