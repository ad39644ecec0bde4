/*
 * Store tab that hands StoreFragment the showcase homepage address to load.
 */
package com.mivivik.xmbstoreapp.fragment;

/**
 * 商城首页
 */
public class B0_IndexFragment extends StoreFragment {
	public B0_IndexFragment() {
		super("https://wap.koudaitong.com/v2/showcase/homepage");
	}
}
