/*
 * Plain holder of an id, a title and a path with setters and getters; no value is checked, so a
 * null title or path is stored as given.
 */
package com.telteria.gallery.together.model;

public class MediaInfo {

	public String getTitle() {
		return title;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/** * 当地文件id */
	long id;

	/** * 标题 */
	String title;

	/** * 本地路径 */
	String path;

	public long getId() {
		return id;
	}

	
}
