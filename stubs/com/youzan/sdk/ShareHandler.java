/*
 * Stand-in for the web-store SDK (com.youzan.sdk): what YouzanBridge.sharePage hands a page to.
 */
package com.youzan.sdk;

public interface ShareHandler {
	void share(String title, String link);
}
