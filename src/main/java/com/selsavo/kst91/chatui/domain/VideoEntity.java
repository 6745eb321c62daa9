/*
 * Plain holder for a video file's path, id, title, size and duration.
 */
package com.selsavo.kst91.chatui.domain;

public class VideoEntity {
	public String filePath;
	public int ID;
	public String title;
	public int size;
	public int duration;
	

}
