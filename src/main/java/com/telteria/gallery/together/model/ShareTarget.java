/*
 * Plain holder of an id, title, URL, order, size, length and description, with setters and getters
 * and no checks on any value.
 */
package com.telteria.gallery.together.model;

public class ShareTarget{

	long id;
	public long getId() {
		return id;
	}

	public void setOrder(int i) {
		this.order = i;
		
	}

	public void setId(long id) {
		this.id = id;		
	}

	public void setTitle(String title) {
		this.title = title;		
	}
	String title;
	public String getTitle() {
		return title;
	}

	public void setSize(long size) {
		this.size = size;
		
	}
	long size;

	String url;

	public void setUrl(String url) {
		this.url = url;		
	}

	public void setLength(long length) {
		this.length = length;
		
	}

	public void setDescription(String description) {
		this.description = description;		
	}

	public ShareTarget() {
		super();
	}

	/**
	 * Sets only id, title and url; order, size, length and description stay 0 or null until their
	 * setters run.
	 */
	public ShareTarget(long id, String title, String url) {
		this.id = id;
		this.title = title;
		this.url = url;
	}
	int order;
	public String getUrl() {
		return url;
	}
	long length;
	String description;

	public int getOrder() {
		return order;
	}

	public long getSize() {
		return size;
	}

	public long getLength() {
		return length;
	}

	public String getDescription() {
		return description;
	}


	
	

}
