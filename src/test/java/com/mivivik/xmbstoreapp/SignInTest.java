/*
 * Robolectric tests for the sign-in screen IndexActivity. The store code field rejects empty and
 * wrong input; an accepted code records isFirstIn as false in first_pref, starts HomeActivity and
 * finishes, and a returning user is sent there at once. The apply link, terms link and phone line
 * each open their own screen or dialog, and the tests check what those screens show.
 */
package com.mivivik.xmbstoreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivivik.xmbstoreapp.activity.ArticleActivity;
import com.mivivik.xmbstoreapp.activity.CommWebViewActivity;
import com.mivivik.xmbstoreapp.activity.HomeActivity;
import com.mivivik.xmbstoreapp.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * JUnit makes a new test instance for each test, so every test starts with a freshly set-up
	 * IndexActivity.
	 */
	private final IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();

	/**
	 * Clicks the view with that id and returns the next intent the activity started, or null if it
	 * started none.
	 */
	private Intent clickAndGetStarted(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void storeCodeIsChecked() {
		Spanned copyright = (Spanned) ((TextView) index.findViewById(R.id.img_text)).getText();
		ImageSpan[] icon = copyright.getSpans(0, copyright.length(), ImageSpan.class);
		assertEquals(R.mipmap.mp, shadowOf(icon[0].getDrawable()).getCreatedFromResId());

		EditText code = index.findViewById(R.id.tv_num);
		// The empty check comes before the value check: nothing entered gives the empty message, a
		// wrong code gives the other message, and neither finishes the activity.
		index.findViewById(R.id.btn_next).performClick();
		assertEquals("店铺认证码不能为空！", ShadowToast.getTextOfLatestToast());
		code.setText("123456");
		index.findViewById(R.id.btn_next).performClick();
		assertEquals("店铺认证码不正确！", ShadowToast.getTextOfLatestToast());
		assertFalse(index.isFinishing());

		// The accepted code starts HomeActivity, stores isFirstIn as false so later launches skip
		// this screen, and finishes the sign-in activity.
		code.setText("YOUR_STORE_AUTH_CODE");
		Intent home = clickAndGetStarted(index, R.id.btn_next);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertFalse(index.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
		assertTrue(index.isFinishing());
	}

	@Test
	public void returningUserGoesStraightHome() {
		// Writing isFirstIn as false before creating the activity stands for a user who has
		// already signed in; create alone is enough for IndexActivity to redirect and finish.
		RuntimeEnvironment.getApplication().getSharedPreferences("first_pref", 0).edit()
				.putBoolean("isFirstIn", false).commit();
		IndexActivity again = Robolectric.buildActivity(IndexActivity.class).create().get();
		assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void getCodeOpensTheFormWithItsTitle() {
		Intent form = clickAndGetStarted(index, R.id.tv_store);
		// The form address travels in the "url" extra; building CommWebViewActivity from that same
		// intent shows the form's title and leaves the share icon INVISIBLE.
		assertEquals("http://forms.example/apply", form.getStringExtra("url"));
		CommWebViewActivity page = Robolectric.buildActivity(CommWebViewActivity.class, form).setup().get();
		assertEquals("申请店铺认证", ((TextView) page.findViewById(R.id.titlebar_tv)).getText().toString());
		assertEquals(View.INVISIBLE, page.findViewById(R.id.titlebar_iv_right).getVisibility());
	}

	@Test
	public void termsShowAndBackCloses() {
		Intent terms = clickAndGetStarted(index, R.id.clause);
		ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, terms).setup().get();
		ArrayList<View> shown = new ArrayList<View>();
		// The terms string must appear in exactly one view of the article's window.
		article.getWindow().getDecorView().findViewsWithText(shown, article.getString(R.string.terms), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, shown.size());
		article.findViewById(R.id.titlebar_iv_left).performClick();
		assertTrue(article.isFinishing());
	}

	@Test
	public void phoneLineDialsOnCallOnly() {
		index.findViewById(R.id.tv_phone).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("拨打电话", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
		// Idling the main looper lets the dismissal run; afterwards the dialog is closed and
		// nothing has been started.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(index).getNextStartedActivity());

		index.findViewById(R.id.tv_phone).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent dial = shadowOf(index).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-0000-000", dial.getDataString());
	}
}
