/*
 * Store tab that hands StoreFragment the showcase user center address to load.
 */
package com.mivivik.xmbstoreapp.fragment;

/**
 * 个人中心
 */
public class E0_ProfileFragment extends StoreFragment {
	public E0_ProfileFragment() {
		super("https://wap.koudaitong.com/v2/showcase/usercenter");
	}
}
