/*
 * Stand-in for the web-store SDK's bridge (com.youzan.sdk), which no registry here serves.
 * It holds only what this app calls: it installs the web client on the WebView and hands the
 * page being shown to the share handlers. No store page loads here, so hideTopbar keeps its flag.
 */
package com.youzan.sdk;

import android.app.Activity;
import android.webkit.WebView;

import com.youzan.sdk.web.plugin.YouzanWebClient;

import java.util.ArrayList;
import java.util.List;

public class YouzanBridge {
	private final WebView web;
	private final List<ShareHandler> shareHandlers = new ArrayList<ShareHandler>();
	private boolean topbarHidden;

	private YouzanBridge(WebView web) {
		this.web = web;
	}

	public static Builder build(Activity activity, WebView web) {
		return new Builder(activity, web);
	}

	public void hideTopbar(boolean hide) {
		topbarHidden = hide;
	}

	public void add(ShareHandler handler) {
		shareHandlers.add(handler);
	}

	/** Hands the page's title and link to each share handler added. */
	public void sharePage() {
		for (ShareHandler handler : shareHandlers) {
			handler.share(web.getTitle(), web.getUrl());
		}
	}

	/** What sharePage hands the page to. */
	public interface ShareHandler {
		void share(String title, String link);
	}

	public static class Builder {
		private final Activity activity;
		private final WebView web;

		Builder(Activity activity, WebView web) {
			this.activity = activity;
			this.web = web;
		}

		public Builder setWebClient(YouzanWebClient client) {
			client.attach(activity);
			web.setWebViewClient(client);
			return this;
		}

		public YouzanBridge create() {
			return new YouzanBridge(web);
		}
	}
}
