/*
 * Store tab that hands StoreFragment the trade cart address to load.
 */
package com.mivivik.xmbstoreapp.fragment;

/**
 * 购物车
 */
public class D0_CartFragment extends StoreFragment {
	public D0_CartFragment() {
		super("https://wap.koudaitong.com/v2/trade/cart");
	}
}
