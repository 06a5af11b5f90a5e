/*
 * Shows a three-page picture guide that turns its own pages every 2 seconds and hands over to
 * OricoLoginActivity when the user taps the go button. The device language picks the Chinese or
 * the English image set. A single self-rescheduling handler message (what 0) drives the page
 * turns. Dragging removes that message, and returning to idle posts it again.
 */
package com.bellafen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hlink.SingletonSetting;
import com.hlink.nas.orico.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class LoginToastActivity extends Activity {
	// 声明控件
	private ViewPager vp;
	private CirclePageIndicator indicator;

	/**
	 * Starts empty and is filled by the adapter's instantiateItem, which adds the page views to
	 * it.
	 */
	private List<View> imageList = new ArrayList<View>();
	private boolean isZhLanguage;
	private int[] imageId = { R.drawable.bg_firing_01, R.drawable.bg_firing_02,
			R.drawable.bg_firing_03 };

	private int[] imageEnId = { R.drawable.bg_firing_en_01,
			R.drawable.bg_firing_en_02, R.drawable.bg_firing_en_03 };

	/**
	 * Each message moves one page forward and schedules the next message, which keeps one chain
	 * running. The last page wraps to the first: with 3 pages and current item 2, nextItem 3
	 * exceeds 2 and becomes 0.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int currentItem = vp.getCurrentItem();
			int nextItem = currentItem + 1;
			if (nextItem > vp.getAdapter().getCount() - 1) {
				nextItem = 0;
			}
			vp.setCurrentItem(nextItem);
			mHandler.sendEmptyMessageDelayed(0, 2000);

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login_toast);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		initView();
		initData();
	}

	private void initView() {
		// 获取控件
		TextView tvGo = (TextView) findViewById(R.id.tv_go);
		tvGo.setOnClickListener(new TvGoToClickListener());

		vp = (ViewPager) findViewById(R.id.vp_ViewPager);
		indicator = (CirclePageIndicator) findViewById(R.id.indicator);

	}

	private void initData() {
		isZhLanguage = SingletonSetting.getInstance().isZhLanguage(this);
		// 创建适配器
		vp.setAdapter(new LoginToastPagerAdapter(imageList));
		// 關聯指示點
		indicator.setViewPager(vp);
		// The first turn is scheduled only after the adapter and indicator are attached, since the
		// handler reads vp.getAdapter().
		indicator.setPadding(40.0F);
		mHandler.sendEmptyMessageDelayed(0, 2000);

		// The listener is set on the indicator, which is bound to the pager and passes its page
		// events on.
		indicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// 拖动时暂停自动翻页，停止后恢复
				if (state != ViewPager.SCROLL_STATE_IDLE) {
					mHandler.removeMessages(0);
				} else {
					mHandler.sendEmptyMessageDelayed(0, 2000);
				}
			}
		});

	}

	// pager适配器
	class LoginToastPagerAdapter extends PagerAdapter {
		List<View> imageList;
		private ImageView ivToastPager;

		public LoginToastPagerAdapter(List<View> imageList) {
			this.imageList = imageList;
		}

		@Override
		public int getCount() {
			// The fixed count of 3 matches the three entries of imageId and imageEnId.
			return 3;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so a key matches only its
			// own view.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Every call inflates all three pages and appends them to imageList. get(position)
			// then returns one of the first three entries, whose images come from index position
			// of the chosen array.
			for (int i = 0; i < imageId.length; i++) {
				View view = View.inflate(LoginToastActivity.this,
						R.layout.login_toast_pager, null);
				ivToastPager = (ImageView) view.findViewById(R.id.iv_toast_pager);
				if (isZhLanguage) {
					ivToastPager.setBackground(getResources().getDrawable(imageId[i]));
					
				}else {
					ivToastPager.setBackground(getResources().getDrawable(imageEnId[i]));
					
				}
				imageList.add(view);
			}
			// 设置数据
			View view = imageList.get(position);
			container.addView(view); // 将界面添加到容器中
			return view;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view) {
			container.removeView((View) view);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the automatic page turning, which would otherwise go on after the guide closes.
		mHandler.removeMessages(0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
	}

	// 点击进入按钮监听
	class TvGoToClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The guide is finished before the login screen starts, so back from the login screen
			// does not return here. The two animations fade between the screens.
			finish();
			startActivity(new Intent(LoginToastActivity.this, OricoLoginActivity.class));
			overridePendingTransition(R.anim.anim_activity_alpha_2,
					R.anim.anim_activity_alpha_1);
		}

	}
}
