package com.selsanix.medicine_user.ui.vip.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.json.data.OTCData;
import com.selsanix.medicine_user.ui.vip.bean.VIPOTCBean;
import com.selsanix.medicine_user.utils.SystemContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 药店选择: a tapped row becomes the only selected one and its pharmacy id goes to the handler as
 * what VIPOTC_CHECKBOX.
 */
public class VIPAdapter extends BaseAdapter {
	private Context ctx;
	private Handler handler;
	private List<VIPOTCBean> list = new ArrayList<VIPOTCBean>();
	private ViewHolder holder;

	public VIPAdapter(Context ctx, List<OTCData> data, Handler handler) {
		this.ctx = ctx;
		this.handler = handler;
		add(data);
	}

	/** 加在已有的行后面(下一页) */
	public void add(List<OTCData> data) {
		for (OTCData otc : data) {
			VIPOTCBean bean = new VIPOTCBean();
			bean.setId(otc.getId());
			bean.setVipTitle(otc.getPharmacyname());
			bean.setVipAddress(otc.getPharmacyaddress());
			list.add(bean);
		}
		notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.vip_select_item, null);
			holder = new ViewHolder();
			holder.tv_fitTitle = (TextView) convertView.findViewById(R.id.tv_vipSelectTitle);
			holder.tv_fitAddress = (TextView) convertView.findViewById(R.id.tv_vipSelectAddress);
			holder.img_fitMark = (ImageView) convertView.findViewById(R.id.img_vipSelectMark);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		VIPOTCBean bean = list.get(position);
		holder.tv_fitTitle.setText(bean.getVipTitle());
		holder.tv_fitAddress.setText(bean.getVipAddress());
		holder.img_fitMark.setVisibility(bean.isSel() ? View.VISIBLE : View.INVISIBLE);
		// 单选: 只保留点中的这一行
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (VIPOTCBean b : list) {
					b.setSel(false);
				}
				list.get(position).setSel(true);
				notifyDataSetChanged();
				Message msg = Message.obtain();
				msg.what = SystemContent.VIPOTC_CHECKBOX;
				msg.obj = Integer.valueOf(list.get(position).getId());
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		private TextView tv_fitTitle, tv_fitAddress;
		private ImageView img_fitMark;
	}
}
