/*
 * Holds a video's title and id and builds its thumbnail address from the id.
 */
package com.ixrofen.nails.beans;

/**
 * A YouTube video: its title and id.
 */
public class VideoItem {

	private String title;
	private String id;

	public VideoItem(String title, String id) {
		this.title = title;
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public String getId() {
		return id;
	}

	/**
	 * The video's thumbnail URL, made from its id.
	 */
	public String getImage() {
		// The id goes into the path unescaped, just as it is stored.
		return "http://img.youtube.com/vi/" + id + "/0.jpg";
	}
}
