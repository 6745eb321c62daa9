/*
 * Serializable holder for one video entry's display fields, filled from JSON by
 * MyVideoManager.getVideo and read and written through its getters and setters.
 */
package com.selsavo.kst91.util;

import java.io.Serializable;

public class MyVideo implements Serializable{
	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable after compatible edits;
	 * changing it makes those streams fail to deserialize.
	 */
	private static final long serialVersionUID = -5658782381162968876L;
	private String ClassName;
	public String getClassName() {
		return ClassName;
	}
	public void setClassName(String className) {
		ClassName = className;
	}
	/**
	 * The String fields start as null, not "", so a key missing from the JSON leaves its getter
	 * returning null.
	 */
	private String Description;
	private String Discount;
	private String GradeName;
	private String ShowName;
	private String buy;
	private String listening;
	/**
	 * MyVideoManager.getVideo never sets this flag, so it stays false unless setIs is called.
	 */
	private boolean is;
	private String AudioImage;
	
	
	
	public String getAudioImage() {
		return AudioImage;
	}
	public void setAudioImage(String audioImage) {
		AudioImage = audioImage;
	}
	public String getListening() {
		return listening;
	}
	public void setListening(String listening) {
		this.listening = listening;
	}
	public String getBuy() {
		return buy;
	}
	public void setBuy(String buy) {
		this.buy = buy;
	}
	public boolean isIs() {
		return is;
	}
	public void setIs(boolean is) {
		this.is = is;
	}
	public String getDiscount() {
		return Discount;
	}
	public void setDiscount(String discount) {
		Discount = discount;
	}
	public String getShowName() {
		return ShowName;
	}
	public void setShowName(String showName) {
		ShowName = showName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public String getGradeName() {
		return GradeName;
	}
	public void setGradeName(String gradeName) {
		GradeName = gradeName;
	}
}
