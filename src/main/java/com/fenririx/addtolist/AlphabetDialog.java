/*
 * Builds a full-screen, untitled dialog whose grid pairs the fixed initials "#" and a to z with
 * the initials found in one header list held on AddToList; both arrays go to GridSelectAdaptor
 * along with the type code.
 */
package com.fenririx.addtolist;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;

import com.fenririx.mainmenu.Alphabet;

import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

public class AlphabetDialog extends Dialog{
	
	GridView namegrid;
	GridSelectAdaptor gridAdapter;
	ArrayList<Alphabet> Alphabetlist;
	private static final String[] INITIALS = new String[] {"#","a","b","c","d","e","f","g","h","i","j", "k","l","m","n","o","p","q","r","s","t","u","v","w","x","y","z" };
	Context context;
	
	/**
	 * type must be 1 to 4, picking the page, contact, group or close header list; any other value
	 * leaves Alphabetlist null, so the size call below throws a NullPointerException.
	 */
	public AlphabetDialog(Context context,int type,int theme)
	{
		super(context,theme);
		this.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Android accepts window features only before content is set, so this call must stay ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.context =context;
		
		switch (type) {
		case 1:
			Alphabetlist =AddToList.listFBPageHeader;
			break;
		case 2:
			Alphabetlist =AddToList.listFBContactHeader;
			break;
		case 3:
			Alphabetlist =AddToList.listFBGroupHeader;
			break;
		case 4:
			Alphabetlist =AddToList.listFBCloseHeader;
			break;
		}	
		String[] names = new String[Alphabetlist.size()];
		
		
		// One string per header in list order, so headers whose alphabets are a and m give names
		// {"a","m"}.
		for(int i=0; i < Alphabetlist.size();i++)
			names[i]=String.valueOf(Alphabetlist.get(i).getAlphabet());
		
		
		setContentView(R.layout.select);
	   gridAdapter=new GridSelectAdaptor(context, this, INITIALS ,names, type); 
	   namegrid =(GridView)findViewById(R.id.gridViewForSelectFriend);
	   namegrid.setAdapter(gridAdapter);
		
	}
	
	

}
