/*
 * ContactProfile subclass that adds only constructors filling inherited fields. Each constructor
 * gives photourlist its own new StringBuilder. The two full constructors seed it with photourl and
 * copy the download count and the auto-save flag. The shorter full constructor leaves id and
 * isChecked unset.
 */
package com.fenririx.addtolist;

import com.fenririx.utility.ContactProfile;

public class SuggestedFriendProfile extends ContactProfile
{
  public SuggestedFriendProfile()
  {
	photourlist=new StringBuilder(); 
  }
  public SuggestedFriendProfile(String id,String _name,String _uid,String Profilepic,String ProfilepicMedium,int Photolimit,String isChecked,String isCheckAll,String isCheckProfile,String isCheckCover,String isCheckTimeline,String isCheckMobile,String isCheckAllOther,int no_photodownload,String photourl,String IsAutoSave)
  {
	  this.id=id;
	  this._uid=_uid;
	  this.profilepic=Profilepic;
	  this.ProfilepicMedium=ProfilepicMedium;
	  this.Photolimit=Photolimit;
		this._name=_name;
		this.isCheckAll=isCheckAll;
		this.isCheckProfile=isCheckProfile;
		this.isCheckCover=isCheckCover;
		this.isCheckTimeline=isCheckTimeline;
		this.isCheckMobile=isCheckMobile;
		this.isCheckAllOther=isCheckAllOther;
		this.isChecked=isChecked;
		// StringBuilder.append writes "null" when photourl is null, so the buffer is never left
		// empty by a null argument.
		photourlist=new StringBuilder();
		NO_Photodownloaded=no_photodownload;
		photourlist.append(photourl);
		isAutoSave=IsAutoSave;
		
  }
  /**
   * Same as the constructor above, but without id and isChecked, which keep whatever
   * ContactProfile gives them.
   */
  public SuggestedFriendProfile(String _uid,String _name,String Profilepic,String ProfilepicMedium,int Photolimit,String isCheckAll,String isCheckProfile,String isCheckCover,String isCheckTimeline,String isCheckMobile,String isCheckAllOther,int no_photodownload,String photourl,String IsAutoSave)
  {
	  this._uid=_uid;
	  this.profilepic=Profilepic;
	  this.ProfilepicMedium=ProfilepicMedium;
	  this.Photolimit=Photolimit;
	  this._name=_name;
	  this.isCheckAll=isCheckAll;
	  this.isCheckProfile=isCheckProfile;
	  this.isCheckCover=isCheckCover;
	  this.isCheckTimeline=isCheckTimeline;
	  this.isCheckMobile=isCheckMobile;
	  this.isCheckAllOther=isCheckAllOther;
	  photourlist=new StringBuilder();
		NO_Photodownloaded=no_photodownload;
		photourlist.append(photourl);
		isAutoSave=IsAutoSave;
  }
}
