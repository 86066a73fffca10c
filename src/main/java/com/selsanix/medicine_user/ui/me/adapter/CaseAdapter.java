/*
 * Lists ContentValues rows, each with "name" and "sort_key", as selectable entries under
 * initial-letter headers. A row with a name found in selectedNames shows its check image. The
 * header letter comes from the pinyin heads of sort_key via PinyingUtil, reduced by getAlpha to an
 * uppercase A–Z letter or "#". A header is shown only when it differs from the previous row's, so
 * the list must already be ordered by sort_key for each letter to appear once.
 */
package com.selsanix.medicine_user.ui.me.adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.utils.PinyingUtil;

import java.util.List;
import java.util.regex.Pattern;

public class CaseAdapter extends BaseAdapter{
	private Activity ctx;
	private List<ContentValues> list;
	private ViewHolder holder;
	private String []selectedNames;
	
	public CaseAdapter(Activity ctx,List<ContentValues> list,String[] str){
		this.ctx=ctx;
		this.list=list;
		// A null selection becomes an empty array, so no entry is marked.
		if(str==null){
			this.selectedNames=new String[0];
		}else{
			this.selectedNames=str;
		}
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
		if(convertView==null){
			convertView=LayoutInflater.from(ctx).inflate(R.layout.select_case_item, null);
			holder=new ViewHolder();
			holder.name=(TextView)convertView.findViewById(R.id.tv_caseContent);
			holder.imgClick=(ImageView)convertView.findViewById(R.id.img_caseIsSelect);
			holder.alpha=(TextView)convertView.findViewById(R.id.alpha);
			holder.rlChengshinane=(RelativeLayout)convertView.findViewById(R.id.rl_chengshinane);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		ContentValues cv=list.get(position);
		// The check image carries the row's name as its tag.
		holder.imgClick.setTag(cv.getAsString("name"));
		holder.name.setText(cv.getAsString("name"));
		// 根据position获取分类的首字母
		String currentStr = getAlpha(PinyingUtil.stringArrayToString(PinyingUtil.getHeadByString(list.get(position).getAsString("sort_key"))));
		// Row 0 compares against " ", which getAlpha never returns, so the first row always shows
		// its header.
		String previousStr = (position - 1) >= 0 ? getAlpha(PinyingUtil.stringArrayToString(PinyingUtil.getHeadByString(list.get(position - 1).getAsString("sort_key")))) : " ";
			if (!previousStr.equals(currentStr)) {
				holder.alpha.setVisibility(View.VISIBLE);
				holder.alpha.setText(currentStr);
			} else {
				holder.alpha.setVisibility(View.GONE);
			}
			// On a match, the check image is shown and the loop stops. While no match has been
			// found, each non-matching entry hides it.
			if(selectedNames!=null){
				for(int i=0;i<selectedNames.length;i++){
					if(cv.getAsString("name").equals(selectedNames[i])){
						holder.imgClick.setVisibility(View.VISIBLE);
						// Jumping i to the length ends the loop, so later non-matching entries
						// cannot hide the image again.
						i=selectedNames.length;
					}else{
						holder.imgClick.setVisibility(View.GONE);
					}
				}
			}
			
		return convertView;
	}
	private class ViewHolder{
		public TextView name;
		public ImageView imgClick;
		public TextView alpha;
		public RelativeLayout rlChengshinane;
	}
	/**
	 * Takes the first non-space character: "zhang" gives "Z", "1ab" gives "#", and null or blank
	 * input gives "#".
	 */
	private String getAlpha(String str) {
        if (str == null) {
            return "#";
        }
        if (str.trim().length() == 0) {
            return "#";
        }
        char c = str.trim().substring(0, 1).charAt(0);
        // 正则表达式，判断首字母是否是英文字母
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(c + "").matches()) {
            return (c+"").toUpperCase();
        } else {
            return "#";
        }

    }
}
