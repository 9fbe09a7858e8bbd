/*
 * Shows a dialog for one contact where the user picks which photo categories to save, turns
 * auto-save on or off, and sets a photo limit. onCreate copies the ContactProfile's string flags
 * into fields with getProfileinfo, shows or hides checkboxes by type with setView, and fills them
 * with setUserData. onClick keeps the "all" box in step with the single-category boxes, and the
 * seek bar listener keeps photolimit current. Savedata writes the checkbox states back to the
 * contact only when the contact is marked updated, sets a static flag on a list class chosen by
 * type, and asks the hosting AddToList's adapter to redraw the row. Flags are the strings "true"
 * or "false", and the context must be an AddToList because it is cast to one.
 */
package com.fenririx.addtolist;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenririx.utility.ContactProfile;
import com.fenririx.utility.ImageLoader;

import mig.com.facebookphotogrid.R;

public class FriendSettingDialog extends Dialog implements android.view.View.OnClickListener{
ContactProfile contact;
String FriendName,Picurl;
LinearLayout layoutForBackground;
RelativeLayout layoutForPhotoAlbums;
TextView Username,Photolimittext;
ImageView Profilepic;
CheckBox Checkbox_all,Checkbox_allother,Checkbox_Mobile,Checkbox_Coverphoto,Checkbox_Timeline,Checkbox_Profilepic,Checkbox_isAutoSave;
ImageLoader imageloader;
SeekBar seekbar;
String FBID;
/**
 * Copies of the contact's flags as strings, each tested with compareTo("true"); they must be
 * non-null by the time setUserData runs, or compareTo throws.
 */
String isCheckAll,isCheckProfile,isCheckCover,isCheckTimeline,isCheckAllOther,isCheckMobile,isChecked,isAutoSave,isEnabled;
/**
 * Photo limit: 150 means "all", while dragging keeps it at 5 or more and shows anything above 100
 * as "100+".
 */
int photolimit;
/**
 * Holds the last progress above 100, or 0 otherwise, so onStopTrackingTouch knows whether to snap
 * to 150.
 */
int lastprogress=0;
int ID;
/**
 * Selects the checkbox layout in setView, the background, the flag rules in setUserData and which
 * list class Savedata flags; values 1 to 4 are handled.
 */
int type;
Context context;
/**
 * Row position handed back to the adapter's updateView after saving.
 */
int grouppos,childpos;
/**
 * Only stores the arguments; widgets do not exist until onCreate.
 */
public FriendSettingDialog(Context context, int type,ContactProfile contact,int grouppos,int childpos) {
		super(context);
		 this.context= context;
			this.type=type;
		 this.grouppos=grouppos;
		 this.childpos=childpos;
		this.contact=contact;
	}
/**
 * Snapshots the contact's values into fields; isEnabled comes from the contact's isChecked value.
 */
public void getProfileinfo(ContactProfile contact){
	
	this.FriendName=contact.get_name();
	this.Picurl= contact.getProfilepic();
	this.FBID= contact.get_uid();
	this.isCheckAll=contact.getIsCheckAll();
	this.isCheckProfile= contact.getIsCheckProfile();
	this.isCheckCover= contact.getIsCheckCover();
	this.isCheckMobile=contact. getIsCheckMobile();
	this.isCheckTimeline=contact. getIsCheckTimeline();
	this.isCheckAllOther=contact. getIsCheckAllOther();
	this.photolimit=contact. getPhotolimit();
	this.isEnabled= contact.getIsChecked();
	this.isAutoSave=contact. getIsAutoSave();
	
	
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// A transparent window background lets the layout's own drawable set the dialog's look.
	getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	// Android requires window features to be requested before setContentView, or the request
	// throws.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.prompt);
	 imageloader=new ImageLoader(context);
	  // Must run before the widgets are filled, since setUserData and the seek bar read these
	  // fields.
	  getProfileinfo(contact);
	   
	 Username=(TextView)findViewById(R.id.textViewForFriendName);
	 Profilepic=(ImageView)findViewById(R.id.imageViewFriendImage);
	 Profilepic.setTag(Picurl);
	 Username.setText(FriendName);
	 // A null or empty URL falls through to the placeholder image.
	 if(Picurl!=null && Picurl.compareTo("")!=0){
	 System.out.println("Part 1");
	 // Only this branch casts the context, so a non-AddToList context fails here only when a
	 // picture URL exists.
	 AddToList activity=(AddToList)context;
	imageloader.DisplayImage(Picurl, activity,Profilepic,45);
	}
	 else  {
		 System.out.println("Part 2");
		  Profilepic.setImageResource(R.drawable.image_place_holder);
	 }
	 
	 Checkbox_all=(CheckBox)findViewById(R.id.checkBoxforAll);
	 Checkbox_allother=(CheckBox)findViewById(R.id.checkBoxForAllOthers_picture);
	 Checkbox_Coverphoto=(CheckBox)findViewById(R.id.checkBoxForCover_picture);
	 Checkbox_Profilepic=(CheckBox)findViewById(R.id.checkBoxForProfile_picture);
	 Checkbox_Timeline=(CheckBox)findViewById(R.id.checkBoxForTimeline_picture);
	 Checkbox_Mobile=(CheckBox)findViewById(R.id.checkBoxForMobileUploads_picture);
	 Checkbox_isAutoSave=(CheckBox)findViewById(R.id.CheckBoxAutoSave);
	 Photolimittext=(TextView)findViewById(R.id.textViewForPhotoLimitValue);
	 layoutForPhotoAlbums=(RelativeLayout)findViewById(R.id.relativeLayoutForPhotoAlbumPrompt);
	 layoutForBackground=(LinearLayout)findViewById(R.id.promptLayoutForSettings);
	 seekbar=(SeekBar)findViewById(R.id.seekBar1);
	 if(this.type==3)
		 layoutForBackground.setBackgroundResource(R.drawable.setting_bg_promt_groups);
	 else
		 layoutForBackground.setBackgroundResource(R.drawable.prompt_bg);
	 // Set before the listener is attached, so this initial value is neither clamped to 5 nor
	 // shown as "100+"; setUserData sets the label text.
	 seekbar.setProgress(photolimit);
	 setView();
	 	 Checkbox_all.setOnClickListener(this);
		 Checkbox_allother.setOnClickListener(this);
		 Checkbox_Coverphoto.setOnClickListener(this);
		 Checkbox_Mobile.setOnClickListener(this);
		 Checkbox_Profilepic.setOnClickListener(this);
		 Checkbox_Timeline.setOnClickListener(this);
		 Checkbox_isAutoSave.setOnClickListener(this);
		 seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				// Any drag marks the contact updated, which is what lets Savedata write anything.
				if(!contact.isIsupdated()){
		        	contact.setIsupdated(true);
		        }
					// Values above 100 snap to 150, which means "all"
					if(lastprogress>100)
					{
						// Example: drag to 120, so onProgressChanged sets lastprogress=120,
						// photolimit=120 and the label to "100+"; on release this snaps to 150 and
						// "all". Releasing at 80 leaves lastprogress 0 and photolimit 80.
						seekbar.setProgress(150);
						photolimit=150;
						Photolimittext.setText("all");
					}
								}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					  System.out.println("Progress value "+progress+"lastProgress"+lastprogress);
					  if(progress >100)
					  {
						  lastprogress=progress;
						  seekbar.setProgress(progress);
					  }
					  else
					  {
						  lastprogress=0;
					  }
					  photolimit=progress;
					 // Clamps only the stored value: progress 2 gives photolimit 5 and label "5"
					 // while the bar still shows 2.
					 if(photolimit<=5)
					 {
						 photolimit=5;
					 }
					 if(photolimit>100){
						 Photolimittext.setText("100"+"+");
					}
					else
						Photolimittext.setText(String.valueOf( photolimit));
					
				}
			});
	 setUserData();
}
/**
 * Type 1 shows four boxes with the mobile box relabelled "All Others" and the all-others box
 * hidden; type 2 shows all five; type 3 hides every category box and the album section. Any other
 * type leaves the inflated layout unchanged.
 */
