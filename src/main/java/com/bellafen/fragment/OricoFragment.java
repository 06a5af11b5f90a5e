/*
 * Shows a page of rows that open web pages in WebViewActivity, plus a popup with a QR code image
 * that can be saved to external storage. initView inflates the layout, binds the rows and makes
 * this fragment their single click handler. It then shows either the Chinese or the English group
 * of rows, based on the app's language setting. onClick maps each row id to an address passed
 * through ParamsCached.putPrams as the "url" extra, or to the QR popup. The popup dims the
 * activity window while it is open, and its save button writes the image and then reports the
 * result on the UI thread.
 */
package com.bellafen.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hlink.SingletonSetting;
import com.hlink.nas.orico.R;
import com.hlink.utils.ParamsCached;
import com.hlink.utils.ThreadManager;
import com.bellafen.activity.WebViewActivity;
import com.bellafen.fragment.base.BaseFragment;
import com.bellafen.utils.ToastUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class OricoFragment extends BaseFragment implements OnClickListener {
	private RelativeLayout rlFourm;
	private RelativeLayout rlTmall;
	private RelativeLayout rlJd;
	private RelativeLayout rlWechat;
	private RelativeLayout rlWeibo;
	private RelativeLayout rlTwitter;
	private RelativeLayout rlFaceBook;
	private RelativeLayout rlYoutobe;
	private RelativeLayout rlOfficialWechat;
	private RelativeLayout rlOricoHome;
	private RelativeLayout rlOricoHomeEn;
	/**
	 * The six LinearLayouts are the language-specific groups; showZHView and showENView each set
	 * all six, as two opposite sets of VISIBLE and GONE.
	 */
	private LinearLayout llZH1;
	private LinearLayout llZH;
	private LinearLayout llEN;
	private LinearLayout llZH1_2;
	private LinearLayout llEN4;
	private LinearLayout llsubT2;
	/**
	 * Held in a field so the cancel button and saveBitmapFile's UI callback close the same popup;
	 * it is replaced on each tap of the official-account row.
	 */
	private PopupWindow twoCodePopupWindow;

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.fragment_orico, null);
		rlOricoHome = (RelativeLayout) view.findViewById(R.id.rl_orico_home);
		rlFourm = (RelativeLayout) view.findViewById(R.id.rl_official_forum);
		rlTmall = (RelativeLayout) view.findViewById(R.id.rl_tmall);
		rlJd = (RelativeLayout) view.findViewById(R.id.rl_jd);
		rlWechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
		rlWeibo = (RelativeLayout) view.findViewById(R.id.rl_official_wb);
		rlTwitter = (RelativeLayout) view.findViewById(R.id.rl_twitter);
		rlFaceBook = (RelativeLayout) view.findViewById(R.id.rl_facebook);
		rlYoutobe = (RelativeLayout) view.findViewById(R.id.rl_youtobe);
		rlOfficialWechat = (RelativeLayout) view
				.findViewById(R.id.rl_official_wx);
		llZH1 = (LinearLayout) view.findViewById(R.id.ll_1);
		llZH = (LinearLayout) view.findViewById(R.id.ll_2);
		llEN = (LinearLayout) view.findViewById(R.id.ll_3);
		llZH1_2 = (LinearLayout) view.findViewById(R.id.ll_1_2);
		llEN4 = (LinearLayout) view.findViewById(R.id.ll_4);
		llsubT2 = (LinearLayout) view.findViewById(R.id.ll_sub_title2);
		rlOricoHomeEn = (RelativeLayout) view
				.findViewById(R.id.rl_orico_home_en);
		// Every row, including both home-page rows, goes to the same onClick, which dispatches on
		// the view id.
		rlOricoHomeEn.setOnClickListener(this);
		rlOricoHome.setOnClickListener(this);
		rlFourm.setOnClickListener(this);
		rlTmall.setOnClickListener(this);
		rlJd.setOnClickListener(this);
		rlWechat.setOnClickListener(this);
		rlWeibo.setOnClickListener(this);
		rlTwitter.setOnClickListener(this);
		rlFaceBook.setOnClickListener(this);
		rlYoutobe.setOnClickListener(this);
		rlOfficialWechat.setOnClickListener(this);
		// Runs after findViewById so the six group fields are set before their visibility changes;
		// the choice is made once per initView call, and the two public show methods can switch it
		// later.
		switchZhOrEnView();
		return view;
	}

	private void switchZhOrEnView() {
		// 根据是否是中文切换显示界面的布局显示
		boolean zhLanguage = SingletonSetting.getInstance()
				.isZhLanguage(mActivity);
		if (zhLanguage) {
			// 显示中文界面
			showZHView();
		} else {
			// 显示英文界面
			showENView();
		}
	}

	/**
	 * Chinese layout: hides the two English groups and shows the four Chinese ones, including the
	 * second subtitle group.
	 */
	public void showZHView() {
		llEN.setVisibility(View.GONE);
		llEN4.setVisibility(View.GONE);
		llZH1_2.setVisibility(View.VISIBLE);
		llZH.setVisibility(View.VISIBLE);
		llsubT2.setVisibility(View.VISIBLE);
		llZH1.setVisibility(View.VISIBLE);
	}

	/**
	 * English layout: the exact mirror of showZHView.
	 */
	public void showENView() {
		llEN4.setVisibility(View.VISIBLE);
		llEN.setVisibility(View.VISIBLE);
		llZH1_2.setVisibility(View.GONE);
		llZH.setVisibility(View.GONE);
		llsubT2.setVisibility(View.GONE);
		llZH1.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both home rows share one case; the site is chosen by the language setting at click time,
		// not by which of the two rows was tapped.
		case R.id.rl_orico_home:
		case R.id.rl_orico_home_en:// 进入官网首页
			Intent intent = new Intent(mActivity, WebViewActivity.class);
			boolean zhLanguage = SingletonSetting.getInstance().isZhLanguage(
					mActivity);
			String path = "";
			if (zhLanguage) {
				path = ParamsCached.putPrams(
						"http://cn.examplecorp.example");
			} else {
				path = ParamsCached.putPrams(
						"http://www.examplecorp.example/");
			}
			// Each web row passes its address under the same "url" key and uses the same pair of
			// slide animations.
			intent.putExtra("url", path);
			startActivity(intent);
			// Called right after startActivity so these slide animations replace the default
			// transition for this launch.
			mActivity.overridePendingTransition(
					R.anim.anim_activity_translation_right2,
					R.anim.anim_activity_translation_left2);
			break;
		case R.id.rl_official_forum:
			Intent forumIntent = new Intent(mActivity, WebViewActivity.class);
			String forumPath = ParamsCached.putPrams("http://bbs.examplecorp.example/portal.php");
			forumIntent.putExtra("url", forumPath);
			startActivity(forumIntent);
			mActivity.overridePendingTransition(
					R.anim.anim_activity_translation_right2,
					R.anim.anim_activity_translation_left2);
			break;
		case R.id.rl_tmall:
			Intent tmallIntent = new Intent(mActivity, WebViewActivity.class);
			String tmallPath = ParamsCached.putPrams("https://examplecorp.tmall.com");
			tmallIntent.putExtra("url", tmallPath);
			startActivity(tmallIntent);
			mActivity.overridePendingTransition(
					R.anim.anim_activity_translation_right2,
					R.anim.anim_activity_translation_left2);
			break;
		case R.id.rl_jd:
			Intent jdintent = new Intent(mActivity, WebViewActivity.class);
			String jdpath = ParamsCached.putPrams("https://mall.jd.com/index-1000000000.html");
			jdintent.putExtra("url", jdpath);
			startActivity(jdintent);
			mActivity.overridePendingTransition(
					R.anim.anim_activity_translation_right2,
					R.anim.anim_activity_translation_left2);
			break;
		case R.id.rl_wechat:
			Intent wechatIntent = new Intent(mActivity, WebViewActivity.class);
			String wechatPath = ParamsCached.putPrams("http://n.weixin12315.com/Custom/Index.aspx?m=10000000&id=100000&openid=");
			wechatIntent.putExtra("url", wechatPath);
			startActivity(wechatIntent);
			mActivity.overridePendingTransition(
					R.anim.anim_activity_translation_right2,
					R.anim.anim_activity_translation_left2);
			break;
		case R.id.rl_official_wb:
			Intent wbjIntent = new Intent(mActivity, WebViewActivity.class);
			String wbPath = ParamsCached.putPrams("http://weibo.com/u/1000000000");
			wbjIntent.putExtra("url", wbPath);
			startActivity(wbjIntent);
			mActivity.overridePendingTransition(
					R.anim.anim_activity_translation_right2,
					R.anim.anim_activity_translation_left2);
			break;
		case R.id.rl_twitter:
			Intent twtIntent = new Intent(mActivity, WebViewActivity.class);
			String twtPath = ParamsCached.putPrams("https://twitter.com/ExamplecorpOfficial");
			twtIntent.putExtra("url", twtPath);
			startActivity(twtIntent);
			mActivity.overridePendingTransition(
					R.anim.anim_activity_translation_right2,
					R.anim.anim_activity_translation_left2);
			break;
		case R.id.rl_facebook:
			Intent fbtIntent = new Intent(mActivity, WebViewActivity.class);
			String fbtPath = ParamsCached.putPrams("https://www.facebook.com/ExamplecorpOfficial");
			fbtIntent.putExtra("url", fbtPath);
			startActivity(fbtIntent);
			mActivity.overridePendingTransition(
					R.anim.anim_activity_translation_right2,
					R.anim.anim_activity_translation_left2);
			break;
		case R.id.rl_youtobe:
			Intent ytbIntent = new Intent(mActivity, WebViewActivity.class);
			String ytbPath = ParamsCached.putPrams("https://www.youtube.com/user/ExamplecorpVlog");
			ytbIntent.putExtra("url", ytbPath);
			startActivity(ytbIntent);
			mActivity.overridePendingTransition(
					R.anim.anim_activity_translation_right2,
					R.anim.anim_activity_translation_left2);
			break;
		// The official-account row opens the QR popup instead of a web page.
		case R.id.rl_official_wx:
			showQRcodePopwindow();
			break;

		// Ids without a case do nothing.
		default:
			break;
		}
	}

	private void showQRcodePopwindow() {
		View popupView = View.inflate(mActivity,
				R.layout.show_qr_code_popwindow, null);
		ImageView ivCancel = (ImageView) popupView.findViewById(R.id.iv_cancel);
		TextView saveCode = (TextView) popupView
				.findViewById(R.id.tv_save_code);
		WindowManager wmManager = (WindowManager) mActivity
				.getSystemService(Context.WINDOW_SERVICE);
		int widthPixels = wmManager.getDefaultDisplay().getWidth();
		twoCodePopupWindow = new PopupWindow(popupView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable with a non-null background lets a tap outside or the
		// back key dismiss the popup, which then fires the dismiss listener below.
		twoCodePopupWindow.setFocusable(true);
		twoCodePopupWindow.setOutsideTouchable(true);
		twoCodePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		// Dims the activity window to half opacity while the popup shows; the listener restores 1f
		// on every dismissal path: cancel, outside tap, back key or after saving.
		backgroundAlpha(0.5f);// 0.0-1.0
		twoCodePopupWindow.setOnDismissListener(new OnDismissListener() {

			// 在dismiss中恢复透明度
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		twoCodePopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		// rlWechat only supplies the window token; with Gravity.CENTER and zero offsets the popup
		// is centred in the window.
		twoCodePopupWindow.showAtLocation(rlWechat, Gravity.CENTER, 0,0);
		saveCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 保存二维码到SD卡
				ThreadManager.exec(new Runnable() {
					@Override
					public void run() {
						// 将资源图片转成bitmap
						Bitmap bmp = BitmapFactory
								.decodeResource(getResources(),
										R.drawable.orico_qr_code);
						// Decoding and writing both run inside the Runnable given to
						// ThreadManager.exec, so saveBitmapFile posts its UI work back through
						// runOnUiThread.
						saveBitmapFile(bmp);
					}
				});

			}
		});
		ivCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				twoCodePopupWindow.dismiss();
			}
		});
	}

	// 保存bitmap到本地
	public void saveBitmapFile(Bitmap bitmap) {
		// 获取外部存储卡的路径
		File appRootDir = new File(Environment.getExternalStorageDirectory(),
				"EXAMPLECORP");
		// mkdir creates only this one folder directly under the external storage root.
		if (!appRootDir.exists()) {
			appRootDir.mkdir();
		}
		// The name is fixed and FileOutputStream truncates, so each save overwrites the previous
		// copy.
		String name = "Examplecorp_QR_Code.jpg";
		final File file = new File(appRootDir, name);
		boolean saved = false;
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			// 压缩bitmap到输出流中
			boolean compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			// saved is set only after flush and close succeed, so an IOException from either
			// leaves it false.
			saved = compressed;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			final boolean ok = saved;
			// Runs in finally so the popup closes and a toast appears on success and on failure
			// alike; both touch views and must run on the UI thread.
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					twoCodePopupWindow.dismiss();
					// On success the toast appends the absolute path to save_to_path, e.g. that
					// text followed by a path ending in EXAMPLECORP/Examplecorp_QR_Code.jpg.
					ToastUtils.showToast(mActivity, ok
							? getResources().getString(R.string.save_to_path) + file.getAbsolutePath()
							: getResources().getString(R.string.save_failed));
				}
			});
		}
	}

	/**
	 * alpha ranges 0.0-1.0 and applies to the whole activity window, so 0.5f fades everything
	 * behind the popup, which has its own window; setAttributes is needed for the change to take
	 * effect.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		mActivity.getWindow().setAttributes(lp);
	}

}
