/*
 * Feeds an Android expandable list where each group is a letter (Alphabet) and each child is a
 * Facebook page, friend, group or close-friend profile, picked by the type given to the
 * constructor. Rows are read straight from the matching static header list on AddToList, so every
 * getter and mutator works on state that other screens share. A snapshot of that list, taken at
 * construction, lets the Filter*Query methods rebuild the static list for a search, and lets the
 * addOriginal* methods and ClearData put it back. Child rows toggle selection with a checkbox and
 * open a FriendSettingDialog from their "Settings" label, while letter headers open an
 * AlphabetDialog.
 */
package com.fenririx.mainmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenririx.addtolist.AddToList;
import com.fenririx.addtolist.AlphabetDialog;
import com.fenririx.addtolist.FacebookGrouplist;
import com.fenririx.addtolist.FacebookPagelist;
import com.fenririx.addtolist.Facebookfriendlist;
import com.fenririx.addtolist.FriendSettingDialog;
import com.fenririx.utility.ContactProfile;
import com.fenririx.utility.FriendProfile;
import com.fenririx.utility.GroupProfile;
import com.fenririx.utility.ImageLoader;
import com.fenririx.utility.PageProfile;

import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

public class BuddyAdaptor extends BaseExpandableListAdapter {

    private Context _context;
    
    /**
     * Profile of the row most recently bound or clicked. getChildView and every listener overwrite
     * it, so each listener reloads its own profile by position before using it.
     */
    ContactProfile buddy = null;
    
    /**
     * Filled by takeSnapshot as a new ArrayList holding the same Alphabet objects as the static
     * list. Clearing the static list therefore leaves it intact. ClearData may set it to null.
     */
    private ArrayList<Alphabet> originalAlphabetlist =null;
    /**
     * Selects the backing static list, using the codes listed in takeSnapshot. Any other value
     * gives zero groups and null children.
     */
    int type = 0;
    
    AddToList activity;
    ImageLoader imageLoader;
    
    /**
     * The context must be an AddToList activity, or the cast below throws ClassCastException.
     * listDataHeader is only logged: rows come from the static list chosen by Type.
     */
    public BuddyAdaptor(Context context, ArrayList<Alphabet> listDataHeader, int Type)
    {
        this._context = context;
        
        type = Type;
        
        System.out.println("Buddyadaptor list size"+listDataHeader.size());
        System.out.println("Buddyadaptor close list size"+AddToList.listFBCloseHeader.size());
         
        // Must follow the assignment of type, because takeSnapshot picks its source list from it.
        takeSnapshot();
       
        activity = (AddToList)_context;
        
       imageLoader = new ImageLoader(context);
    }

