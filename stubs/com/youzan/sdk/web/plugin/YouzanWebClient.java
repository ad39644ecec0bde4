/*
 * Stand-in for the web-store SDK's web client (com.youzan.sdk), which no registry here serves:
 * a WebViewClient that knows the activity its YouzanBridge was built for.
 */
package com.youzan.sdk.web.plugin;

import android.app.Activity;
import android.webkit.WebViewClient;

public class YouzanWebClient extends WebViewClient {
	private Activity activity;

	/** Called by YouzanBridge.Builder when the client is set. */
	public void attach(Activity activity) {
		this.activity = activity;
	}

	public Activity getActivity() {
		return activity;
	}
}
