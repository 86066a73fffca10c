package com.selsanix.medicine_user.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.data.BuyLogData;

import java.util.List;

/**
 * 购买记录: one row per drugstore. listdata is read on every call, so replacing it and calling
 * notifyDataSetChanged redraws the list.
 */
public class BuyLogAdapter extends BaseAdapter {
	// 装购买记录数据的集合
	public List<BuyLogData> listdata;
	private Context ctx;
	private ViewHolder holder;

	public BuyLogAdapter(Context ctx, List<BuyLogData> list) {
		this.listdata = list;
		this.ctx = ctx;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.buy_log_item, null);
			holder = new ViewHolder();
			holder.tv_fitTitle = (TextView) convertView.findViewById(R.id.tv_buyLogName);
			holder.tv_fitTime = (TextView) convertView.findViewById(R.id.tv_buyLogTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_fitTitle.setText(listdata.get(position).getDrugstorename());
		holder.tv_fitTime.setText(listdata.get(position).getTime());
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_fitTitle, tv_fitTime;
	}
}