    /**
     * Replaces the snapshot with a fresh list. For an unknown type the new list stays empty.
     */
    private void takeSnapshot() {
        originalAlphabetlist = null;
        originalAlphabetlist  = new ArrayList<Alphabet>();
        
        // 1 = pages, 2 = friends, 3 = groups, 4 = close friends
        if(type == 1){
     	    originalAlphabetlist .addAll(AddToList.listFBPageHeader);
     	   
        }else if ( type == 2){
        	originalAlphabetlist.addAll(AddToList.listFBContactHeader);
     	    
        }else if ( type == 3){
             originalAlphabetlist.addAll(AddToList.listFBGroupHeader);
     	   
        }else if ( type == 4){
     	    originalAlphabetlist.addAll(AddToList.listFBCloseHeader);
     	  
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
    	
    	   // Nested conditionals choose the static list for type, then index by letter and by
    	   // position. Positions out of range throw IndexOutOfBoundsException from ArrayList.get.
    	   // Type 4 reads the FBFriends of the close-friend letters.
    	   return  (type == 1 ) ? AddToList.listFBPageHeader.get(groupPosition).FBPages.get(childPosition) :
    		       ((type == 2 ) ? AddToList.listFBContactHeader.get(groupPosition).FBFriends.get(childPosition):
    		                    (type == 3) ? AddToList.listFBGroupHeader.get(groupPosition).FBGroups.get(childPosition):
    		                    	    (type == 4) ? AddToList.listFBCloseHeader.get(groupPosition).FBFriends.get(childPosition):null);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are unique only within a group, since the first child of every letter has id 0.
        // hasStableIds reports false to match.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
    	
    	return    (type == 1 ) ? AddToList.listFBPageHeader.get(groupPosition).FBPages.size() :
   		       ((type == 2 ) ? AddToList.listFBContactHeader.get(groupPosition).FBFriends.size():
   		                    (type == 3) ? AddToList.listFBGroupHeader.get(groupPosition).FBGroups.size():
   		                    	    (type == 4) ? AddToList.listFBCloseHeader.get(groupPosition).FBFriends.size():0);
    
    }

    @Override
    public Object getGroup(int groupPosition) {
    	Object obj = null;
    	
    	// Mirrors getChild's type mapping. Case 4 is last, so its missing break falls into
    	// nothing.
    	switch(type){
    	
    	case 1 : obj = AddToList.listFBPageHeader.get(groupPosition);
    	        break;
    	
    	case 2 : obj = AddToList.listFBContactHeader.get(groupPosition);
    	        break;
    	
    	case 3 : obj = AddToList.listFBGroupHeader.get(groupPosition);
    	        break;
    	
    	case 4 : obj = AddToList.listFBCloseHeader.get(groupPosition);
    	        
    	}
    	
    	return obj;         
        
    }

    @Override
    public int getGroupCount() {
    	int size = 0;
    	
    	switch(type){
    	
    	case 1 : size = AddToList.listFBPageHeader.size();
    	        break;
    	
    	case 2 : size = AddToList.listFBContactHeader.size();
    	        break;
    	
    	case 3 : size = AddToList.listFBGroupHeader.size();
    	        break;
    	
    	case 4 :size =  AddToList.listFBCloseHeader.size();
    	        
    	}
    	
    	return size;
       
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    	
    	
    	super.onGroupCollapsed(groupPosition);
    	
    }
    
    
    @Override
    public void onGroupExpanded(int groupPosition) {
  
    	System.out.println("456 group position is"+groupPosition);
    	
       super.onGroupExpanded(groupPosition);
    }
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
         // Children are not selectable; the checkbox handles selection
         return false;
    }

    
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
       
         LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         
         Viewholder viewholder;
         
         // A row is inflated and its four views cached in a Viewholder tag only when no recycled
         // view is offered. Recycled rows reuse the stored holder.
         if ( convertView == null){
        	 
        	 
        	 convertView = inflater.inflate(R.layout.buddylayout, null);
        	 
        	 viewholder = new Viewholder();
        	 
        	 viewholder.profileimage = (ImageView) convertView.findViewById(R.id.Profileview);
        	 
        	 viewholder.username = (TextView) convertView.findViewById(R.id.text_Name);
        	 
        	 viewholder.checkbox = (CheckBox) convertView.findViewById(R.id.Profilecheckbox);
        	 
        	 viewholder.PhotolimitText = (TextView) convertView.findViewById(R.id.textViewForPhotoLimit);
        	 
        	 convertView.setTag(viewholder);
         }
         else{
        	 viewholder = (Viewholder) convertView.getTag();
         }
    	
         
         
         
         // Hidden first because a recycled row may still show the label of a checked profile. Only
         // checked rows turn it back on below.
         viewholder.PhotolimitText.setVisibility(View.INVISIBLE);
         
         // Type 4 rows are FriendProfile objects, like type 2. With an unknown type, buddy keeps
         // the previously bound profile.
         if ( type == 1){
        	 buddy = (PageProfile)getChild(groupPosition, childPosition);
         }
         else if (type == 2 || type == 4){
        	 buddy = (FriendProfile)getChild(groupPosition, childPosition);
         }
         else if ( type == 3){
        	 buddy = (GroupProfile)getChild(groupPosition, childPosition);
         }
        
         String name = "";
         
