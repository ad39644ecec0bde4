/*
 * Hosts four fragment pages in a ViewPager with a bottom bar of four tabs, each an image and a
 * text that switch between on and off icons and green or gray text. Taps on a tab and settled
 * swipes both go through clearChioce then iconChange, so one tab is highlighted and the pager
 * shows its page. The public static pagenum lets other Activities choose the tab: onResume applies
 * it through initState, and onDestroy resets it to 0. The back key needs two presses within three
 * seconds to finish.
 */
package com.mivivik.xmbstoreapp.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivivik.xmbstoreapp.R;
import com.mivivik.xmbstoreapp.fragment.B0_IndexFragment;
import com.mivivik.xmbstoreapp.fragment.C0_FindFragment;
import com.mivivik.xmbstoreapp.fragment.D0_CartFragment;
import com.mivivik.xmbstoreapp.fragment.E0_ProfileFragment;

import java.util.ArrayList;

public class HomeActivity extends FragmentActivity {
	/**
	 * ARGB colors with full alpha: gray for unselected tab text, green for the selected one.
	 */
	private int Gray =0xff666666;
	private int Green=0xff86B058;

	private RelativeLayout b0_layout,c0_layout,d0_layout,e0_layout;
	private ImageView b0_img,c0_img,d0_img,e0_img;
	private TextView b0_txt,c0_txt,d0_txt,e0_txt;
	private ViewPager mPager;//页卡内容

