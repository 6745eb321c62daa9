package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the ksoap2 library's SoapSerializationEnvelope: writes bodyOut as XML and reads the
 * reply's body element into a SoapObject (text for leaf elements, SoapObjects for the rest).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {
	// .NET 方式：方法元素用默认命名空间，参数随之在该命名空间内
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	@Override
	public byte[] write() {
		SoapObject o = (SoapObject) bodyOut;
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"")
				.append(ENV).append("\"><v:Body>");
		element(sb, dotNet ? o.name : "n0:" + o.name, (dotNet ? " xmlns=\"" : " xmlns:n0=\"") + esc(o.namespace) + "\"", o);
		return sb.append("</v:Body></v:Envelope>").toString().getBytes(StandardCharsets.UTF_8);
	}

	// Names are written as the callers give them; a nested object binds n0 to its own namespace,
	// so members named "n0:Name" land there.
	private static void element(StringBuilder sb, String tag, String attrs, Object v) {
		sb.append('<').append(tag).append(attrs).append('>');
		if (v instanceof SoapObject) {
			SoapObject o = (SoapObject) v;
			for (int i = 0; i < o.names.size(); i++) {
				Object c = o.values.get(i);
				element(sb, o.names.get(i), c instanceof SoapObject ? " xmlns:n0=\"" + esc(((SoapObject) c).namespace) + "\"" : "", c);
			}
		} else if (v != null) {
			sb.append(esc(v.toString()));
		}
		sb.append("</").append(tag).append('>');
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	@Override
	public void parse(InputStream in) throws IOException {
		Element body;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			f.setNamespaceAware(true);
			body = (Element) f.newDocumentBuilder().parse(in).getElementsByTagNameNS(ENV, "Body").item(0);
		} catch (Exception e) {
			throw new IOException(e);
		}
		Element e = body == null ? null : next(body.getFirstChild());
		if (e == null)
			throw new IOException("no SOAP body");
		// A fault becomes an IOException here; ksoap2's envelope instead parses it into a
		// SoapFault and keeps it in bodyIn.
		if ("Fault".equals(e.getLocalName()))
			throw new IOException("SOAP fault: " + e.getElementsByTagName("faultstring").item(0).getTextContent());
		SoapObject o = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		read(o, e);
		bodyIn = o;
	}

	private static void read(SoapObject o, Element e) {
		for (Element c = next(e.getFirstChild()); c != null; c = next(c.getNextSibling())) {
			if (next(c.getFirstChild()) == null) {
				// Every leaf becomes a String here; ksoap2 turns a leaf without a mapped type into
				// a SoapPrimitive, whose toString gives the same text.
				o.addProperty(c.getLocalName(), c.getTextContent());
			} else {
				SoapObject n = new SoapObject(c.getNamespaceURI(), c.getLocalName());
				read(n, c);
				o.addProperty(c.getLocalName(), n);
			}
		}
	}

	// 从 n 起第一个元素节点
	private static Element next(Node n) {
		while (n != null && !(n instanceof Element))
			n = n.getNextSibling();
		return (Element) n;
	}
}
