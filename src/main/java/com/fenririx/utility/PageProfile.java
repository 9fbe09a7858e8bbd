package com.fenririx.utility;

public class PageProfile extends ContactProfile {
	
	/**
	 * photourlist always starts non-null, so later appends need no null check.
	 */
	public PageProfile() {
		photourlist = new StringBuilder();
	}
	/**
	 * Unlike the other full constructor, this one also sets id and isChecked. Name comes before
	 * uid here and after it in the other one.
	 */
	public PageProfile(String mCheck_id, String mName, String mUid, String mPath , String mPathMedium, int mPhotoLimit, String isChecked,String isChecAll, String isCheProfiled,String isChecCover,String isChecTimeline,String isCheOther,int mPhotoCount,String purl,String isautosave ) {
		id = mCheck_id;
		_uid = mUid;
		Photolimit = mPhotoLimit;
		_name = mName;
		profilepic = mPath;
		ProfilepicMedium = mPathMedium;
		this.isCheckAll = isChecAll;
	    this.isCheckProfile = isCheProfiled;
	    this.isCheckCover = isChecCover;
	    this.isCheckTimeline=isChecTimeline;
		this.isCheckAllOther =	isCheOther; 
	    this.isChecked = isChecked;
	    NO_Photodownloaded=mPhotoCount;
		// StringBuilder.append(null) appends the text "null", so a null purl leaves "null" in
		// photourlist.
		photourlist = new StringBuilder();
		photourlist.append(purl);
		isAutoSave=isautosave;
	}
	
	public PageProfile(String mUid, String mName, String mPath , String mPathMedium, int mPhotoLimit, String isChecAll, String isCheProfiled,String isChecCover,String isChecTimeline,String isCheOther,int mPhotoCount,String purl, String isautosave ) {
		
		_uid = mUid;
		Photolimit = mPhotoLimit;
		profilepic = mPath;
		ProfilepicMedium = mPathMedium;
		_name = mName;
	    this.isCheckAll = isChecAll;
	    this.isCheckProfile = isCheProfiled;
	    this.isCheckCover = isChecCover;
		this.isCheckTimeline=isChecTimeline;
	    this.isCheckAllOther =	isCheOther; 
	    NO_Photodownloaded=mPhotoCount;
		photourlist = new StringBuilder();
		photourlist.append(purl);
		isAutoSave = isautosave; 
	}

}
