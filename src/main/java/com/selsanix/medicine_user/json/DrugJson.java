/*
 * Response wrapper that adds a list of DrugData entries from a drug query to the shared result
 * fields.
 */
package com.selsanix.medicine_user.json;

import java.util.List;
import com.selsanix.medicine_user.json.data.DrugData;

/**
 * 药品查询列表
 */
public class DrugJson extends PublicJson {
	private List<DrugData> data;
	public List<DrugData> getData() {
		return data;
	}
	public void setData(List<DrugData> data) {
		this.data = data;
	}
}
