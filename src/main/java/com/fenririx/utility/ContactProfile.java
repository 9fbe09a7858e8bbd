/*
 * Holds one contact's record: ids, a name, picture URLs, a photo limit and download count, a
 * builder of photo URLs, and a set of on/off options. Most options are kept as the strings "true"
 * and "false" rather than booleans, so callers compare text; only showSettings and isupdated are
 * real booleans. Fields are public and also have getter/setter pairs, so both paths read and
 * change the same state. FriendProfile and GroupProfile fill the record through their
 * constructors.
 */
package com.fenririx.utility;

public class ContactProfile {
	public String id;
	public String _uid;
	public String _name;
	public String profilepic;
	public String ProfilepicMedium;
	/**
	 * A fresh record allows 50 photos until setPhotolimit changes it, and counts 0 downloaded.
	 */
	public int Photolimit = 50;
	public int NO_Photodownloaded = 0;
	/**
	 * Null by default. Each subclass constructor shown creates a builder, but a plain
	 * ContactProfile returns null from getPhotourlist until one is set.
	 */
	public StringBuilder photourlist = null;
	/**
	 * String flags: only isCheckProfile starts as "true", and every other one starts as "false".
	 * Code reading them must match the exact text.
	 */
	public String isChecked="false",isCheckAll="false",isCheckProfile="true",isCheckCover="false",
			isCheckTimeline="false",isCheckMobile="false",isCheckAllOther="false",isTempChecked="false",isAutoSave="false";
	public boolean showSettings = true;
	public String isSuggestedFriend = "false";
	public boolean isupdated = false;
	/**
	 * Package-private and set by no constructor shown, so it reads 0 until setFriendlistIndexId is
	 * called.
	 */
	int FriendlistIndexId;
	
	

	/**
	 * getIsSuggestedFriend and isSuggestedFriend return the same field, and both setters write it,
	 * so either pair gives the same result.
	 */
	public String getIsSuggestedFriend() {
		return isSuggestedFriend;
	}

	public void setIsSuggestedFriend(String isSuggestedFriend) {
		this.isSuggestedFriend = isSuggestedFriend;
	}


	public int getFriendlistIndexId() {
		return FriendlistIndexId;
	}

	public void setFriendlistIndexId(int friendId) {
		this.FriendlistIndexId = friendId;
	}

	public boolean isShowSettings() {
		return showSettings;
	}

	public void setShowSettings(boolean showSettings) {
		this.showSettings = showSettings;
	}

	public String isSuggestedFriend() {
		return isSuggestedFriend;
	}

	public void setSuggestedFriend(String isSuggestedFriend) {
		this.isSuggestedFriend = isSuggestedFriend;
	}

	public String getIsAutoSave() {
		return isAutoSave;
	}

	public void setIsAutoSave(String isAutoSave) {
		this.isAutoSave = isAutoSave;
	}

	/**
	 * A real boolean, unlike the string flags, so it starts false with no text comparison needed.
	 */
	public boolean isIsupdated() {
		return isupdated;
	}

	public void setIsupdated(boolean isupdated) {
		this.isupdated = isupdated;
	}

	public String getProfilepicMedium() {
		return ProfilepicMedium;
	}

	public void setProfilepicMedium(String profilepicMedium) {
		ProfilepicMedium = profilepicMedium;
	}

	public String getIsTempChecked() {
		return isTempChecked;
	}

	public StringBuilder getPhotourlist() {
		return photourlist;
	}

	public void setPhotourlist(StringBuilder photourlist) {
		this.photourlist = photourlist;
	}

	public void setIsTempChecked(String isTempChecked) {
		this.isTempChecked = isTempChecked;
	}

	public int getNO_Photodownloaded() {
		return NO_Photodownloaded;
	}

	public void setNO_Photodownloaded(int nO_Photodownloaded) {
		NO_Photodownloaded = nO_Photodownloaded;
	}

	public String getProfilepic() {
		return profilepic;
	}

	public void setProfilepic(String profilepic) {
		this.profilepic = profilepic;
	}

	public String getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(String isChecked) {
		this.isChecked = isChecked;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getPhotolimit() {
		return Photolimit;
	}

	public void setPhotolimit(int photolimit) {
		Photolimit = photolimit;
	}

	public String get_uid() {
		return _uid;
	}

	public void set_uid(String _uid) {
		this._uid = _uid;
	}

	public String get_name() {
		return _name;
	}

	public void set_name(String _name) {
		this._name = _name;
	}

	public String getIsCheckAll() {
		return isCheckAll;
	}

	public void setIsCheckAll(String isCheckAll) {
		this.isCheckAll = isCheckAll;
	}

	public String getIsCheckProfile() {
		return isCheckProfile;
	}

	public void setIsCheckProfile(String isCheckProfile) {
		this.isCheckProfile = isCheckProfile;
	}

	public String getIsCheckCover() {
		return isCheckCover;
	}

	public void setIsCheckCover(String isCheckCover) {
		this.isCheckCover = isCheckCover;
	}

	public String getIsCheckTimeline() {
		return isCheckTimeline;
	}

	public void setIsCheckTimeline(String isCheckTimeline) {
		this.isCheckTimeline = isCheckTimeline;
	}

	public String getIsCheckMobile() {
		return isCheckMobile;
	}

	public void setIsCheckMobile(String isCheckMobile) {
		this.isCheckMobile = isCheckMobile;
	}

	public String getIsCheckAllOther() {
		return isCheckAllOther;
	}

	public void setIsCheckAllOther(String isCheckAllOther) {
		this.isCheckAllOther = isCheckAllOther;
	}

}
