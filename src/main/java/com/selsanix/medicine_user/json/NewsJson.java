/*
 * Response wrapper that adds a list of NewsData news items to the shared result code and message.
 */
package com.selsanix.medicine_user.json;

import java.util.List;
import com.selsanix.medicine_user.json.data.NewsData;

/**
 * 资讯列表
 */
public class NewsJson extends PublicJson {
	private List<NewsData> data;
	public List<NewsData> getData() {
		return data;
	}
	public void setData(List<NewsData> data) {
		this.data = data;
	}
}
