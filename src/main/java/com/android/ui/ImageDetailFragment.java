/*
 * Each page keeps only its position in its arguments, so the pager can recreate it. Once the
 * activity exists, the page asks the activity's shared image worker to load the adapter's item for
 * that position into its ImageView, listening for the result. Both the load finishing and the page
 * becoming visible call offerForSave, so whichever comes second publishes the bitmap. Only the
 * visible page writes the shared static field.
 */
package com.android.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.util.ImageWorker;

import mig.com.facebookphotogrid.R;

/**
 * One page of the full-screen viewer: shows the photo at its position, loaded by the activity's
 * image worker. The page on screen hands its photo to Save (ImageDetailActivity.bitmap).
 */
public class ImageDetailFragment extends Fragment implements ImageWorker.OnImageLoadedListener {
	private static final String IMAGE_POSITION = "image_position";
	private int mPosition;
	private ImageView mImageView;
	private ImageWorker mImageWorker;
	private Bitmap mBitmap;

	/**
	 * @param activity the viewer that holds the pager; its worker is taken once the page is attached
	 */
	public static ImageDetailFragment newInstance(ImageDetailActivity activity, int position) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		args.putInt(IMAGE_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The position is read from the arguments because they survive the fragment being
		// recreated.
		mPosition = getArguments().getInt(IMAGE_POSITION);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_detail_fragment, container, false);
		mImageView = (ImageView) view.findViewById(R.id.imageView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mImageWorker = ((ImageDetailActivity) getActivity()).getImageWorker();
		// This is the first point where both the view from onCreateView and the activity's worker
		// exist. A cached bitmap reaches onImageLoaded before loadImage returns.
		mImageWorker.loadImage(mImageWorker.getAdapter().getItem(mPosition), mImageView, this);
	}

	@Override
	public void onImageLoaded(Bitmap bitmap) {
		mBitmap = bitmap;
		offerForSave();
	}

	/** The pager sets the hint on the page that comes on screen. */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		offerForSave();
	}

	/** While the photo on screen is still loading, Save finds null and asks to wait. */
	private void offerForSave() {
		if (getUserVisibleHint())
			ImageDetailActivity.bitmap = mBitmap;
	}

	public void cancelWork() {
		if (mImageWorker != null && mImageView != null)
			mImageWorker.cancelWork(mImageView);
	}
}