         // Long names are shortened: a 25-character name becomes its first 16 characters plus
         // "...", 19 characters in all. Names of 19 characters or fewer are shown trimmed.
         if(buddy.get_name().length() > 19){
        	 name = buddy.get_name().trim().substring(0, 16)+"...";
         }else{
        	 name = buddy.get_name().trim();
         }
         
         final String picurl =buddy.getProfilepic();
         
         // The checked state is stored as a string, so only the exact value "true" ticks the box
         // and shows the "Settings" label.
         if(buddy.getIsChecked().compareTo("true") == 0){
        	 viewholder.checkbox.setChecked(true);
        	 viewholder.PhotolimitText.setText("Settings");
             viewholder.PhotolimitText.setVisibility(View.VISIBLE);
             
         }
         else{
        	 viewholder.checkbox.setChecked(false);
         }
         final int grouppos = groupPosition;
         
         viewholder.username.setText(name);
         
         viewholder.profileimage.setTag(picurl);
         
         // A null or empty URL shows the placeholder drawable. Any other URL goes to ImageLoader
         // together with the activity and the image view.
         if(picurl != null  && picurl.compareTo("") != 0)
         {
           
        	 imageLoader.DisplayImage(picurl, activity, viewholder.profileimage, 45);
             
         }
         else{
            viewholder.profileimage.setImageResource(R.drawable.image_place_holder);
           
         }
         
          final Viewholder holderView = viewholder;
          
          // Android has already toggled the box when this runs, so isChecked gives the new state.
          // The listener raises the matching list screen's isCheckClicked flag, reloads the row's
          // profile and writes that state into it.
          viewholder.checkbox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 if(type == 1)
				 {
		        	 if(!FacebookPagelist.isCheckClicked) FacebookPagelist.isCheckClicked = true;
					 buddy = (PageProfile) getChild(grouppos, childPosition);
				 }
				 else if (type == 2 || type == 4){
		        	 if(!Facebookfriendlist.isCheckClicked) Facebookfriendlist.isCheckClicked = true;
					 buddy = (FriendProfile) getChild(grouppos, childPosition);
				 }
				 else if ( type == 3){
		        	 if(!FacebookGrouplist.isCheckClicked) FacebookGrouplist.isCheckClicked = true;
					 buddy = (GroupProfile) getChild(grouppos, childPosition);
				 }
				
				if(holderView.checkbox.isChecked())
				{
					
					// Checking stamps the current defaults from AddToList on the profile: the
					// photo limit, and auto-save as "true" or "false". The settings prompt is
					// requested only when auto-save is off.
					buddy.setIsChecked("true");
					buddy.setPhotolimit(AddToList.DefaultPhotolimit);
					buddy.setIsAutoSave(String.valueOf(AddToList.IsAutoSaveon));
					
					
					
					if(!AddToList.IsAutoSaveon){
						
						buddy.setShowSettings(true);
					}
					else{
						buddy.setShowSettings(false);
					}
				}
				 else{
					
					// Unchecking resets both flags but leaves the photo limit and showSettings as
					// they were.
					buddy.setIsAutoSave("false");
					buddy.setIsChecked("false");
				}
				
				 
				// Marked updated in both cases. The redraw that follows shows or hides the
				// "Settings" label through getChildView.
				buddy.setIsupdated(true);
				
