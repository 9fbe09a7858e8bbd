/*
 * Builds ContactProfile records for friends, either empty or from a full set of stored values.
 * Each constructor makes a fresh photo-URL builder, so no two records share one.
 */
package com.fenririx.utility;

public class FriendProfile extends ContactProfile {
	
	public FriendProfile(){
		photourlist = new StringBuilder();
	}

	/**
	 * Copies every given value, including id and isChecked. The photo-URL string is appended to a
	 * new builder; per StringBuilder, a null string appends the text "null".
	 */
	public FriendProfile(String id, String fname, String uid, String profilePic,String profilePicMedium,
			int photolimit, String ischecked, String isCheckAll, String isCheckProfile,
			String isCheckCover, String isCheckTimeline, String isCheckMobile,String isCheckAllOther,
			int noPhotoDownload,String photourlist, String issuggested,String isautosave) {
		this.id = id;
		this._uid = uid;
		this.profilepic = profilePic;
		ProfilepicMedium = profilePicMedium;
		this.Photolimit = photolimit;
		this._name = fname;
		this.isCheckAll = isCheckAll;
		this.isCheckProfile = isCheckProfile;
		this.isCheckCover = isCheckCover;
		this.isCheckTimeline = isCheckTimeline;
		this.isCheckMobile = isCheckMobile;
		this.isCheckAllOther = isCheckAllOther;
		this.isChecked = ischecked;
		this.photourlist = new StringBuilder();
		this.NO_Photodownloaded = noPhotoDownload;
		this.photourlist.append(photourlist);
		this.isAutoSave = isautosave;
		this.isSuggestedFriend =issuggested ;

		
	}

	/**
	 * Same as the longer constructor but without id and isChecked: id stays null and isChecked
	 * keeps its default "false". Note that uid comes first here, not third.
	 */
	public FriendProfile(String uid, String fname, String profilePic,
		String profilePicMedium,int photolimit, String isCheckAll,String isCheckProfile, String isCheckCover,
		String isCheckTimeline, String isCheckMobile,String isCheckAllOther,
		int noPhotoDownload,String photourlist, String issuggested,String isautosave) {
		this._uid = uid;
		this.profilepic = profilePic;
		ProfilepicMedium = profilePicMedium;
		this.Photolimit = photolimit;
		this._name = fname;
		this.isCheckAll = isCheckAll;
		this.isCheckProfile = isCheckProfile;
		this.isCheckCover = isCheckCover;
		this.isCheckTimeline = isCheckTimeline;
		this.isCheckMobile = isCheckMobile;
		this.isCheckAllOther = isCheckAllOther;
		this.photourlist = new StringBuilder();
		this.NO_Photodownloaded = noPhotoDownload;
		this.photourlist.append(photourlist);
		this.isSuggestedFriend =issuggested ;
		this.isAutoSave = isautosave;

		
	}
}
