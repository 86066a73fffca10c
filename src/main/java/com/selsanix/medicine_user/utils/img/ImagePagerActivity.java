/*
 * Full-screen pager for the image URLs passed in the launching intent; it opens at a requested
 * page and keeps the current page across recreation.
 */
package com.selsanix.medicine_user.utils.img;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.selsanix.medicine_user.R;
import com.selsanix.medicine_user.utils.SystemContent;
import com.selsanix.medicine_user.utils.adapter.ImageAdapter;

public class ImagePagerActivity extends Activity implements OnClickListener {

	private static final String STATE_POSITION = "STATE_POSITION";
	ViewPager pager;
	private TextView titleName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_image_pager);
		
		Bundle bundle = this.getIntent().getExtras();
		// The extras must exist and hold the URL array under BUNDLE_IMAGES, with an optional start
		// index under "position" that defaults to 0.
		String[] imageUrls = bundle.getStringArray(SystemContent.BUNDLE_IMAGES);
		int pagerPosition = bundle.getInt("position", 0);
		if (savedInstanceState != null) {
			// A saved index takes priority: opened at page 2, swiped to page 4 and then recreated,
			// the pager returns to page 4.
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImageAdapter(ImagePagerActivity.this, imageUrls));
		pager.setCurrentItem(pagerPosition);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}
}
