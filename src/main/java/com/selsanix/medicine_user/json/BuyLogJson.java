/*
 * Response wrapper that adds a list of BuyLogData purchase records to the shared result code and
 * message.
 */
package com.selsanix.medicine_user.json;

import java.util.List;
import com.selsanix.medicine_user.json.data.BuyLogData;

/**
 * 购买记录列表
 */
public class BuyLogJson extends PublicJson {
	private List<BuyLogData> data;
	public List<BuyLogData> getData() {
		return data;
	}
	public void setData(List<BuyLogData> data) {
		this.data = data;
	}
}