private void setView() {
	switch(type){
	case 1:{
		if(Checkbox_Profilepic.getVisibility() == View.GONE){
			Checkbox_Profilepic.setVisibility(View.VISIBLE);
		}
		if(Checkbox_Coverphoto.getVisibility() == View.GONE){
			Checkbox_Coverphoto.setVisibility(View.VISIBLE);
		}
		if(Checkbox_Timeline.getVisibility() == View.GONE){
			Checkbox_Timeline.setVisibility(View.VISIBLE);
		}
		if(Checkbox_Mobile.getVisibility() == View.GONE){
			Checkbox_Mobile.setVisibility(View.VISIBLE);
		}
		if(Checkbox_allother.getVisibility() == View.VISIBLE){
			Checkbox_allother.setVisibility(View.GONE);
		}
		if(layoutForPhotoAlbums.getVisibility() == View.GONE){
			layoutForPhotoAlbums.setVisibility(View.VISIBLE);
		}
		Checkbox_Profilepic.setText("Profile Pictures");
		Checkbox_Coverphoto.setText("Cover Pictures");
		Checkbox_Timeline.setText("Timeline Photos");
		Checkbox_Mobile.setText("All Others");
		break;}
	case 2:{
		if(Checkbox_Profilepic.getVisibility() == View.GONE){
			Checkbox_Profilepic.setVisibility(View.VISIBLE);
		}
		if(Checkbox_Coverphoto.getVisibility() == View.GONE){
			Checkbox_Coverphoto.setVisibility(View.VISIBLE);
		}
		if(Checkbox_Timeline.getVisibility() == View.GONE){
			Checkbox_Timeline.setVisibility(View.VISIBLE);
		}
		if(Checkbox_Mobile.getVisibility() == View.GONE){
			Checkbox_Mobile.setVisibility(View.VISIBLE);
		}
		if(Checkbox_allother.getVisibility() == View.GONE){
			Checkbox_allother.setVisibility(View.VISIBLE);
		}
		if(layoutForPhotoAlbums.getVisibility() == View.GONE){
			layoutForPhotoAlbums.setVisibility(View.VISIBLE);
		}
		Checkbox_Profilepic.setText("Profile Pictures");
		Checkbox_Coverphoto.setText("Cover Pictures");
		Checkbox_Timeline.setText("Timeline Photos");
		Checkbox_Mobile.setText("Mobile Uploads");
		Checkbox_allother.setText("All Others");
		break;}
	case 3:{
		if(Checkbox_Profilepic.getVisibility() == View.VISIBLE){
			Checkbox_Profilepic.setVisibility(View.GONE);
		}
		if(Checkbox_Coverphoto.getVisibility() == View.VISIBLE){
			Checkbox_Coverphoto.setVisibility(View.GONE);
		}
		if(Checkbox_Timeline.getVisibility() == View.VISIBLE){
			Checkbox_Timeline.setVisibility(View.GONE);
		}
		if(Checkbox_Mobile.getVisibility() == View.VISIBLE){
			Checkbox_Mobile.setVisibility(View.GONE);
		}
		if(Checkbox_allother.getVisibility() == View.VISIBLE){
			Checkbox_allother.setVisibility(View.GONE);
		}
		if(layoutForPhotoAlbums.getVisibility() == View.VISIBLE){
			layoutForPhotoAlbums.setVisibility(View.GONE);
		}
		break;}
	default:break;}
}
/**
 * Fills the checkboxes from the copied flags. For types 1 and 2, a contact that is enabled but has
 * no category flag set is treated as "all". For example, isEnabled "true" with every other flag
 * "false" sets isCheckAll to "true" and checks every box.
 */
