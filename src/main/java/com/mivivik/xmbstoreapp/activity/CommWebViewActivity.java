/*
 * Shows a full-screen WebView under an inflated title bar, loading the url and title passed in the
 * starting Intent through a YouzanBridge with a custom web client. The left title icon and the
 * back key step back through WebView history before finishing the Activity, and the right icon
 * asks the bridge to share the page. The web client turns three shop URLs into a HomeActivity
 * launch with HomeActivity.pagenum set to the matching tab, and covers the WebView with a retry
 * view when a load fails.
 */
package com.mivivik.xmbstoreapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivivik.xmbstoreapp.R;
import com.mivivik.xmbstoreapp.base.ShareEvent;
import com.mivivik.xmbstoreapp.base.TitleBuilder;
import com.youzan.sdk.YouzanBridge;
import com.youzan.sdk.web.plugin.YouzanWebClient;

/**
 * 公用webView页面
 */
public class CommWebViewActivity extends Activity {
	/**
	 * Matched with contains() in both web client callbacks, so any URL holding this text anywhere
	 * counts, including ones with query strings appended.
	 */
	private String tohome_url="https://wap.koudaitong.com/v2/showcase/homepage";
	private WebView web;
	private YouzanBridge bridge;
	private ImageView left_iv,right_iv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}
	private void initView(){
		LinearLayout rootView = new LinearLayout(this);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			window.setStatusBarColor(Color.BLACK);
		}

		web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		//取得之前页面数据
		Intent intent=getIntent();
		String url = intent.getStringExtra("url");
		String title = intent.getStringExtra("title");
		// initBridge installs the custom web client before the first loadUrl, so its callbacks
		// also fire for this first page.
		initBridge();
		loadUrl(url);
		View view = getLayoutInflater().inflate(R.layout.titlebar, null);
		TitleBuilder builder = new TitleBuilder(view);
		builder.setTitleText(title).setLeftImage(R.mipmap.back).setRightImage(R.mipmap.share);
		left_iv=view.findViewById(R.id.titlebar_iv_left);
		right_iv=view.findViewById(R.id.titlebar_iv_right);
		//判断是否是分享H5的页面，屏蔽分享
		if(title!=null){
			// A non-null title comes from callers such as the store-application link in
			// IndexActivity; INVISIBLE keeps the icon's space, so the title text does not shift.
			right_iv.setVisibility(View.INVISIBLE);
		}
		rootView.setOrientation(LinearLayout.VERTICAL);
		rootView.addView(view);
		rootView.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(rootView);

		left_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断是否有上一页，有退回上一页，没有退出当前Activity
				if(web.canGoBack()){
					web.goBack();
				}else{
					finish();
				}
			}
		});
		//绑定分享按钮
		right_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bridge.sharePage();
			}
		});

	}
	private void initBridge() {
		bridge = YouzanBridge.build(this, web)
				.setWebClient(new MyWebClient())
				.create();

		//if you has added topbar in your toolbar, call this api below.
		bridge.hideTopbar(true);

		//Method of interaction between Android and H5
		bridge.add(new ShareEvent(this));
	}
	@Override
	public void onBackPressed() {
		if(web == null || !web.canGoBack()){
			super.onBackPressed();
		}else{
			web.goBack();
		}
	}
	/**
	 * Does nothing while web is still null, that is before initView has created it.
	 */
	public void loadUrl(String url){
			if(null != web) {
				web.loadUrl(url);
		}
	}

	class MyWebClient extends YouzanWebClient {
		String user_url="https://wap.koudaitong.com/v2/showcase/usercenter";
		String cart_url="https://wap.koudaitong.com/v2/trade/cart";
		@Override
		public void onPageFinished(WebView view, String url) {
			// onPageStarted has already launched HomeActivity for this URL; going back keeps this
			// WebView from staying on the home page.
			if(url.contains(tohome_url)){
				web.goBack();
			}

 		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			//点击商城首页、个人中心、购物车，返回到应用对应页面
			if(url.contains(tohome_url)){
				Intent intent=new Intent(getActivity(), HomeActivity.class);
				// HomeActivity reads this static field in onResume to pick its tab (0 home, 3 user
				// center, 2 cart), so it must be set before startActivity.
				HomeActivity.pagenum=0;
				startActivity(intent);
			}else if(url.contains(user_url)){
				Intent intent=new Intent(getActivity(), HomeActivity.class);
				HomeActivity.pagenum=3;
				startActivity(intent);
			}else if(url.contains(cart_url)){
				Intent intent=new Intent(getActivity(), HomeActivity.class);
				HomeActivity.pagenum=2;
				startActivity(intent);
			}
	    }
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			//错误提示
			super.onReceivedError(view, errorCode, description, failingUrl);
			// The error layout is added as a child on top of the WebView; the refresh button
			// removes every child view, this one included, before reloading the same page.
			View err_view=getActivity().getLayoutInflater().inflate(R.layout.web_failed_view,null);
			err_view.findViewById(R.id.tv_refresh).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					web.removeAllViews();
					web.reload();
				}
			});
			web.addView(err_view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

		}
	}


}
