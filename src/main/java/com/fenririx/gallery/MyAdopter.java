/*
 * Feeds a list view with rows that each show a group of up to ten photos from a PhotoURL list,
 * laid out as a five-row table of image cells. getCount turns the photo count into a row count.
 * getView picks the group for a row, builds the table through AddNewView, addRow and addImageView
 * only when no recycled row is given, and then binds URLs and ids into the ten ImageViews held in
 * a ViewHolder. Each cell's id is its photo index, which the shared click listener uses to open
 * the detail screen, and cells with no photo get id NO_ID.
 */
package com.fenririx.gallery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.android.ui.ImageDetailActivity;

import java.util.ArrayList;
import java.util.Random;

public class MyAdopter extends BaseAdapter {

	private MyAdopterImageloader imageLoader;
	private ArrayList<PhotoURL> list;
	Context context;
	int width = 0;
	int height = 0;
	int heght1 = 0;
	int type;
	LinearLayout totalview;
	int RemainElement = 0;
	int datacount = 0;

	/**
	 * When true, a tap on any cell shows the wait toast instead of opening the detail screen; the
	 * constructor starts it as false.
	 */
	public boolean isTouchDisable;

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			System.out.println("123 pos=" + v.getId());

			// A cell's id is the photo's index in the list, set in getView; an emptied cell has id
			// NO_ID (-1), so tapping it also gives the toast.
			if (v.getId() != -1 && isTouchDisable != true) {
				Intent in = new Intent(context, ImageDetailActivity.class);
				in.putExtra("extra_image", v.getId());
				context.startActivity(in);
			} else {
				Toast.makeText(context, "Data Refreshing.Please wait..", 2000)
						.show();
			}
		}
	};

	/**
	 * Holds one row's ten cells by their offset within the group; every table layout AddNewView
	 * builds fills all ten slots, which the clearing loop at the end of getView relies on.
	 */
	class ViewHolder {
		ImageView[] imageView = new ImageView[10];

	}

	public MyAdopter(Context contexts, int width, int height, int heght1,
			ArrayList<PhotoURL> list, int type) {

		context = contexts;
		this.width = width;
		this.height = height;
		this.heght1 = heght1;
		this.type = type;
		this.list = list;
		isTouchDisable = false;

		System.out.println("myadopter oncreate getview called"
				+ list.size());
		totalview = new LinearLayout(contexts);
		imageLoader = new MyAdopterImageloader(contexts);

	}

	@Override
	public int getCount() {
		// One row per ten photos, rounded up: 23 photos give 3 rows, 20 give 2, and an empty list
		// gives 0.
		return list.size()%10==0? list.size()/10: list.size()/10+1;
	}

	@Override
	public Object getItem(int position) {
		// Items and ids are row positions, not photo indexes.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int arraysize = 0;
		ViewHolder viewHolder;
		int quotient, remainder;
		// The cell count comes from the row's position, whatever order the rows are drawn in. For
		// example, 23 photos give 10, 10 and 3 for rows 0, 1 and 2.
		datacount = position * 10;
		RemainElement = list.size() - datacount;
		remainder = RemainElement % 10;
		quotient = RemainElement / 10;
		
		String url;
		
		System.out.println("myadopter before getview called" +RemainElement +"arraysize" +arraysize);
		// A full group takes ten cells, and only the last group can be shorter; with 23 photos,
		// row 2 has RemainElement 3 and quotient 0, so arraysize is 3.
		if(quotient !=0)
		{
			RemainElement = RemainElement-10;
			
			arraysize = 10;
			System.out.println("myadopter if part getview called" +RemainElement);
		}
		else
		{
			arraysize = remainder;
			System.out.println("myadopter else part getview called" +RemainElement);
		}
		
		System.out.println("myadopter getview called" +RemainElement +"arraysize" +arraysize);
		final int[] photoIndexes = new int[arraysize];

		for (int i = 0; i < photoIndexes.length; i++) {
			photoIndexes[i] = position * 10 + i;
		}
		// The table is built once per new row view; a recycled view keeps the layout it was first
		// built with, and only its cell contents are rebound.
		if (convertView == null) {
			System.out.println("Convertview is nul");
			viewHolder = new ViewHolder();
			convertView = AddNewView(photoIndexes, viewHolder);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		for (int i = 0; i < photoIndexes.length; i++) {
			
			// Skips cells past the end of the list; the cells past a short last group are emptied
			// below.
			if (datacount+i < list.size()) {
				  
			viewHolder.imageView[i].setId(photoIndexes[i]);
			// On a fast connection the large image is preferred, with the small one used when the
			// large URL is null or empty; otherwise the small URL is used.
			if(Connectivity.isConnectedFast(context)){
				System.out.println("myadopter " +i +"count length"+photoIndexes.length+"count array"+photoIndexes[i]+"datacount"+datacount);
				url = list.get(datacount+i).getImageURLbig();
				if (url == null || url.length() == 0) 
				{
					{
						url = list.get(datacount+i).getImageURL();
					}
				} 
			}
			else{
				System.out.println("myadopter " +i +"count length"+photoIndexes.length+"count array"+photoIndexes[i]+"datacount"+datacount);
				url = list.get(datacount+i).getImageURL();
			}
			
			

			System.out.println("-------url is " + viewHolder.imageView[i].getId()
					+ "list size" + list.size());
			if (url != null) {
				viewHolder.imageView[i].setTag(url);

				imageLoader.DisplayImage(url, context,
						viewHolder.imageView[i], "89");
				
			} else {
				
				viewHolder.imageView[i].setVisibility(View.GONE);
				
			}
			}
		}
		// A recycled row may have held a longer group, so its cells past this one are emptied.
		for (int i = photoIndexes.length; i < 10; i++) {
			// Cancels any load the loader still has for this cell before its image is cleared, and
			// NO_ID sends taps on it to the toast branch.
			imageLoader.cancelWork(viewHolder.imageView[i]);
			viewHolder.imageView[i].setImageDrawable(null);
			viewHolder.imageView[i].setId(View.NO_ID);
		}
		return convertView;
	}

	public ViewGroup AddNewView(int[] count, ViewHolder viewHolder) {
		System.out.println("myadopter add new view called");

		TableLayout tableLayout = new TableLayout(context);
		tableLayout.setBackgroundColor(Color.WHITE);
		tableLayout.setShrinkAllColumns(true);

		Random random = new Random();
		// Random.nextInt needs a positive bound, so count must hold at least one index.
		int arrngement = random.nextInt(count.length);
		
		// Groups from getView hold at most ten indexes, so this always applies to them and the
		// arrangement % 3 == 0 branch builds their table.
		if (count.length < 11)
			arrngement = 3;
		
		// Every arrangement stacks the same five rows (3, 2, 1, 2 and 2 cells, ten in all) in a
		// different order; the count arrays name the holder slot each cell fills, so cell order on
		// screen does not follow photo order.
		if (arrngement == 0) {
			tableLayout.addView(addRow(3, new int[] { 1, 4, 1 }, new int[] { 5,
					6, 7 }, viewHolder));
			tableLayout.addView(addRow(2, new int[] { 4, 2 }, new int[] { 1, 2 },
					viewHolder));
			tableLayout.addView(addRow(1, new int[] { 1 }, new int[] { 0 },
					viewHolder));
			tableLayout.addView(addRow(2, new int[] { 1, 1 }, new int[] { 3, 4 },
					viewHolder));
			tableLayout.addView(addRow(2, new int[] { 4, 1}, new int[] { 8,
					9}, viewHolder));

		} 
		else if (arrngement % 3 == 0) {
			tableLayout.addView(addRow(1, new int[] { 1 }, new int[] { 0 },
					viewHolder));
			tableLayout.addView(addRow(2, new int[] { 4, 2 }, new int[] { 1, 2 },
					viewHolder));
			tableLayout.addView(addRow(2, new int[] { 1, 1 }, new int[] { 3, 4 },
					viewHolder));
			tableLayout.addView(addRow(3, new int[] { 1, 4, 1 }, new int[] { 5,
					6, 7 }, viewHolder));
			tableLayout.addView(addRow(2, new int[] { 4,1}, new int[] { 8,
					9}, viewHolder));
		} else {
			tableLayout.addView(addRow(2, new int[] { 1, 1 }, new int[] { 3, 4 },
					viewHolder));
			tableLayout.addView(addRow(3, new int[] { 1, 4, 1 }, new int[] { 5,
					6, 7 }, viewHolder));
			tableLayout.addView(addRow(1, new int[] { 1 }, new int[] { 0 },
					viewHolder));
			tableLayout.addView(addRow(2, new int[] { 4, 2 }, new int[] { 1, 2 },
					viewHolder));
			tableLayout.addView(addRow(2, new int[] { 4, 1 }, new int[] { 8,
					9 }, viewHolder));
		}

		return tableLayout;
	}

	/**
	 * Builds one table row of num cells; ratio and count need at least num entries, giving each
	 * cell's width share and its holder slot.
	 */
	private TableRow addRow(int num, int[] ratio, int[] count,
			ViewHolder viewHolder) {

		TableRow row_one = new TableRow(context);
		row_one.setPadding(2, 5, 2, 0);
		row_one.setGravity(Gravity.CENTER);
		TableLayout.LayoutParams params = new TableLayout.LayoutParams(width,
				TableRow.LayoutParams.FILL_PARENT, 1f);
		float weight = getWeight(num);
		row_one.setLayoutParams(params);

		// Sum Of the Weight
		int sum = 0;
		// The ratio total is the denominator of every cell's weight: {1, 4, 1} sums to 6, so the
		// cells get 1/6, 4/6 and 1/6.
		for (int i = 0; i < ratio.length; i++) {
			sum = sum + ratio[i];
		}
		for (int i = 0; i < num; i++) {
			int rowHeight;
			if (num == 1) {
				rowHeight = heght1;
			} else {
				rowHeight = height;
			}

			View imageView = addImageView(200, this.height, weight, ratio[i],
					sum, count[i], viewHolder);
			row_one.addView(imageView);
		}

		return row_one;
	}

	/**
	 * Creates the cell, stores it in holder slot count and attaches the shared click listener; the
	 * fixed width 200 and the cell height come from addRow.
	 */
	private View addImageView(int width, int height, float weight, int col,
			int sum, int count, ViewHolder viewHolder) {
		TableRow.LayoutParams params2 = new TableRow.LayoutParams(
				width, height, setWeight(col, sum));
		params2.leftMargin = 3;
		params2.rightMargin = 3;
		viewHolder.imageView[count] = new ImageView(context);
		viewHolder.imageView[count].setLayoutParams(params2);

		viewHolder.imageView[count].setPadding(2, 1, 2, 1);
		viewHolder.imageView[count].setScaleType(ScaleType.CENTER_CROP);
		viewHolder.imageView[count].setBackgroundColor(Color.WHITE);
		viewHolder.imageView[count].setOnClickListener(onClickListener);

		return viewHolder.imageView[count];

	}

	// Share of the row width taken by one column
	private float setWeight(int col, int sum) {
		// For {4, 1} the total is 5, giving 0.8 and 0.2.
		float weight = (float) col / sum;
		
		System.out.println("<<<weight = " + weight);
		return weight;
	}

	private float getWeight(int num) {

		return 1f;
	}
	
	/**
	 * Clears the loader's cache and drops the list only when it holds items; an empty list is
	 * kept.
	 */
	public void clearChache() {
		imageLoader.clearCache();
		if (list != null && list.size() > 0) {
			list = null;
		}
	}
}
