/*
 * Serializable tree node: a type, its titles and, at the same index in kemus, the child KeMu for
 * each title, so the two lists have to stay aligned in length and order.
 */
package com.selsavo.kst91.util;

import java.io.Serializable;
import java.util.List;

/**
 * 科目: a type with its titles, and the child KeMu of each title in the same order.
 */
public class KeMu implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private List<String> titles;
	private List<KeMu> kemus;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<String> getTitles() {
		return titles;
	}

	public void setTitles(List<String> titles) {
		this.titles = titles;
	}

	public List<KeMu> getKemus() {
		return kemus;
	}

	public void setKemus(List<KeMu> kemus) {
		this.kemus = kemus;
	}
}
