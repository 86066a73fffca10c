/*
 * Shows an array of image URLs in a ViewPager, one inflated cell per URL. Each page holds an image
 * view and a spinner. Universal Image Loader fetches the URL with the pager display options. Its
 * listener shows the spinner while loading, hides it when done and shows a Toast with a reason on
 * failure. Pages are added to the pager when created and removed when the pager discards them, and
 * no page state is saved.
 */
package com.selsanix.medicine_user.utils.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.utils.img.ImageHttpLoad;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class ImageAdapter extends PagerAdapter{
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private String[] data;
	private LayoutInflater inflater;
	private Context ctx;
	
	public ImageAdapter(Context context, String[] data) {
		this.data = data;
		this.ctx = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The page count equals the URL count, so an array of three URLs gives pages 0 to 2.
		return data.length;
	}

	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// Inflated without attaching, because the view is added to the pager explicitly below.
		View imageLayout = inflater.inflate(R.layout.cell, (ViewPager) container,false);
		final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.img_agencyBig);
		final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.pb_agencyLoading);
		// The listener works in phases: the spinner is visible when loading starts and hidden on
		// completion or failure.
		imageLoader.displayImage(data[position], imageView, ImageHttpLoad.ImageViewPagerInit(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(View.VISIBLE);
			}
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				String message = null;
				switch (failReason.getType()) {
					case IO_ERROR:
						message = "Input/Output error";
						break;
					case DECODING_ERROR:
						message = "Image can't be decoded";
						break;
					case NETWORK_DENIED:
						message = "Downloads are denied";
						break;
					case OUT_OF_MEMORY:
						message = "Out Of Memory error";
						break;
					case UNKNOWN:
						message = "Unknown error";
						break;
				}
				// Shows the failure kind picked by the switch, then hides the spinner.
				Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
				spinner.setVisibility(View.GONE);
			}
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				spinner.setVisibility(View.GONE);
			}
		});
		((ViewPager) container).addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are matched to the view returned from instantiateItem.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Goes through PagerAdapter to the View-taking overload above, which inflates the cell and
		// starts the load.
		return super.instantiateItem(container, position);

	}
}
