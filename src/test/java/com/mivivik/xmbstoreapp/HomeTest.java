/*
 * Robolectric tests for HomeActivity's four tabs. Tapping or swiping selects a pager page and
 * marks only that tab. The static pagenum picks the tab on resume and is reset to 0 on destroy.
 * Back must be pressed twice to exit, and links on a tab page open in CommWebViewActivity. The
 * parallel arrays below are all indexed by tab position 0 to 3.
 */
package com.mivivik.xmbstoreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivik.xmbstoreapp.activity.CommWebViewActivity;
import com.mivivik.xmbstoreapp.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * These must equal the addresses the four fragments pass to StoreFragment, in tab order.
	 */
	private static final String[] PAGES = {"https://wap.koudaitong.com/v2/showcase/homepage",
			"https://wap.koudaitong.com/v2/showcase/feature", "https://wap.koudaitong.com/v2/trade/cart",
			"https://wap.koudaitong.com/v2/showcase/usercenter"};
	private static final int[] TABS = {R.id.b0_layout, R.id.c0_layout, R.id.d0_layout, R.id.e0_layout};
	private static final int[] IMAGES = {R.id.b0_img, R.id.c0_img, R.id.d0_img, R.id.e0_img};
	private static final int[] TEXTS = {R.id.b0_txt, R.id.c0_txt, R.id.d0_txt, R.id.e0_txt};
	private static final int[] SELECTED = {R.mipmap.index_on, R.mipmap.find_on, R.mipmap.cart_on, R.mipmap.profile_on};
	private static final int[] UNSELECTED = {R.mipmap.index_off, R.mipmap.find_off, R.mipmap.cart_off, R.mipmap.profile_off};

	private HomeActivity home;

	@Before
	public void startOnFirstTab() {
		// pagenum is static, so a value left by an earlier test would otherwise choose the
		// starting tab; resetting it makes each test start on tab 0.
		HomeActivity.pagenum = 0;
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Checks that the pager shows tab, and that only that tab has its selected icon and the
	 * 0xff86B058 text colour while the others have their unselected icon and 0xff666666.
	 */
	private static void assertMarkedAlone(HomeActivity home, int tab) {
		assertEquals(tab, ((ViewPager) home.findViewById(R.id.vPager)).getCurrentItem());
		for (int i = 0; i < TABS.length; i++) {
			ImageView image = home.findViewById(IMAGES[i]);
			assertEquals(i == tab ? SELECTED[i] : UNSELECTED[i], shadowOf(image.getDrawable()).getCreatedFromResId());
			assertEquals(i == tab ? 0xff86B058 : 0xff666666, ((TextView) home.findViewById(TEXTS[i])).getCurrentTextColor());
		}
	}

	@Test
	public void tappingATabShowsItsPageAndMarksItAlone() {
		Fragment[] pages = {home.b0_indexFg, home.c0_findFg, home.d0_cartFg, home.e0_profileFg};
		// Starting from tab 0, this order jumps only between non-adjacent tabs and visits each tab
		// once, so every click must clear the mark left by the one before.
		for (int tab : new int[] {2, 0, 3, 1}) {
			home.findViewById(TABS[tab]).performClick();
			assertMarkedAlone(home, tab);
			// Each fragment's view is its WebView, whose loaded address must be that tab's page.
			assertEquals(PAGES[tab], ((WebView) pages[tab].getView()).getUrl());
		}
	}

	@Test
	public void pagenumOpensItsTabAndResetsOnFinish() {
		HomeActivity.pagenum = 2;
		// pagenum is set before the activity is built, so the first resume already opens tab 2.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start().resume();
		assertMarkedAlone(controller.get(), 2);
		// back before the pager is laid out, so that no page change clears the earlier mark
		HomeActivity.pagenum = 3;
		// Changing pagenum and then pausing and resuming shows that resume reads it again, moving
		// the pager from 2 to 3.
		controller.pause().resume();
		assertMarkedAlone(controller.get(), 3);
		controller.pause().stop().destroy();
		// Destroying the activity must put the static pagenum back to 0 for the next launch.
		assertEquals(0, HomeActivity.pagenum);
	}

	@Test
	public void swipeMarksTheTabItSettlesOn() {
		ViewPager pager = home.findViewById(R.id.vPager);
		// All events share downTime t and are spaced 10 ms apart, so the whole gesture takes 100
		// ms.
		long t = SystemClock.uptimeMillis();
		// The touch starts at 90% of the width; eight 30-pixel moves and a release at x - 240 make
		// a fast leftward drag of 240 pixels in 100 ms, which the test expects to settle the pager
		// one page on, at tab 1.
		float y = pager.getHeight() / 2f, x = pager.getWidth() * 0.9f;
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 8; step++) {
			pager.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x - step * 30, y, 0));
		}
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 240, y, 0));
		assertMarkedAlone(home, 1);
	}

	@Test
	public void backTwiceExitsAndOtherKeysPass() {
		// A key other than back must be reported as unhandled so the system can act on it.
		assertFalse(home.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The same down event is sent twice: the first only shows the toast and keeps the
		// activity, the second finishes it.
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}

	@Test
	public void aLinkOnATabPageOpensInTheWebPage() {
		WebView page = (WebView) home.b0_indexFg.getView();
		WebViewClient client = shadowOf(page).getWebViewClient();
		// The settled address differs from PAGES[0] by a trailing slash, showing that the tab
		// keeps the address its first finished page reports.
		String settled = PAGES[0] + "/";
		client.onPageStarted(page, settled, null);
		client.onPageFinished(page, settled);
		// Starting and finishing the first page opens nothing.
		assertNull(shadowOf(home).getNextStartedActivity());

		String goods = "https://wap.koudaitong.com/v2/goods/1";
		// Once the page has settled, starting any other address opens CommWebViewActivity, with
		// that address in the "url" extra.
		client.onPageStarted(page, goods, null);
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(CommWebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(goods, opened.getStringExtra("url"));
		// History is filled so goBack has an entry to return to; finishing the other address then
		// sends the tab back to settled.
		shadowOf(page).pushEntryToHistory(settled);
		shadowOf(page).pushEntryToHistory(goods);
		client.onPageFinished(page, goods);
		assertEquals(settled, page.getUrl());
	}
}
