/*
 * Response wrapper that adds a list of OTCData pharmacies to the shared result code and message.
 */
package com.selsanix.medicine_user.json;

import java.util.List;
import com.selsanix.medicine_user.json.data.OTCData;

/**
 * 药店列表
 */
public class OTCJson extends PublicJson {
	private List<OTCData> data;
	public List<OTCData> getData() {
		return data;
	}
	public void setData(List<OTCData> data) {
		this.data = data;
	}
}