				 notifyDataSetChanged();
					
			}
		});
          
          // Returning true for every action keeps the touch stream on this label, which is what
          // delivers ACTION_UP after ACTION_DOWN. ACTION_DOWN sets the pressed background, and
          // ACTION_UP or ACTION_CANCEL restores the normal one.
          viewholder.PhotolimitText.setOnTouchListener(new View.OnTouchListener() {
  			
  			@Override
  			public boolean onTouch(View v, MotionEvent event) {
                   
  				switch(event.getAction()){
  				
  				case MotionEvent.ACTION_DOWN: 
  					
  					((TextView)v).setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.photo_limit_bg_selection));
  					break;
  					
  				case MotionEvent.ACTION_MOVE:
  					
  					
  					break;
  					
  				case MotionEvent.ACTION_UP : 
  					
  					((TextView)v).setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.photo_limit_bg));
  					
  					// Any type other than 1, 2 and 4 falls to the last branch and is read as a
  					// group.
  					if(type == 1){
						
  						buddy = (PageProfile) getChild(grouppos, childPosition);
					}
					else if (type == 2 ) {
						buddy = (FriendProfile) getChild(grouppos, childPosition);
					}
                    else if (type == 4){
						
                    	// Close friends are edited through their entry in the full friend list
                    	ContactProfile cbuddy = (FriendProfile) getChild(grouppos, childPosition);
  						// A close-friend row stores the index of the same person in
  						// AddToList.friendlist. The dialog therefore edits that list's profile,
  						// not the close-list entry. An index outside friendlist throws.
  						int index = cbuddy.getFriendlistIndexId();
  						
  						System.out.println("AIMS VALUE IS"+index);
  						buddy = AddToList.friendlist.get(index);
  						
  						System.out.println("AIMS NAME "+buddy.get_name());
                    }
					else  {
						buddy = (GroupProfile) getChild(grouppos, childPosition);
					}
					
					System.out.println("Friend in stetting dialog"+buddy.getId()+buddy.get_uid());
					final FriendSettingDialog fdialog = new FriendSettingDialog(_context, type, buddy, grouppos, childPosition);
					
					fdialog.setCanceledOnTouchOutside(true);
					   
					// Cancelling saves the dialog's data through Savedata. This includes a touch
					// outside the dialog, since that is enabled above.
					fdialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
          				  public void onCancel(DialogInterface dialog)
          				  {
          				    
          				  fdialog.Savedata();
          				  }
          			   });
					
					fdialog.show();
					
  					break;
  				
  				case MotionEvent.ACTION_CANCEL:
  					((TextView)v).setBackgroundDrawable(_context.getResources().getDrawable(R.drawable.photo_limit_bg));
  				}
                
  				
  				return true;
  			}
  		});
          
         
         return convertView;
    }

    /**
     * Holds one row's views in the convertView tag, so recycled rows skip findViewById.
     */
    class Viewholder{
    	ImageView profileimage ;
    	TextView username;
    	CheckBox checkbox;
    	TextView  PhotolimitText;
    }
    
    
    
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
         // No holder is used for headers, so the button is looked up on every call. The cast
         // relies on the static header lists holding Alphabet objects.
         Alphabet alphabet = (Alphabet)getGroup(groupPosition);
         if (convertView == null) {
              LayoutInflater inflater = (LayoutInflater) this._context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              convertView = inflater.inflate(R.layout.list_group, null);
         }
         
         Button lblListHeader = (Button) convertView.findViewById(R.id.lblListHeader);
         char headerTitle = alphabet.getAlphabet();
         lblListHeader.setTypeface(null, Typeface.BOLD);
         
         lblListHeader.setText(""+headerTitle);
         
         // Tapping a letter opens an AlphabetDialog for this adapter's type, in the Transparent
         // style.
         lblListHeader.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				AlphabetDialog dialog = new AlphabetDialog(_context, type,R.style.Transparent);
				
			
				dialog.show();
			}
		});
         
         
         return convertView;
    }
    
    public void updateData(){
    	// A refresh may have added letters to the static list: the snapshot is taken again.
    	takeSnapshot();
    	System.out.println("Group count before"+getGroupCount());
    	
    	// Notifying after the new snapshot makes the list re-read getGroupCount and the rows from
    	// the static list.
    	notifyDataSetChanged();
    	
	    	System.out.println("Group count after"+getGroupCount());
    	
    	
    }
    
    
    
    /**
     * Writes a profile back into the static list at the given letter and position, cast to the
     * subclass for type. A profile of the wrong class throws ClassCastException. A redraw follows.
     */
    public void updateChild(ContactProfile contact,int groupPosition,int childPosition){
    	
    	switch(type){
    	
    	case 1 : AddToList.listFBPageHeader.get(groupPosition).FBPages.set(childPosition,(PageProfile) contact);
    	        break;
    	
    	case 2 : AddToList.listFBContactHeader.get(groupPosition).FBFriends.set(childPosition,(FriendProfile) contact);
    	        break;
    	
    	case 3 : AddToList.listFBGroupHeader.get(groupPosition).FBGroups.set(childPosition,(GroupProfile) contact);
    	        break;
    	
    	case 4 :AddToList.listFBCloseHeader.get(groupPosition).FBFriends.set(childPosition,(FriendProfile) contact);
    	        
    	}
    	
    	 notifyDataSetChanged();
    }
    
