package com.selsanix.medicine_user.ui.select.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.data.DrugData;
import com.selsanix.medicine_user.utils.img.AnimateFirstDisplayListener;
import com.selsanix.medicine_user.utils.img.ImageHttpLoad;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 药品查询结果. list is read on every call, so replace it on the UI thread and notify the adapter.
 */
public class SelectOTCAdapter extends BaseAdapter {

	// 图片加载
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public List<DrugData> list;

	private Context ctx;

	private ViewHolder holder;

	public SelectOTCAdapter(Context ctx, List<DrugData> list) {
		super();
		this.ctx = ctx;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.select_otc_item, null);
			holder = new ViewHolder();
			holder.tv_fitName = ((TextView) convertView.findViewById(R.id.tv_selectOTCName));
			holder.tv_fitStandard = ((TextView) convertView.findViewById(R.id.tv_selectOTCStandard));
			holder.tv_fitDescription = ((TextView) convertView.findViewById(R.id.tv_selectOTCDescription));
			holder.img_fitImage = ((ImageView) convertView.findViewById(R.id.img_selectOTCImage));
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}
		holder.tv_fitName.setText(list.get(position).getPharmacyname());
		holder.tv_fitStandard.setText(list.get(position).getPharmacystandard());
		holder.tv_fitDescription.setText(list.get(position).getPharmacydescription());
		imageLoader.displayImage(list.get(position).getPharmacypicurl(), holder.img_fitImage,
				ImageHttpLoad.ImageCreateInit(), new AnimateFirstDisplayListener());
		return convertView;
	}

	private class ViewHolder {

		public TextView tv_fitName;
		public TextView tv_fitStandard;
		public TextView tv_fitDescription;
		public ImageView img_fitImage;

	}
}
