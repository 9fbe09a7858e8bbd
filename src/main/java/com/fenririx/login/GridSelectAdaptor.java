/*
 * Grid adapter for a letter picker dialog, with one cell per entry of alphabets. A cell is enabled
 * only when some name starts with its letter. Touching an enabled cell highlights it. Releasing it
 * finds the first name with that initial, dismisses the dialog and tells the AddToList screen's
 * adapter to move to that index, so the context passed in must be an AddToList activity.
 */
package com.fenririx.login;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenririx.addtolist.AddToList;

import mig.com.facebookphotogrid.R;

public class GridSelectAdaptor extends BaseAdapter{
	

	private String[] names;
	private Context context;
	/**
	 * Labels shown in the grid; getCount follows this array, not names.
	 */
	private String[] alphabets;
 
    Dialog dialog;
	int type;
	 LayoutInflater inflater;

	public GridSelectAdaptor(Context context, Dialog dialog,
			String[] alphabets,String[] names,int type) {
		this.dialog=dialog;
		this.context=context;
		this.type=type;
		this.alphabets=alphabets;
		this.names=names;
		System.out.println("------------names.length  "+this.names.length+"     "+this.alphabets.length);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return alphabets.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder=null;
		if(convertView==null){

			holder=new ViewHolder();

			convertView = inflater.inflate(R.layout.select_cell, parent, false);

			holder.name=(TextView)convertView.findViewById(R.id.textViewForGridItem);

			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// The view id holds the position read back by the touch listener
		holder.name.setId(position);
	holder.name.setText(alphabets[position]);
		// A new listener is attached on every bind, so a recycled cell always reports the letter
		// it currently shows.
		holder.name.setOnTouchListener(new View.OnTouchListener() {


			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:{
					// The pressed highlight is drawn only for cells marked focusable, which are
					// the letters with a matching name.
					if(v.hasFocusable()){
						v.setBackgroundColor(context.getResources().getColor(R.color.alphabet_cell_selected));
						((TextView)v).setTextColor(context.getResources().getColor(R.color.deep_white));
					}
					break;
				}

				case MotionEvent.ACTION_UP: {
					v.setBackgroundColor(context.getResources().getColor(R.color.alphabetExists_bg1));
					((TextView)v).setTextColor(context.getResources().getColor(R.color.alphabetExist));
					int firstMatch=containsAlphabetStartWords(alphabets[v.getId()]);
					dialog.dismiss();
					System.out.println("987Value is"+ firstMatch );
					((AddToList) context).demoadapter.updatepos(firstMatch);
					break;

				}
				case MotionEvent.ACTION_CANCEL:{
					v.setBackgroundColor(context.getResources().getColor(R.color.alphabetExists_bg1));
					((TextView)v).setTextColor(context.getResources().getColor(R.color.alphabetExist));
					break;
				}
				}
				// Returning false leaves the event to the view's own handling as well.
				return false;
			}
		});


		// Letters with no match get the greyed colours and lose their clickable and focusable
		// state; the else branch restores these, because recycled cells may have been greyed
		// before.
		if(containsAlphabetStartWords(alphabets[position])==-1){
			holder.name.setBackgroundColor(context.getResources().getColor(R.color.alphabetNotExists_bg1));
			holder.name.setTextColor(context.getResources().getColor(R.color.alphabetNotExist));
			holder.name.setClickable(false);
			holder.name.setFocusableInTouchMode(false);
			holder.name.setFocusable(false);


		}else{
			holder.name.setBackgroundColor(context.getResources().getColor(R.color.alphabetExists_bg1));
			holder.name.setTextColor(context.getResources().getColor(R.color.alphabetExist));
			holder.name.setClickable(true);
			holder.name.setFocusableInTouchMode(true);
			holder.name.setFocusable(true);
		}
			
		return convertView;	
				}	
	/**
	 * Linear scan that returns the index of the first name whose first character equals letter,
	 * ignoring case, or -1 if none does; for example, names {"bob", "Alice", "anna"} with letter
	 * "a" give 1.
	 */
	private int containsAlphabetStartWords(String letter) {
		for(int i=0;i<names.length;i++){
			String s=""+names[i];
			char initial=s.charAt(0);
			String initialText=""+initial;
			if(initialText.equalsIgnoreCase(letter)){
				return i;
			}
		}
		return -1;
	}

	}
