/*
 * Robolectric tests for the two web screens. CommWebViewActivity shares its page, steps back
 * through history, sends store tab links to HomeActivity with pagenum set, and shows a failed view
 * with a refresh on load errors. MainActivity loads its SIGN_URL extra, hides a loading dialog
 * when the page finishes, opens other links in CommWebViewActivity, and needs a double back to
 * exit. The tests call the installed WebViewClient directly and use the WebView shadow's history
 * and reload count.
 */
package com.mivivik.xmbstoreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivivik.xmbstoreapp.activity.CommWebViewActivity;
import com.mivivik.xmbstoreapp.activity.HomeActivity;
import com.mivivik.xmbstoreapp.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
	private static final String GOODS = "https://wap.koudaitong.com/v2/goods/1";
	private static final String SIGNED = "https://wap.koudaitong.com/v2/showcase/signed";

	/**
	 * Each helper builds and sets up its activity with the address in the extra that activity
	 * reads.
	 */
	private static CommWebViewActivity page(String url) {
		return Robolectric.buildActivity(CommWebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
	}

	private static MainActivity main(String url) {
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra(MainActivity.SIGN_URL, url)).setup().get();
	}

	/**
	 * Depends on the layout: the content's first child is a container whose second child, index 1,
	 * is the WebView.
	 */
	private static WebView webOf(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
	}

	/**
	 * Pushing SIGNED and then GOODS makes GOODS current with SIGNED one step back, so one back
	 * reaches SIGNED and a second has nowhere left to go.
	 */
	private static void withHistory(WebView web) {
		shadowOf(web).pushEntryToHistory(SIGNED);
		shadowOf(web).pushEntryToHistory(GOODS);
	}

	@Test
	public void pageWithoutTitleSharesItsAddress() {
		CommWebViewActivity page = page(GOODS);
		assertEquals(GOODS, webOf(page).getUrl());
		View share = page.findViewById(R.id.titlebar_iv_right);
		// For a page without a title the share icon shows, and tapping it sends the page address
		// as EXTRA_TEXT inside an ACTION_CHOOSER.
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(GOODS, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backGoesBackInHistoryThenCloses() {
		CommWebViewActivity page = page(GOODS);
		withHistory(webOf(page));
		// Both the title bar's back icon and onBackPressed go back in the WebView history while
		// they can, and finish the activity once it is used up.
		page.findViewById(R.id.titlebar_iv_left).performClick();
		assertEquals(SIGNED, webOf(page).getUrl());
		assertFalse(page.isFinishing());
		page.findViewById(R.id.titlebar_iv_left).performClick();
		assertTrue(page.isFinishing());

		CommWebViewActivity keyed = page(GOODS);
		withHistory(webOf(keyed));
		keyed.onBackPressed();
		assertEquals(SIGNED, webOf(keyed).getUrl());
		keyed.onBackPressed();
		assertTrue(keyed.isFinishing());
	}

	@Test
	public void storeLinksOpenTheirHomeTab() {
		String[] links = {"https://wap.koudaitong.com/v2/showcase/homepage",
				"https://wap.koudaitong.com/v2/showcase/usercenter", "https://wap.koudaitong.com/v2/trade/cart"};
		// Expected tab for each link: homepage 0, usercenter 3, cart 2, the same positions as
		// HomeTest.PAGES.
		int[] tabs = {0, 3, 2};
		CommWebViewActivity page = page(GOODS);
		WebViewClient client = shadowOf(webOf(page)).getWebViewClient();
		for (int i = 0; i < links.length; i++) {
			// Setting pagenum to -1 before each link proves the activity writes the tab number
			// every time, rather than leaving an earlier value in place.
			HomeActivity.pagenum = -1;
			client.onPageStarted(webOf(page), links[i], null);
			assertEquals(HomeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
			assertEquals(tabs[i], HomeActivity.pagenum);
		}
	}

	@Test
	public void loadErrorShowsFailedViewWhoseRefreshReloads() {
		WebView web = webOf(page(GOODS));
		// A host lookup error adds one child, the failed view, to the WebView; tapping its
		// tv_refresh removes it and calls reload once.
		shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", GOODS);
		assertEquals(1, web.getChildCount());
		web.findViewById(R.id.tv_refresh).performClick();
		assertEquals(0, web.getChildCount());
		assertEquals(1, shadowOf(web).getReloadInvocations());
	}

	@Test
	public void mainPageCachesItsAddressAndOpensOthersApart() {
		MainActivity first = main(SIGNED);
		WebView web = webOf(first);
		assertEquals(SIGNED, web.getUrl());
		// MainActivity shows a loading dialog while its first page loads.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// Finishing SIGNED with a trailing slash hides the dialog and opens nothing, since that
		// address becomes the settled page.
		client.onPageStarted(web, SIGNED + "/", null);
		client.onPageFinished(web, SIGNED + "/");
		assertFalse(loading.isShowing());
		assertEquals(null, shadowOf(first).getNextStartedActivity());

		// Once the page has settled, starting any other address opens CommWebViewActivity with
		// that address in "url".
		client.onPageStarted(web, GOODS, null);
		Intent opened = shadowOf(first).getNextStartedActivity();
		assertEquals(CommWebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(GOODS, opened.getStringExtra("url"));

		// A second MainActivity given GOODS still loads SIGNED, the address cached when the first
		// one loaded.
		assertEquals(SIGNED, webOf(main(GOODS)).getUrl());
	}

	@Test
	public void mainBackGoesBackThenExitsOnSecondPress() {
		MainActivity main = main(SIGNED);
		withHistory(webOf(main));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back with history only goes back, with no toast; the second shows the toast
		// but keeps the activity; the third finishes it.
		main.dispatchKeyEvent(back);
		assertEquals(SIGNED, webOf(main).getUrl());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		main.dispatchKeyEvent(back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(back);
		assertTrue(main.isFinishing());
	}
}
