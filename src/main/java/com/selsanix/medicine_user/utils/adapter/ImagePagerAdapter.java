package com.selsanix.medicine_user.utils.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selsanix.medicine_user.json.data.ImgCarouseData;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.img.ImageHttpLoad;
import com.selsanix.medicine_user.utils.img.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页轮播图. With the infinite loop on, the page count is Integer.MAX_VALUE and position % size
 * picks the image.
 */
public class ImagePagerAdapter extends PagerAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context ctx;
	private List<ImgCarouseData> data;
	private boolean isInfiniteLoop;

	public ImagePagerAdapter(Context ctx, List<ImgCarouseData> data) {
		this.ctx = ctx;
		this.data = data;
	}

	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		return isInfiniteLoop ? Integer.MAX_VALUE : data.size();
	}

	// 实际的图片下标
	private int getPosition(int position) {
		return position % data.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final int index = getPosition(position);
		ImageView imageView = new ImageView(ctx);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageLoader.displayImage(data.get(index).getPicurl(), imageView, ImageHttpLoad.ImageGalleryInit());
		// 点击查看大图
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] urls = new String[data.size()];
				for (int i = 0; i < data.size(); i++) {
					urls[i] = data.get(i).getPicurl();
				}
				Intent intent = new Intent(ctx, ImagePagerActivity.class);
				intent.putExtra(SystemContent.BUNDLE_IMAGES, urls);
				intent.putExtra("position", index);
				ctx.startActivity(intent);
			}
		});
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
