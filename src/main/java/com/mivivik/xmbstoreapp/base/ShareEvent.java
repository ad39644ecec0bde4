/*
 * Turns a share request from the store bridge into a system share sheet, with the page title as
 * the subject and the link as plain text.
 */
package com.mivivik.xmbstoreapp.base;

import android.app.Activity;
import android.content.Intent;

import com.youzan.sdk.YouzanBridge;

/**
 * 分享当前页面：标题和链接交给系统分享
 */
public class ShareEvent implements YouzanBridge.ShareHandler {
	private Activity activity;

	public ShareEvent(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void share(String title, String link) {
		Intent intent=new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, link);
		// Wrapping the send intent in a chooser makes Android ask which app to share with.
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
