/*
 * Response wrapper that adds the list of ImgCarouseData carousel images to the shared result code
 * and message.
 */
package com.selsanix.medicine_user.json;

import java.util.List;
import com.selsanix.medicine_user.json.data.ImgCarouseData;

/**
 * 首页轮播图列表
 */
public class ImgCarouselJson extends PublicJson {
	private List<ImgCarouseData> data;
	public List<ImgCarouseData> getData() {
		return data;
	}
	public void setData(List<ImgCarouseData> data) {
		this.data = data;
	}
}
