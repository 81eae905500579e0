/*
 * Immutable holder for one favorites row, as FavoritesDatasource creates or reads it.
 */
package com.ixrofen.nails.beans;

/**
 * One stored favorite: its row id, the full-size image URL and a description.
 */
public class Favorite {

	private long id;
	private String url;
	/**
	 * Null for rows made by createFavorite, which stores no description.
	 */
	private String descr;

	public Favorite(long id, String url, String descr) {
		this.id = id;
		this.url = url;
		this.descr = descr;
	}

	public long getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getDescr() {
		return descr;
	}
}
