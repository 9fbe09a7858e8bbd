/*
 * Holder with setters only: there are no getters, so only code of this package can read the
 * fields.
 */
package com.fenririx.mainmenu;

/**
 * A Facebook contact as the contact providers collect it: id, name and picture path.
 */
public class Buddy {
	String facebookId;
	String name;
	String imagePath;

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
}