public void setUserData()
{
	
	
	System.out.println("IS CHECK DATA"+isCheckAll);
	switch(type)
	{
	 case 1:
	 {
		 // Type 1 leaves out isCheckMobile because, for this type, the mobile box's state is saved
		 // into the all-others flag.
		 if(isEnabled.compareTo("true")==0 && isCheckAll.compareTo("true")!=0 && isCheckAllOther.compareTo("true")!=0 && isCheckCover.compareTo("true")!=0 && isCheckProfile.compareTo("true")!=0 && isCheckTimeline.compareTo("true")!=0 )
		 {
			  isCheckAll="true"; 
		 }
		break;}
	 case 2:
	 {
		 if(isEnabled.compareTo("true")==0 && isCheckAll.compareTo("true")!=0 && isCheckAllOther.compareTo("true")!=0 && isCheckCover.compareTo("true")!=0 && isCheckMobile.compareTo("true")!=0 && isCheckProfile.compareTo("true")!=0 && isCheckTimeline.compareTo("true")!=0)
		 {
			  isCheckAll="true"; 
		 }
	break; }
	 default:break;
	}
	
		// When "all" is set, every category box is checked, hidden ones included, whatever the
		// single flags say.
		if(isCheckAll.compareTo("true")==0)
		{
			 Checkbox_all.setChecked(true);
			 Checkbox_allother.setChecked(true);
			 Checkbox_Coverphoto.setChecked(true);
			 Checkbox_Profilepic.setChecked(true);
			 Checkbox_Timeline.setChecked(true);
			 Checkbox_Mobile.setChecked(true);	 
		}
		else 
		{
			 
			if(isCheckAllOther.compareTo("true")==0)
			{
				Checkbox_allother.setChecked(true);
			}
			else 
				Checkbox_allother.setChecked(false);
			if(isCheckCover.compareTo("true")==0)
			{
				Checkbox_Coverphoto.setChecked(true);
			}
			else 
				Checkbox_Coverphoto.setChecked(false);
			switch(type){
			// On type 1 the mobile box stands for "All Others", so it reflects isCheckAllOther;
			// types 2 and 4 use isCheckMobile.
			case 1:{
					if(isCheckAllOther.compareTo("true")==0)
					{
						Checkbox_Mobile.setChecked(true);
					}else
							Checkbox_Mobile.setChecked(false);
									break;}
			case 2:
			case 4:{
							if(isCheckMobile.compareTo("true")==0)
							{
								Checkbox_Mobile.setChecked(true);
							}else
									Checkbox_Mobile.setChecked(false);
							break;}
			default:break;
			}
			if(isCheckTimeline.compareTo("true")==0)
			{
				Checkbox_Timeline.setChecked(true);
			}
			else 
				Checkbox_Timeline.setChecked(false);
			
			if(isCheckProfile.compareTo("true")==0)
			{
				Checkbox_Profilepic.setChecked(true);
			}else
				Checkbox_Profilepic.setChecked(false);
			
			
			
			}
		// The seek bar can only be moved while auto-save is on.
		if(isAutoSave.compareTo("true")==0)
		{
			seekbar.setEnabled(true);
		Checkbox_isAutoSave.setChecked(true);
		}
		else{
			seekbar.setEnabled(false);
			Checkbox_isAutoSave.setChecked(false);
		}
		// Here values above 100 other than 150 show as numbers (120 shows "120"), unlike the
		// "100+" shown while dragging.
		if(photolimit==150)
			 Photolimittext.setText("all");
		 else
		Photolimittext.setText(String.valueOf(photolimit));
		
	}
