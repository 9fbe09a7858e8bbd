/*
 * Shows a grid of letters in a dialog and lets the user jump to the first name that starts with
 * the tapped letter. getView enables a cell only when containsAlphabetStartWords finds a matching
 * name. Otherwise it greys the cell out and makes it unfocusable. The touch listener uses that
 * focusable flag to decide whether a press counts. Releasing an enabled cell dismisses the dialog
 * and passes the matching name's index to the demoadapter of the hosting AddToList activity.
 */
package com.fenririx.addtolist;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mig.com.facebookphotogrid.R;

public class GridSelectAdaptor extends BaseAdapter 
{
    private Context context;
    /**
     * Cell labels, one per cell; getCount is this array's length.
     */
    private String[] alphabets;
    /**
     * Searched by containsAlphabetStartWords; the index it returns points into this array.
     */
    private String[] names;
    LayoutInflater inflater;
    Dialog dialog;
    int type;
    public GridSelectAdaptor(Context c,Dialog d,String[] alphabets,String[] nms,int tp)
    {
        dialog=d;
    	context = c;
    	type=tp;
        this.alphabets = alphabets;
        this.names=nms;
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() 
    {
        return alphabets.length;
    }

    @Override
    public Object getItem(int position) 
    {
        // Returns the position itself, not the letter.
        return position;
    }

    @Override
    public long getItemId(int position) 
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) 
    {
       ViewHolder holder;
       View v=convertView;
       // A holder is made only for a freshly inflated cell; a recycled cell already carries its
       // holder as the tag.
       if(convertView==null)
       {
    	    holder=new ViewHolder();
       		 v=inflater.inflate(R.layout.select_cell, parent,false);
            holder.name = (TextView) v.findViewById(R.id.textViewForGridItem);
            v.setTag(holder);
       }
       else
       {
       holder=(ViewHolder) v.getTag();
       }
            // the view id carries the cell position for the touch listener
            holder.name.setId(position);
    	    holder.name.setText(alphabets[position]);
          

    	    // The listener and the enabled state are reset on every bind, so a recycled cell never
    	    // keeps a previous letter's behaviour.
    	    holder.name.setOnTouchListener(new View.OnTouchListener() {
		        
		        @Override
		        public boolean onTouch(View v, MotionEvent event) {
		            switch (event.getAction()) {
		            case MotionEvent.ACTION_DOWN:
		            	// The focusable flag set near the end of getView marks letters that start
		            	// some name; only those get the pressed colours.
		            	if(v.hasFocusable())
		            	{
		                v.setBackgroundColor(context.getResources().getColor(R.color.alphabet_cell_selected));
		                ((TextView) v).setTextColor(context.getResources().getColor(R.color.deep_white));
		            	}
		                break;
		            case MotionEvent.ACTION_UP:
		                {
		                // a letter that starts no name does nothing
		                if(!v.hasFocusable())
		                	break;
		                v.setBackgroundColor(context.getResources().getColor(R.color.alphabetExists_bg1));
		                ((TextView) v).setTextColor(context.getResources().getColor(R.color.alphabetExist));
		                // For example, with alphabets {"A","B"} and names {"bob","Ann"}, releasing
		                // "A" gives 1.
		                int value=containsAlphabetStartWords(alphabets[v.getId()]);
		               dialog.dismiss();
		               System.out.println("987Value is"+value);
		               
		              
		               // The context must be an AddToList activity, or this cast throws
		               // ClassCastException.
		               AddToList ls=(AddToList)context;
		               ls.demoadapter.updatepos(value);
		                break;
		                }
		            // A cancelled touch only restores the normal colours; the dialog stays open.
		            case MotionEvent.ACTION_CANCEL:
		            	{
		            	 v.setBackgroundColor(context.getResources().getColor(R.color.alphabetExists_bg1));
		                ((TextView) v).setTextColor(context.getResources().getColor(R.color.alphabetExist));
		            	}
		        
		            }

		            // Returning false leaves the touch unconsumed, so the view's own handling
		            // still runs.
		            return false;
		        }
		    });

    	if(containsAlphabetStartWords(alphabets[position])==-1)
       {
    		holder.name.setBackgroundColor(context.getResources().getColor(R.color.alphabetNotExists_bg1));
       holder.name.setTextColor(context.getResources().getColor(R.color.alphabetNotExist));
       holder.name.setClickable(false);
       holder.name.setFocusableInTouchMode(false);
       holder.name.setFocusable(false);
       }
    	else
    	{
    		holder.name.setBackgroundColor(context.getResources().getColor(R.color.alphabetExists_bg1));
    		holder.name.setTextColor(context.getResources().getColor(R.color.alphabetExist));
    		holder.name.setClickable(true);
    		holder.name.setFocusableInTouchMode(true);
    		holder.name.setFocusable(true);
    	}
    	  
       
       return v;
    }

	// index of the first name starting with the given letter, or -1
	private int containsAlphabetStartWords(String string) 
	{
		for(int i=0;i<names.length;i++)
		{
		  // Concatenating with "" turns a null name into the text "null". An empty name makes
		  // charAt(0) throw StringIndexOutOfBoundsException.
		  String tString=""+names[i];
		  
		  tString=tString.charAt(0)+"";
		  // Only the first character is compared, ignoring case, against the whole label, so a
		  // label longer than one character never matches.
		  if(tString.equalsIgnoreCase(string))
		  {
			
			  return i;
		  }
		}
		return -1;
	}

	
}
