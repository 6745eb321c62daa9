/*
 * Serializable record of plain string fields for a news class, news item or training entry. Each
 * value is stored exactly as given, with no parsing or checks, so figures such as price and
 * DownLoadNum stay text.
 */
package com.selsavo.kst91.util;

import java.io.Serializable;

/**
 * 菜单: a news class, a news item or a training entry, as MyMenuManager reads it.
 */
public class MyMenu implements Serializable {

	/**
	 * A fixed value, so a copy passed through an Intent extra deserialises as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String classid;
	private String pid;
	private String title;
	private String newsid;
	private String type;
	private String url;
	private String content;
	private String teacher;
	private String true_url;
	private String try_url;
	private String img_url;
	/**
	 * Kept as received; nothing here parses or formats it.
	 */
	private String price;
	private String DownLoadNum;
	private String FilePath;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public void setTrue_url(String true_url) {
		this.true_url = true_url;
	}

	public void setTry_url(String try_url) {
		this.try_url = try_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setDownLoadNum(String DownLoadNum) {
		this.DownLoadNum = DownLoadNum;
	}

	public void setFilePath(String FilePath) {
		this.FilePath = FilePath;
	}
}