/**
 * Runs after the checkbox has already toggled itself, so isChecked is the new state, and
 * setChecked on the clicked box only repeats it. Any click marks the contact updated. Unchecking a
 * category clears "all"; checking one sets "all" when the other tested boxes are checked too.
 */
@Override
public void onClick(View v) {
	if(!contact.isIsupdated()){
    	contact.setIsupdated(true);
    }
   switch(v.getId()){
   case R.id.CheckBoxAutoSave:{
	   if(Checkbox_isAutoSave.isChecked())
	   {Checkbox_isAutoSave.setChecked(true);
		   seekbar.setEnabled(true);
	   }
	   else
		   {seekbar.setEnabled(false);
		   Checkbox_isAutoSave.setChecked(false);}
		break;}
   // Applies to all five category boxes, including any that setView hid.
   case R.id.checkBoxforAll:{
	   if(Checkbox_all.isChecked())
	   {
		   Checkbox_allother.setChecked(true);
		   Checkbox_Coverphoto.setChecked(true);
		   Checkbox_Profilepic.setChecked(true);
		   Checkbox_Mobile.setChecked(true);
		   Checkbox_Timeline.setChecked(true);
	   }
	   else
	   {
		   Checkbox_allother.setChecked(false);
		   Checkbox_Coverphoto.setChecked(false);
		   Checkbox_Profilepic.setChecked(false);
		   Checkbox_Mobile.setChecked(false);
		   Checkbox_Timeline.setChecked(false);
		   Checkbox_allother.setClickable(true);
	   }
	   break;}
   case R.id.checkBoxForProfile_picture:  
   {
		 if(Checkbox_Profilepic.isChecked())
		 {
			 Checkbox_Profilepic.setChecked(true);
			 if(Checkbox_allother.isChecked() )
			 {
				 // The other four boxes must all be checked before "all" is turned on.
				 if(Checkbox_Timeline.isChecked()&& Checkbox_Mobile.isChecked() && Checkbox_Coverphoto.isChecked())
				 {
				 Checkbox_all.setChecked(true);
				 }
			 }
		 }
		 else
		 {
			 Checkbox_Profilepic.setChecked(false);
			 if(Checkbox_all.isChecked()){
			 Checkbox_all.setChecked(false);
			 }
		 }
	   break;
   } 
   case R.id.checkBoxForTimeline_picture:{  
		 if(Checkbox_Timeline.isChecked())
		 {
			 Checkbox_Timeline.setChecked(true);
			 if(Checkbox_allother.isChecked()  )
			 {
				 if(Checkbox_Profilepic.isChecked()&& Checkbox_Mobile.isChecked() && Checkbox_Coverphoto.isChecked())
				 {
				 Checkbox_all.setChecked(true);
				 }
			 }
		 }
		 else
		 {
			 Checkbox_Timeline.setChecked(false);
			 if(Checkbox_all.isChecked())
			 {
				 Checkbox_all.setChecked(false);
			 }
		 }
		 break;
   } 
   case R.id.checkBoxForAllOthers_picture:{ 
	   System.out.println("123455 checkbox clicked");
		 if(Checkbox_allother.isChecked())
		 {
			 Checkbox_allother.setChecked(true);
			 if(Checkbox_Profilepic.isChecked()  )
			 {
				 if(Checkbox_Mobile.isChecked()&& Checkbox_Coverphoto.isChecked()&& Checkbox_Timeline.isChecked())
				 {
					 Checkbox_all.setChecked(true);
				 }
			 }
		 }
		 else
		 {
			 Checkbox_allother.setChecked(false);
			 if( Checkbox_all.isChecked())
			 {  Checkbox_all.setChecked(false);}
		 }
	   break;
   } 
   case R.id.checkBoxForCover_picture:{
	   System.out.println("Check for cover");
		   if(Checkbox_Coverphoto.isChecked())
		   {
			   Checkbox_Coverphoto.setChecked(true);
			   if(Checkbox_allother.isChecked())
			   {
				   if(Checkbox_Profilepic.isChecked() && Checkbox_Timeline.isChecked())
				   {
					   if(Checkbox_Mobile.isChecked()  && Checkbox_allother.isChecked())
					   {
						   Checkbox_all.setChecked(true); 
					   }
				   }
			   }
		   }
		   else
		   {
			   Checkbox_Coverphoto.setChecked(false);
			   if(Checkbox_all.isChecked())
				 {  Checkbox_all.setChecked(false); }
		   }
		   break;}
   // For type 1 the first test skips the hidden all-others box; for type 2 it requires it. The
   // test after the switch runs for every type and requires the all-others box.
   case R.id.checkBoxForMobileUploads_picture:{
		 if(Checkbox_Mobile.isChecked())
		 {
			 Checkbox_Mobile.setChecked(true);
			 switch(type){
			 case 1:{
				  if(Checkbox_Profilepic.isChecked() && Checkbox_Timeline.isChecked())
				 {
					  if(Checkbox_Coverphoto.isChecked()  )
					  {
						 Checkbox_all.setChecked(true); 
					  }
				 }								 
				 break;}
			 case 2:{
				 if(Checkbox_allother.isChecked() && Checkbox_Profilepic.isChecked() && Checkbox_Timeline.isChecked())
				 {
					  if(Checkbox_Coverphoto.isChecked()  )
					  {
						 Checkbox_all.setChecked(true); 
					  }
				 }
				 break;}
			 default:break;}
			 
		   if(Checkbox_allother.isChecked())
			{
			   if(Checkbox_Profilepic.isChecked())
			    {
				   if(Checkbox_Timeline.isChecked() && Checkbox_Coverphoto.isChecked())
				    {
					   Checkbox_all.setChecked(true); 
				    }
			    }
			}
		 }
		 else
		 {
			 Checkbox_Mobile.setChecked(false);
			 if(Checkbox_all.isChecked())
			 {  Checkbox_all.setChecked(false); 
			 } 
		 }
	   break;
   } 
   default:break;
   }
}
/**
 * Back closes the dialog without calling Savedata, so its state is not copied to the contact's
 * setting fields here.
 */
