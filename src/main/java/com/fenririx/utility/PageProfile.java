/*
 * Describes a page entry as a ContactProfile subtype; its constructors copy ids, name, two picture
 * paths, photo limit, the string check flags, the downloaded-photo count and the auto-save setting
 * into the inherited fields. Each constructor starts photourlist as a new StringBuilder.
 */
package com.fenririx.utility;

public class PageProfile extends ContactProfile {
	
	public PageProfile() {
		photourlist = new StringBuilder();
	}
	/**
	 * Unlike the shorter constructor, this one also sets id and isChecked.
	 */
	public PageProfile(String mId, String mName, String mUid, String mPath , String mPathMedium, int mPhotoLimit, String isChecked,String isCheckAll, String isCheckProfile,String isCheckCover,String isCheckTimeline,String isCheckAllOther,int mPhotoCount,String purl,String isautosave ) {
		id = mId;
		_uid = mUid;
		Photolimit = mPhotoLimit;
		_name = mName;
		profilepic = mPath;
		ProfilepicMedium = mPathMedium;
		this.isCheckAll = isCheckAll;
	    this.isCheckProfile = isCheckProfile;
	    this.isCheckCover = isCheckCover;
	    this.isCheckTimeline=isCheckTimeline;
		this.isCheckAllOther =	isCheckAllOther; 
	    this.isChecked = isChecked;
	    NO_Photodownloaded=mPhotoCount;
		photourlist = new StringBuilder();
		// The URL list starts with purl as its first text.
		photourlist.append(purl);
		isAutoSave=isautosave;
	}
	
	public PageProfile(String mUid, String mName, String mPath , String mPathMedium, int mPhotoLimit, String isCheckAll, String isCheckProfile,String isCheckCover,String isCheckTimeline,String isCheckAllOther,int mPhotoCount,String purl, String isautosave ) {
		
		_uid = mUid;
		Photolimit = mPhotoLimit;
		profilepic = mPath;
		ProfilepicMedium = mPathMedium;
		_name = mName;
	    this.isCheckAll = isCheckAll;
	    this.isCheckProfile = isCheckProfile;
	    this.isCheckCover = isCheckCover;
		this.isCheckTimeline=isCheckTimeline;
	    this.isCheckAllOther =	isCheckAllOther; 
	    NO_Photodownloaded=mPhotoCount;
		photourlist = new StringBuilder();
		photourlist.append(purl);
		isAutoSave = isautosave; 
	}

}
