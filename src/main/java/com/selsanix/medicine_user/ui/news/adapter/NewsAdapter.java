/*
 * Shows a list of news items: for each row it inflates a layout once, caches its views in a holder
 * stored as the view's tag, and fills the title, description and an optional image. The caller
 * owns the list, and the adapter reads it on every call. Images load asynchronously through the
 * shared image loader.
 */
package com.selsanix.medicine_user.ui.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.data.NewsData;
import com.selsanix.medicine_user.utils.img.AnimateFirstDisplayListener;
import com.selsanix.medicine_user.utils.img.ImageHttpLoad;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

	// 图片加载
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Read directly by getCount, getItem and getView, so after changing it the caller must call
	 * notifyDataSetChanged.
	 */
	public List<NewsData> listdata;

	private Context ctx;

	private ViewHolder holder;

	public NewsAdapter(Context ctx, List<NewsData> listdata) {
		super();
		this.ctx = ctx;
		this.listdata = listdata;
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means no row is being recycled, so a row is inflated and its views
		// are looked up once; recycled rows reuse the holder stored in their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.news_list_item, null);

			holder = new ViewHolder();
			holder.tv_fitTime = (TextView) convertView.findViewById(R.id.tv_newsItemTime);
			holder.tv_fitFrom = (TextView) convertView.findViewById(R.id.tv_newsItemFrom);
			holder.tv_fitTitle = (TextView) convertView.findViewById(R.id.tv_newsItemTitle);
			holder.img_fitImage = (ImageView) convertView.findViewById(R.id.img_newsItemImage);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_fitFrom.setText(listdata.get(position).getDescription());
		holder.tv_fitTitle.setText(listdata.get(position).getTitle());

		// A picture URL equal to the literal "false" means the item has no image, so the image
		// view is removed from the layout.
		if (listdata.get(position).getPicurl().equals("false")) {

			holder.img_fitImage.setVisibility(View.GONE);

		} else {

			// The view is made visible again because a recycled row may have hidden it for an
			// earlier item.
			holder.img_fitImage.setVisibility(View.VISIBLE);

			imageLoader.displayImage(listdata.get(position).getPicurl(), holder.img_fitImage,
					ImageHttpLoad.ImageCreateInit(), new AnimateFirstDisplayListener());
		}

		return convertView;
	}

	private class ViewHolder {

		public TextView tv_fitTime;
		public TextView tv_fitFrom;
		public TextView tv_fitTitle;
		public ImageView img_fitImage;

	}
}
