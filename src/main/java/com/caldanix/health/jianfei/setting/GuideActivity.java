/*
 * Shows the intro pages in a ViewPager, with a circle indicator bound to it. A skip view finishes
 * the activity through GuideFinishListener. Skip is shown only when the stored guide flag is
 * already true.
 */
package com.caldanix.health.jianfei.setting;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.caldanix.health.jianfei.R;
import com.caldanix.health.jianfei.adapter.GuidePagerAdapter;
import com.caldanix.health.jianfei.widgets.CirclePageIndicator;

public class GuideActivity extends FragmentActivity {
	
	private ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_guide);
	    GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager());
	    TextView skipView = (TextView) findViewById(R.id.skipView);
	    skipView.setOnClickListener(new GuideFinishListener(this));
	    // First-time users (flag false) see no skip option, and this activity never sets the flag
	    // itself.
	    if (AppSettings.getInstance(this).isHasGuide()) {
	    	skipView.setVisibility(View.VISIBLE);
	    } else {
	    	skipView.setVisibility(View.GONE);
	    }
	    this.pager = (ViewPager) findViewById(R.id.guide_pager);
	    this.pager.setAdapter(adapter);
	    CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.guide_indicator);
	    // Bound after the pager has its adapter, so the indicator can read the page count.
	    indicator.setViewPager(this.pager);
	}

}
