/*
 * Response wrapper that adds a list of CaseData medical history categories to the shared result
 * code and message.
 */
package com.selsanix.medicine_user.json;

import java.util.List;
import com.selsanix.medicine_user.json.data.CaseData;

/**
 * 病史分类列表
 */
public class CaseJson extends PublicJson {
	private List<CaseData> data;
	public List<CaseData> getData() {
		return data;
	}
	public void setData(List<CaseData> data) {
		this.data = data;
	}
}
