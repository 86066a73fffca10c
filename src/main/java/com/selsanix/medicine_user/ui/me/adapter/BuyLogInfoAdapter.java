/*
 * Binds purchase records to rows inflated from buy_log_info_main, showing each record's date, its
 * sum and company fields, its pharmacy name, and a pharmacy picture loaded asynchronously through
 * the shared ImageLoader. Rows are recycled through a ViewHolder kept as the view's tag. listdata
 * is public, so an owner can swap in a new list and then call notifyDataSetChanged.
 */
package com.selsanix.medicine_user.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.data.BuyLogData;
import com.selsanix.medicine_user.utils.img.AnimateFirstDisplayListener;
import com.selsanix.medicine_user.utils.img.ImageHttpLoad;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class BuyLogInfoAdapter extends BaseAdapter {
	// 装购买记录数据的集合
	public List<BuyLogData> listdata;
	private Context ctx;
	/**
	 * Reassigned on every getView call, so it only holds the current row's views during that call.
	 */
	private ViewHolder holder;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public BuyLogInfoAdapter(Context ctx, List<BuyLogData> list) {
		this.listdata = list;
		this.ctx = ctx;
	}

	// 得到item的总数
	@Override
	public int getCount() {
		// listdata must not be null, or this throws and the list cannot lay out.
		return listdata.size();
	}

	// 得到item的对应的数据实体
	@Override
	public Object getItem(int position) {
		return listdata.get(position);
	}

	// 得到item的id
	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever listdata is replaced.
		return position;
	}

	// 得到item的样式
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only runs when there is no recycled view; the holder lookups below happen once per
			// inflated row.
			convertView = LayoutInflater.from(ctx).inflate(
					R.layout.buy_log_info_main, null);
			holder = new ViewHolder();
			holder.tv_fitTime = (TextView) convertView
					.findViewById(R.id.tv_buyInfoTime);
			holder.tv_fitPrice = (TextView) convertView
					.findViewById(R.id.tv_buyInfoPrice);
			holder.tv_fitTitle = (TextView) convertView
					.findViewById(R.id.tv_buyInfoTitle);
			holder.imgIcon=(ImageView)convertView.findViewById(R.id.img_buyLogIcon);
			// Storing the holder lets recycled rows skip findViewById in the else branch.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_fitTime
				.setText("购买日期:" + listdata.get(position).getTime());
		float price = Float.parseFloat(listdata.get(position).getAmount())
				/ listdata.get(position).getSum();
		DecimalFormat df = new DecimalFormat("#.##");
		holder.tv_fitPrice.setText(String.valueOf(listdata.get(position).getSum())+" "+listdata.get(position).getCompany());
		holder.tv_fitTitle.setText(listdata.get(position).getPharmacyname());
		// The loader fetches in the background and fills the recycled ImageView, with display
		// options from ImageHttpLoad.ImageCreateInit.
		imageLoader.displayImage(listdata.get(position).getPharmacypicurl(), holder.imgIcon,
				ImageHttpLoad.ImageCreateInit(), new AnimateFirstDisplayListener());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_fitTitle,tv_fitTime;
		private TextView tv_fitPrice;
		private ImageView imgIcon;
	}
}
