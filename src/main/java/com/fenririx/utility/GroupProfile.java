/*
 * Builds ContactProfile records for groups. The isCheck* option flags and isSuggestedFriend are
 * never set here, so groups keep the base defaults.
 */
package com.fenririx.utility;

public class GroupProfile extends ContactProfile {
	
	public GroupProfile(){
		photourlist = new StringBuilder();
	}

	/**
	 * Copies id and isChecked as given and puts the photo-URL string into a new builder.
	 */
	public GroupProfile(String id, String name, String _uid,
			String profilePic,String profilePicMedium, int photolimit, String isChecked,
			int noPhotoDownload,String photourlist,String isautosave) {
		this.id = id;
		this._uid = _uid;
		this.profilepic = profilePic;
		ProfilepicMedium = profilePicMedium;
		this.Photolimit = photolimit;
		this._name = name;
		this.isChecked = isChecked;
		this.NO_Photodownloaded = noPhotoDownload;
		this.photourlist = new StringBuilder();
		this.photourlist.append(photourlist);
		this.isAutoSave = isautosave;
		
	}
	
	/**
	 * Takes isChecked before photolimit, the reverse of the other constructor's order, and leaves
	 * id null.
	 */
	public GroupProfile(String _uid,
			String name, String profilePic,String profilePicMedium, String isChecked, int photolimit,
			int noPhotoDownload,String photourlist,String isautosave) {
		this._uid = _uid;
		this.profilepic = profilePic;
		ProfilepicMedium = profilePicMedium;
		this.Photolimit = photolimit;
		this.isChecked = isChecked;
		this._name = name;
		this.NO_Photodownloaded = noPhotoDownload;
		this.photourlist = new StringBuilder();
		this.photourlist.append(photourlist);
		this.isAutoSave = isautosave;

	}

}
