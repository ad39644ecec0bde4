/*
 * Finds a title bar's text view and two icons once, then lets callers set the text and images
 * through setters that each return the same builder, so the calls can be chained.
 */
package com.mivivik.xmbstoreapp.base;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivivik.xmbstoreapp.R;

/**
 * 标题栏：设置标题文字和左右图标
 */
public class TitleBuilder {
	private TextView titlebar_tv;
	private ImageView titlebar_iv_left,titlebar_iv_right;

	//页面布局中include的标题栏
	public TitleBuilder(Activity context) {
		// Searching from the activity's content view finds a title bar included anywhere in the
		// layout, so setContentView must already have run.
		this(context.findViewById(android.R.id.content));
	}

	//单独加载的标题栏
	public TitleBuilder(View view) {
		titlebar_tv=view.findViewById(R.id.titlebar_tv);
		titlebar_iv_left=view.findViewById(R.id.titlebar_iv_left);
		titlebar_iv_right=view.findViewById(R.id.titlebar_iv_right);
	}

	public TitleBuilder setTitleText(String text) {
		titlebar_tv.setText(text);
		return this;
	}

	public TitleBuilder setLeftImage(int resId) {
		titlebar_iv_left.setImageResource(resId);
		return this;
	}

	public TitleBuilder setRightImage(int resId) {
		titlebar_iv_right.setImageResource(resId);
		return this;
	}
}
