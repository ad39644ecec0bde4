/*
 * Each tab builds its own WebView with JavaScript on, installs MyWebClient through the store
 * bridge with the bridge's top bar hidden, and loads its fixed address. The address of the first
 * page that finishes loading becomes the tab's page. After that, any other address is opened in
 * CommWebViewActivity, and the tab's WebView goes back to its page.
 */
package com.mivivik.xmbstoreapp.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mivivik.xmbstoreapp.activity.CommWebViewActivity;
import com.youzan.sdk.YouzanBridge;
import com.youzan.sdk.web.plugin.YouzanWebClient;

/**
 * 底部标签页：显示本页的商城地址，其他地址跳转到公共页面
 */
public abstract class StoreFragment extends Fragment {
	private final String page_url;
	private WebView web;

	protected StoreFragment(String page_url) {
		this.page_url = page_url;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		web = new WebView(getActivity());
		web.getSettings().setJavaScriptEnabled(true);
		YouzanBridge bridge = YouzanBridge.build(getActivity(), web)
				.setWebClient(new MyWebClient())
				.create();
		bridge.hideTopbar(true);
		web.loadUrl(page_url);
		return web;
	}

	class MyWebClient extends YouzanWebClient {
		//本页加载完成时web view给出的地址
		private String settled_url;
		@Override
		public void onPageFinished(WebView view, String url) {
			// The recorded address is whatever the WebView reports, such as page_url plus a
			// trailing slash, so it is never compared with page_url itself.
			if(settled_url==null){
				settled_url=url;
			}
			if(!url.equals(settled_url)){
				web.goBack();
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// While settled_url is still null, redirects during the first load stay in the tab.
			if(settled_url!=null && !url.equals(settled_url)){
				Intent mIntent =new Intent(getActivity(), CommWebViewActivity.class);
				mIntent.putExtra("url", url);
				startActivity(mIntent);
			}
		}
	}
}
