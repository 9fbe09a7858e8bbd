/*
 * Fills a staggered grid from an array of image strings. Each row's layout is inflated once, and
 * its ScaleImageView is kept in a ViewHolder stored as the row's tag, so recycled rows skip
 * findViewById. On every getView call, the single ImageLoader built in the constructor is asked to
 * show that position's string in the row's image view.
 */
package com.fenririx.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import mig.com.facebookphotogrid.R;

public class StaggeredAdapter extends ArrayAdapter<String> {
	Activity context;
	private ImageLoader mLoader;

	public StaggeredAdapter(Activity context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mLoader = new ImageLoader(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		System.out.println("Photo response is in get view ");
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.row_staggered_demo, null);

			holder = new ViewHolder();

			holder.imageView = (ScaleImageView) convertView
					.findViewById(R.id.imageViewForStaggeredView);
			holder.imageView.setTag(getItem(position));
			convertView.setTag(holder);

		}
		holder = (ViewHolder) convertView.getTag();
		mLoader.DisplayImage(getItem(position), context, holder.imageView, "0");

		return convertView;
	}

	static class ViewHolder {
		ScaleImageView imageView;
	}
}
