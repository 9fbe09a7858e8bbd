/*
 * Pager adapter with one page per entry in the path list. Each page is a fresh custompager view,
 * which is added to the pager and returned as the page's key. destroyItem removes that same view.
 * Entries in path are counted but never read.
 */
package com.fenririx.addtolist;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import mig.com.facebookphotogrid.R;

public class ViewPagerExample extends PagerAdapter
{
	LayoutInflater inflater;
	Activity activity;
	String type;
	ArrayList<String> path;
	ImageLoader imageLoader;
	
	  public ViewPagerExample(Activity act,ArrayList<String> imgpath)
	  {
		  path=imgpath;
		  System.out.println("Arry list x"+path.size());
		  inflater=act.getLayoutInflater();
		  activity=act;
	  }
	  @Override
	  public int getCount() 
	  {
		return path.size();
	  }

	  @Override
	  public boolean isViewFromObject(View arg0, Object arg1) 
	  {
		// The page view is its own key, so matching is a reference comparison.
		return arg0 == ((View) arg1);
	  }
	  @Override
	  public Object instantiateItem(View collection, int position) 
	  {
		
		// Inflated with no parent and then attached by hand through addView, which keeps layout
		// params from the layout root unapplied.
		View view = inflater.inflate(R.layout.custompager, null);
		System.out.println("IN return view");
		TextView settext=(TextView)view.findViewById(R.id.textView1);
		CheckBox cb=(CheckBox)view.findViewById(R.id.checkBox1);
		((ViewPager)collection).addView(view);
		return view;
		
	  }
	  @Override
	  public void destroyItem(View collection, int position, Object view) 
	  {
		((ViewPager) collection).removeView((View) view);
	  }
	  @Override
	  public Parcelable saveState()
	  {
	    // Returning null means the pager keeps no adapter state across recreation.
	    return null; 
      }
	  public void DestroyResource()
	  {
	  }

}