@Override
public void onBackPressed() {
	super.onBackPressed();
	dismiss();
	
}
/**
 * Copies the dialog state into the contact and refreshes the list row; it does nothing unless a
 * click or drag marked the contact updated.
 */
public void Savedata() {

	if(contact.isIsupdated()){
	// Type 1 flags FacebookPagelist, types 2 and 4 flag Facebookfriendlist, type 3 flags
	// FacebookGrouplist.
	switch(type){
	case 1:{
		if(!FacebookPagelist.isCheckClicked) {
			FacebookPagelist.isCheckClicked = true;
		}
		break;}
	case 2:
	case 4:{
		if(!Facebookfriendlist.isCheckClicked) {
			Facebookfriendlist.isCheckClicked = true;
		}
		break;}
	case 3:{
		if(!FacebookGrouplist.isCheckClicked) {
			FacebookGrouplist.isCheckClicked = true;
		}
		break;}
	default:break;}
	// These locals shadow the fields of the same names, so the fields keep the values loaded in
	// getProfileinfo.
	String isCheckAll;
	String isCheckMobile;
	String isCheckProfile;
	String isCheckCover;
	String isCheckTimeline;
	String isCheckAllOther;
	// A checked "all" box saves every category as "true", whatever the single boxes show.
	if(Checkbox_all.isChecked())
	{
		  isCheckAll="true";
		  isCheckCover="true";
		  isCheckProfile="true";
		  isCheckAllOther="true";
		  isCheckTimeline="true";
		  isCheckMobile="true";
	}
	else
	{isCheckAll="false";
	if(Checkbox_allother.isChecked()){
	isCheckAllOther="true";
	}
	else 
	isCheckAllOther="false";
	if(Checkbox_Coverphoto.isChecked()){
	isCheckCover="true";
	}else 
		isCheckCover="false";
	if(Checkbox_Mobile.isChecked()){
	isCheckMobile="true";
	}else 
		isCheckMobile="false";
	if(Checkbox_Profilepic.isChecked()){
	isCheckProfile="true";
	}else 
		isCheckProfile="false";
	if(Checkbox_Timeline.isChecked()){
	isCheckTimeline="true";
	}else 
		isCheckTimeline="false";
	}
	
	// The contact is enabled when any box is checked; type 1 leaves out the all-others box because
	// setView hides it for that type.
	if(type==1)
	{
	if(Checkbox_all.isChecked() || Checkbox_Coverphoto.isChecked() || Checkbox_Mobile.isChecked() || Checkbox_Profilepic.isChecked() || Checkbox_Timeline.isChecked())
		isEnabled="true";
	else
		isEnabled="false";
	}
	else
	{
		if(Checkbox_all.isChecked() || Checkbox_Coverphoto.isChecked() || Checkbox_allother.isChecked() ||Checkbox_Mobile.isChecked() || Checkbox_Profilepic.isChecked() || Checkbox_Timeline.isChecked())
			isEnabled="true";
		else
			isEnabled="false";
	
	}
	System.out.println("ISENABLed value"+isEnabled);
	if(Checkbox_isAutoSave.isChecked())
	{
		contact.setIsAutoSave("true");
	}
	else
	{
		contact.setIsAutoSave("false");
	}
	contact.setIsChecked(isEnabled);
	// Saves photolimit as it stands, for example 150 after a release above 100, or the contact's
	// own value if the bar was never moved.
	contact.setPhotolimit(photolimit);
	contact.setIsCheckAll(isCheckAll);
	contact.setIsCheckProfile(isCheckProfile);
	contact.setIsCheckCover(isCheckCover);	
	contact.setShowSettings(false);
	contact.setIsCheckMobile(isCheckMobile);
	contact.setIsCheckTimeline(isCheckTimeline);
	// On pages the mobile checkbox is shown as "All Others"
	if(type==1)
	contact.setIsCheckAllOther(isCheckMobile);
	else
	contact.setIsCheckAllOther(isCheckAllOther);
	// The context must be an AddToList; its adapter redraws the row at grouppos and childpos with
	// the new values.
	AddToList context=(AddToList) this.context;
	 context.demoadapter.updateView(contact, grouppos, childpos);
	}
}
}