/**
 * Rebuilds listFBContactHeader from the snapshot, so it fits only an adapter of type 2. Names and
 * the query are lowercased. Letters with no match are dropped. Kept letters are new Alphabet
 * objects that hold the same profile objects.
 */
public void FilterFriendQuery(CharSequence query){
    	
    
    	
    	
    	// The static list is emptied before the snapshot is read. This only works because the
    	// snapshot is a separate list.
    	AddToList.listFBContactHeader.clear();
    	
    	if(query.equals("")){
    		
    		AddToList.listFBContactHeader.addAll(originalAlphabetlist);
    		
    	}else{
    		
    		String lowerQuery = query.toString().toLowerCase();
    		for(Alphabet letter:originalAlphabetlist){
    			
    			ArrayList<FriendProfile> friends = letter.getFBFriends();
    			
    			ArrayList<FriendProfile> newList = new ArrayList<FriendProfile>();
    			
    			for(FriendProfile friend:friends){
    				
    				// A substring test on lowercased names: query "An" becomes "an", keeping
    				// "Anna" and "Brian" and dropping "Alex". A letter whose friends all fail the
    				// test is skipped.
    				if(friend.get_name().toLowerCase().contains(lowerQuery)){
    					newList.add(friend);
    				}
    			}
    			
    			if(newList.size() > 0){
    				
    				Alphabet filteredLetter = new Alphabet();
    				filteredLetter.setAlphabet(letter.getAlphabet());
    				filteredLetter.setFBFriends(newList);
    				
    				AddToList.listFBContactHeader.add(filteredLetter);
    			}
    		}
    	}
    	
    	notifyDataSetChanged();
    }

/**
 * Restores the static friend list from the snapshot without notifying, so the caller must call
 * notifyDataSetChanged before the view changes. The three methods below do the same for close
 * friends, pages and groups.
 */
public void AddOriginalFriendlist(){
	AddToList.listFBContactHeader.clear();
	 AddToList.listFBContactHeader.addAll(originalAlphabetlist);
}

public void addOriginalCloseFriendlist(){

	AddToList.listFBCloseHeader.clear();
	AddToList.listFBCloseHeader.addAll(originalAlphabetlist);
	
}

public void addOriginalPagelist(){

	AddToList.listFBPageHeader.clear();
	
    AddToList.listFBPageHeader.addAll(originalAlphabetlist);
}

public void addOriginalGrouplist(){
	
	AddToList.listFBGroupHeader.clear();
	AddToList.listFBGroupHeader.addAll(originalAlphabetlist);
	
}
    	
/**
 * Follows the same steps as FilterFriendQuery over FBGroups and listFBGroupHeader, so it fits only
 * a type 3 adapter.
 */
public void FilterGroupQuery(CharSequence query){
	
    
	
	
	AddToList.listFBGroupHeader.clear();
	
	if(query.equals("")){
		
		AddToList.listFBGroupHeader.addAll(originalAlphabetlist);
		
	}else{
		
		String lowerQuery = query.toString().toLowerCase();
		for(Alphabet letter:originalAlphabetlist){
			
			ArrayList<GroupProfile> groups = letter.getFBGroups();
			
			ArrayList<GroupProfile> newList = new ArrayList<GroupProfile>();
			
			for(GroupProfile group:groups){
				
				if(group.get_name().toLowerCase().contains(lowerQuery)){
					newList.add(group);
				}
			}
			
			if(newList.size() > 0){
				
				Alphabet filteredLetter = new Alphabet();
				filteredLetter.setAlphabet(letter.getAlphabet());
				filteredLetter.setFBGroups(newList);
				
				AddToList.listFBGroupHeader.add(filteredLetter);
			}
		}
	}
	
	notifyDataSetChanged();
}

