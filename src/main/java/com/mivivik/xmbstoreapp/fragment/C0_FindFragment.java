/*
 * Store tab that hands StoreFragment the showcase feature address to load.
 */
package com.mivivik.xmbstoreapp.fragment;

/**
 * 发现
 */
public class C0_FindFragment extends StoreFragment {
	public C0_FindFragment() {
		super("https://wap.koudaitong.com/v2/showcase/feature");
	}
}
