package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;

/**
 * Stand-in for the ksoap2 library's HttpTransportSE: POSTs a SOAP envelope with
 * HttpURLConnection (so the JVM's proxy settings apply) and parses the reply into the envelope.
 */
public class HttpTransportSE {
	private String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Declares only IOException; ksoap2's call also throws XmlPullParserException, so parse errors
	 * arrive here as IOException.
	 */
	public void call(String soapAction, SoapEnvelope envelope) throws IOException {
		byte[] req = envelope.write();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(20000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("SOAPAction", soapAction);
		conn.setFixedLengthStreamingMode(req.length);
		OutputStream os = conn.getOutputStream();
		os.write(req);
		os.close();
		int code = conn.getResponseCode();
		// 出错时服务器的 Fault 在错误流里
		InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
		if (in == null)
			throw new IOException("HTTP " + code + " from " + url);
		try {
			envelope.parse(in);
		} finally {
			in.close();
		}
	}
}
