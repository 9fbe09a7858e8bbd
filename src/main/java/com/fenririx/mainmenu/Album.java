/*
 * Plain bean with package-visible fields and a getter and setter for each. Nothing is validated,
 * so any field stays null until it is set.
 */
package com.fenririx.mainmenu;

/**
 * One album of a friend or page: its id, name and cover picture, and its owner's id and name.
 */
public class Album {
	/**
	 * The fields are package-visible, so classes of com.fenririx.mainmenu can read and write them
	 * without the accessors.
	 */
	String album_id;
	String album_name;
	String album_picurl;
	String owner_id;
	String owner_name;

	public String getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	public String getAlbum_name() {
		return album_name;
	}

	public void setAlbum_name(String album_name) {
		this.album_name = album_name;
	}

	public String getAlbum_picurl() {
		return album_picurl;
	}

	public void setAlbum_picurl(String album_picurl) {
		this.album_picurl = album_picurl;
	}

	public String getOwner_id() {
		return owner_id;
	}

	public void setOwner_id(String owner_id) {
		this.owner_id = owner_id;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}
}
