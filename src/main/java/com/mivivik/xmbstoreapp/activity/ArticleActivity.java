/*
 * Shows the user-terms screen from its layout, sets the bar's title and back icon, and closes the
 * activity when that icon is tapped.
 */
package com.mivivik.xmbstoreapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mivivik.xmbstoreapp.R;
import com.mivivik.xmbstoreapp.base.TitleBuilder;

/**
 * 用户条款
 */
public class ArticleActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.article_activity);
		// TitleBuilder must run after setContentView, because it looks up the title bar views
		// inside the content just set.
		new TitleBuilder(this).setTitleText("用户条款").setLeftImage(R.mipmap.back);
		findViewById(R.id.titlebar_iv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
