package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the ksoap2 library's SoapEnvelope: a SOAP 1.1 envelope, bodyOut going out and
 * bodyIn read back from the reply.
 */
public abstract class SoapEnvelope {
	public static final int VER10 = 100;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public Object bodyIn;
	public Object bodyOut;
	public int version;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	// 请求报文（UTF-8）
	public abstract byte[] write();

	// 读回复报文，结果放入 bodyIn；SOAP Fault 抛 IOException
	public abstract void parse(InputStream in) throws IOException;
}
