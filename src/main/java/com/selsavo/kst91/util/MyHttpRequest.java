/*
 * Downloads a URL's whole body into a byte array through HttpUrlRequest and closes the stream even
 * when reading fails.
 */
package com.selsavo.kst91.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * 下载图片
 */
public class MyHttpRequest {

	// 图片网址的字节
	public byte[] getImage(String url) throws IOException {
		InputStream is = new HttpUrlRequest().GetInputStream(url);
		try {
			return HttpUrlRequest.read(is);
		} finally {
			is.close();
		}
	}
}