/**
 * Follows the same steps over FBPages and listFBPageHeader, so it fits only a type 1 adapter.
 */
public void FilterPageQuery(CharSequence query){
	
    
	
	
	AddToList.listFBPageHeader.clear();
	
	if(query.equals("")){
		
		AddToList.listFBPageHeader.addAll(originalAlphabetlist);
		
	}else{
		
		String lowerQuery = query.toString().toLowerCase();
		for(Alphabet letter:originalAlphabetlist){
			
			ArrayList<PageProfile> pages = letter.getFBPages();
			
			ArrayList<PageProfile> newList = new ArrayList<PageProfile>();
			
			for(PageProfile page:pages){
				
				if(page.get_name().toLowerCase().contains(lowerQuery)){
					newList.add(page);
				}
			}
			
			if(newList.size() > 0){
				
				Alphabet filteredLetter = new Alphabet();
				filteredLetter.setAlphabet(letter.getAlphabet());
				filteredLetter.setFBPages(newList);
				
				AddToList.listFBPageHeader.add(filteredLetter);
			}
		}
	}
	
	notifyDataSetChanged();
}


/**
 * Follows the same steps over close-friend letters and listFBCloseHeader, so it fits only a type 4
 * adapter.
 */
public void FilterCloseFriendQuery(CharSequence query){
	
    
	
	
	AddToList.listFBCloseHeader.clear();
	
	if(query.equals("")){
		
		AddToList.listFBCloseHeader.addAll(originalAlphabetlist);
		
	}else{
		
		String lowerQuery = query.toString().toLowerCase();
		for(Alphabet letter:originalAlphabetlist){
			
			ArrayList<FriendProfile> friends = letter.getFBFriends();
			
			ArrayList<FriendProfile> newList = new ArrayList<FriendProfile>();
			
			for(FriendProfile friend:friends){
				
				if(friend.get_name().toLowerCase().contains(lowerQuery)){
					newList.add(friend);
				}
			}
			
			if(newList.size() > 0){
				
				Alphabet filteredLetter = new Alphabet();
				filteredLetter.setAlphabet(letter.getAlphabet());
				filteredLetter.setFBFriends(newList);
				
				AddToList.listFBCloseHeader.add(filteredLetter);
			}
		}
	}
	
	notifyDataSetChanged();
}

/**
 * Restores the static list from the snapshot for types 4 and 2, then drops the snapshot. Types 1
 * and 3 only drop it. No change notification is sent.
 */
public void ClearData(){

	if(type == 4){
		
		// The close list is restored whenever the snapshot has entries, even if a filter emptied it.
		if(AddToList.listFBCloseHeader != null && originalAlphabetlist.size() > 0){
			
			System.out.println("APPLOG Close Friend Addded"+originalAlphabetlist.size());
			AddToList.listFBCloseHeader.clear();
			AddToList.listFBCloseHeader.addAll(originalAlphabetlist);
		}
	}
	else if(type == 2){
		
		
		System.out.println("APPLOG TO ADD ORIGINAL FRIENDS"+originalAlphabetlist.size()+"listfbcontactheder"+AddToList.listFBContactHeader);
		
		// Friends are restored only from a non-empty snapshot. An empty snapshot leaves whatever
		// the last filter produced.
		if(originalAlphabetlist.size() > 0){
			System.out.println("APPLOG ALL Friend Addded"+originalAlphabetlist.size());
			
			if(AddToList.listFBContactHeader != null && AddToList.listFBContactHeader.size() > 0){
				AddToList.listFBContactHeader.clear();
			}
			
			AddToList.listFBContactHeader.addAll(originalAlphabetlist);
		}
		
	
	}
	// A non-empty snapshot is cleared and set to null, so the filter and addOriginal methods need
	// a new one from updateData before running again. An empty snapshot stays an empty list.
	if(originalAlphabetlist != null && originalAlphabetlist.size() > 0){
		
		originalAlphabetlist.clear();
		
		originalAlphabetlist = null;
		
		
	}
}
}
