/*
 * Shows one WebView page under a title bar whose back icon is hidden, loading either a URL cached
 * from an earlier launch or the one passed under SIGN_URL, which is then cached. The first URL
 * that finishes loading is kept in pageUrl; a later navigation to another URL is opened in
 * CommWebViewActivity by onPageStarted and undone here by onPageFinished, so this WebView stays on
 * that first page. A progress dialog covers each load, and the back key steps back or needs two
 * presses within three seconds to exit.
 */
package com.mivivik.xmbstoreapp.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mivivik.xmbstoreapp.R;
import com.mivivik.xmbstoreapp.base.Config;
import com.mivivik.xmbstoreapp.base.TitleBuilder;
import com.youzan.sdk.YouzanBridge;
import com.youzan.sdk.web.plugin.YouzanWebClient;

/**
 * 主webview页面
 */
public class MainActivity extends Activity {
	private WebView web;
	public static final String SIGN_URL="URL";
	private YouzanBridge bridge;
	private ImageView left_iv;
	ProgressDialog dialog=null;
	//主页面加载完成时web view给出的地址
	private String pageUrl=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		iniView();
	}

	private void iniView() {
		LinearLayout rootView = new LinearLayout(this);

		web = new WebView(this);

		web.getSettings().setJavaScriptEnabled(true);
		//加载页面
		if(Config.getCachedUrl(this)==null){
			// Reached only when nothing is cached, so the Intent extra is read on the first
			// launch; afterwards the cached URL is loaded even if a new extra is passed.
			openWebview();
		}else{
			loadPage(Config.getCachedUrl(this));
		}

		View view = getLayoutInflater().inflate(R.layout.titlebar, null);
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//获取当前版本号
			Window window = getWindow();
			window.setStatusBarColor(Color.BLACK);
		}
		TitleBuilder builder = new TitleBuilder(view);
		builder.setTitleText("首  页").setLeftImage(R.mipmap.top_view_back);
		left_iv=view.findViewById(R.id.titlebar_iv_left);
		//隐藏返回键
		left_iv.setVisibility(View.INVISIBLE);
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.addView(view);
		rootView.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(rootView);
	}
	private void openWebview() {
		String url =getIntent().getStringExtra(SIGN_URL);
		//缓存url，下次启动时加载
		Config.cachedUrl(this,url);
		loadPage(url);
	}
	private void loadPage(String url) {
		// The bridge and its web client are built before web.loadUrl, so the first page already
		// reports to MyWebClient.
		bridge = YouzanBridge.build(this, web)
				.setWebClient(new MyWebClient())
				.create();

		//if you has added topbar in your toolbar, call this api below.
		bridge.hideTopbar(true);
		//添加加载动画
		dialog= ProgressDialog.show(this, null, "页面加载中，请稍后..");
		web.loadUrl(url);
	}
	@Override
	protected void onDestroy() {
		dialog.dismiss();
		super.onDestroy();
	}
	@Override
	public void onBackPressed() {
		if(web == null || !web.canGoBack()){
			super.onBackPressed();
		}
	}
	class MyWebClient extends YouzanWebClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			dialog.dismiss();
			// Only the first finished URL is kept, and later pages are compared against it.
			if(pageUrl==null){
				pageUrl=url;
			}
			// A different finished URL was already handed to CommWebViewActivity in onPageStarted,
			// so going back returns this WebView to the first page.
			if(!url.equals(pageUrl)){
				web.goBack();
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			//主页面加载完成前或跳转地址与其一致，在此加载，否则跳转到公共页面
			if(pageUrl!=null && !url.equals(pageUrl)){
				// Runs only after pageUrl is set and for a different URL; until the first page
				// finishes, every URL loads in this WebView.
				Intent mIntent =new Intent(MainActivity.this,CommWebViewActivity.class);
				mIntent.putExtra("url", url);
				startActivity(mIntent);
			}
		}
	}

	Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;// 取消退出
		};

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// 返回键：有上一页则后退，否则两次按下退出
		if (keyCode == KeyEvent.KEYCODE_BACK && web.canGoBack()) {
			// Reached only for the back key while history remains; going back does not set isExit,
			// so the two-press exit starts only once no history is left.
			web.goBack();
		} else {
			if (!isExit) {
				isExit = true;
				Toast.makeText(getApplicationContext(), "再按一次退出",
						Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(0, 3000);
			} else {
				if(web.canGoBack()){
					web.goBack();
				}else{
					finish();
				}
				return false;
			}
		}
		return true;
	}

	private boolean isExit = false;
}