	/**
	 * Static, so it is shared with callers that set it before starting this Activity; initState
	 * shows the first page for any value other than 1, 2 or 3.
	 */
	public static int pagenum=0;//给定首页显示页面，默认首页
	public FragmentManager fManager;
	private ArrayList<Fragment> fragmentsList;
	public B0_IndexFragment b0_indexFg;
	public C0_FindFragment c0_findFg;
	public D0_CartFragment d0_cartFg;
	public E0_ProfileFragment e0_profileFg;
	private MainTabAdapter mAdapter;
	public MyOnClick myclick;
	public MyPageChangeListener myPageChange;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		fManager = getSupportFragmentManager();
		// initViewPager must run first because it builds mAdapter, which initViews hands to
		// setAdapter; swapping the two calls would attach a null adapter.
		initViewPager();
		initViews();
	}
	@Override
	protected void onResume() {
		super.onResume();
		//强制竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Runs on every resume, not only after creation, so a tab chosen through pagenum by
		// another Activity is applied when this one comes back to the front.
		initState(pagenum);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		pagenum=0;
	}

	/**
	 * 初始化控件
	 */
	private void initViews(){
		myclick=new MyOnClick();
		myPageChange=new MyPageChangeListener();

		mPager = findViewById(R.id.vPager);
		b0_layout=findViewById(R.id.b0_layout);
		c0_layout=findViewById(R.id.c0_layout);
		d0_layout=findViewById(R.id.d0_layout);
		e0_layout=findViewById(R.id.e0_layout);

		b0_img=findViewById(R.id.b0_img);
		c0_img=findViewById(R.id.c0_img);
		d0_img=findViewById(R.id.d0_img);
		e0_img=findViewById(R.id.e0_img);

		b0_txt=findViewById(R.id.b0_txt);
		c0_txt=findViewById(R.id.c0_txt);
		d0_txt=findViewById(R.id.d0_txt);
		e0_txt=findViewById(R.id.e0_txt);

		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(myPageChange);

		b0_layout.setOnClickListener(myclick);
		c0_layout.setOnClickListener(myclick);
		d0_layout.setOnClickListener(myclick);
		e0_layout.setOnClickListener(myclick);
	}
	/**
	 * 初始化适配器
	 */
	private void initViewPager() {
		fragmentsList = new ArrayList<Fragment>();
		b0_indexFg = new B0_IndexFragment();
		c0_findFg = new C0_FindFragment();
		d0_cartFg = new D0_CartFragment();
		e0_profileFg = new E0_ProfileFragment();
		// The order of this list fixes the page indices 0 to 3 used by initState, iconChange and
		// pagenum.
		fragmentsList.add(b0_indexFg);
		fragmentsList.add(c0_findFg);
		fragmentsList.add(d0_cartFg);
		fragmentsList.add(e0_profileFg);
		mAdapter = new MainTabAdapter(fManager, fragmentsList);
	}
	//根据不同页面显示其状态
	private void initState(int page) {
		clearChioce();
		if (page == 3) {
			e0_img.setImageResource(R.mipmap.profile_on);
			e0_txt.setTextColor(Green);
			mPager.setCurrentItem(3);
		} else if(page==2){
			d0_img.setImageResource(R.mipmap.cart_on);
			d0_txt.setTextColor(Green);
			mPager.setCurrentItem(2);
		} else if (page == 1) {
			c0_img.setImageResource(R.mipmap.find_on);
			c0_txt.setTextColor(Green);
			mPager.setCurrentItem(1);
		} else {
			b0_img.setImageResource(R.mipmap.index_on);
			b0_txt.setTextColor(Green);
			mPager.setCurrentItem(0);
		}

	}
	//切换初始状态
	public void clearChioce() {
		b0_img.setImageResource(R.mipmap.index_off);
		b0_txt.setTextColor(Gray);
		c0_img.setImageResource(R.mipmap.find_off);
		c0_txt.setTextColor(Gray);
		d0_img.setImageResource(R.mipmap.cart_off);
		d0_txt.setTextColor(Gray);
		e0_img.setImageResource(R.mipmap.profile_off);
		e0_txt.setTextColor(Gray);
	}
	/**
	 * 改变选择的状态，对定义点击事件
	 */
	public void iconChange(int num) {
		// Takes either a bottom-bar layout id from MyOnClick or a page index from
		// MyPageChangeListener, as each branch carries both kinds of case label; it only switches
		// one tab on, so callers clear all tabs first.
		switch (num) {
		case R.id.b0_layout:
		case 0:
			b0_img.setImageResource(R.mipmap.index_on);
			b0_txt.setTextColor(Green);
			mPager.setCurrentItem(0);
			break;
		case R.id.c0_layout:
		case 1:
			c0_img.setImageResource(R.mipmap.find_on);
			c0_txt.setTextColor(Green);
			mPager.setCurrentItem(1);
			break;
		case R.id.d0_layout:
		case 2:
			d0_img.setImageResource(R.mipmap.cart_on);
			d0_txt.setTextColor(Green);
			mPager.setCurrentItem(2);
			break;
		case R.id.e0_layout:
		case 3:
			e0_img.setImageResource(R.mipmap.profile_on);
			e0_txt.setTextColor(Green);
			mPager.setCurrentItem(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 监听pager动画发生时的操作事件
	 */
	public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
			// Updates the tabs once, when a released swipe starts settling, rather than on every
			// scroll offset; onPageSelected is left empty.
			if(state==ViewPager.SCROLL_STATE_SETTLING){
				int pager=mPager.getCurrentItem();
				clearChioce();
				iconChange(pager);
			}	
		}

		public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {			
		}
		public void onPageSelected(int position) {
			
		}

	}
	/**
	 * 底部导航点击事件
	 */
	public class MyOnClick implements View.OnClickListener {

		public void onClick(View view) {
			clearChioce();
			iconChange(view.getId());
		}

	}
	/*
	 * Pager适配器
	 */
	public class MainTabAdapter extends FragmentPagerAdapter {

		private ArrayList<Fragment> fragmentsList;

		public MainTabAdapter(FragmentManager fm) {
			super(fm);
		}

		public MainTabAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
			super(fm);
			fragmentsList = fragments;
		}
		/**
		 * Returns the fragment objects built in initViewPager; an index outside 0 to size-1 would
		 * throw from ArrayList.get.
		 */
		public Fragment getItem(int index) {
			return fragmentsList.get(index);
		}

		public int getCount() {
			return fragmentsList.size();
		}

	}
	/**
	 * Cleared by handler 3000 ms after the first back press, which ends the window for a second
	 * press.
	 */
	private boolean isExit=false;
	 Handler handler = new Handler() {

		 @Override
		 public void handleMessage(Message msg) {
			 super.handleMessage(msg);
			 isExit=false;
		 }

	 };
	/**
	 * The first back press shows a toast and sets isExit; a second within three seconds finishes
	 * the Activity. Example: presses at 0 s and 2 s exit, while presses at 0 s and 4 s just show
	 * the toast twice. Other keys get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//按下键盘上返回按钮
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(!isExit){
				isExit=true;
				Toast.makeText(getApplicationContext(),"再按一次退出", Toast.LENGTH_SHORT).show();
				handler.sendEmptyMessageDelayed(0, 3000);
			}else{
				finish();
				return false;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
