package com.mivivik.xmbstoreapp.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivivik.xmbstoreapp.R;
import com.mivivik.xmbstoreapp.base.TitleBuilder;

/** 
 * 首页
 */
public class IndexActivity extends Activity implements View.OnClickListener {
	private Button btn_next;
	private TextView tv_phone,clause,img_text,tv_store;
	private EditText tv_num;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//进入过应用首页的用户直接进入应用
		if(!getSharedPreferences("first_pref",MODE_PRIVATE).getBoolean("isFirstIn", true)){
			// isFirstIn defaults to true when absent, so only a stored false skips this screen;
			// the return keeps the rest of onCreate from touching a layout that was never set.
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			return;
		}
		setContentView(R.layout.index_activity);
		TitleBuilder builder = new TitleBuilder(this);
		builder.setTitleText("小美伴管店");

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			Window window = getWindow();
			window.setStatusBarColor(Color.BLACK);
		}

		btn_next=findViewById(R.id.btn_next);
		tv_phone=findViewById(R.id.tv_phone);
		clause=findViewById(R.id.clause);
		img_text=findViewById(R.id.img_text);
		tv_store=findViewById(R.id.tv_store);
		//设置文本样式为带下划线
		tv_store.setText(Html.fromHtml("<u>获取认证码</u>"));
		tv_num=findViewById(R.id.tv_num);
		tv_phone.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		clause.setOnClickListener(this);
		tv_store.setOnClickListener(this);
		
		clause.setText("<<用户条款>>");
		String text="Copyright 图片 2015";
		SpannableString ss=new SpannableString(text);
		int index=ss.toString().indexOf("图片");

	     // The icon is then drawn at 125% of its intrinsic size with integer math, multiplying
	     // before dividing: a 48 px width becomes 48*5/4 = 60 px.
	     Drawable d = getResources().getDrawable(R.mipmap.mp);
	     //改变图标大小
	     d.setBounds(0, 0, d.getIntrinsicWidth()*5/4, d.getIntrinsicHeight()*5/4);
 	     ImageSpan span = new ImageSpan(d);

	     // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image span.
	     ss.setSpan(span, index, index+"图片".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	     
	     img_text.setText(ss);
	     
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			//首先设置认证码不能为空，写死
			if(tv_num.getText().length()==0){
				Toast.makeText(this, "店铺认证码不能为空！", Toast.LENGTH_SHORT).show();
			}else if(tv_num.getText().toString().equals("YOUR_STORE_AUTH_CODE")){
				//判断是否进入过应用首页，没有进入到认证页面进行认证，有直接进入应用
				SharedPreferences preferences=getSharedPreferences("first_pref",MODE_PRIVATE); 
				SharedPreferences.Editor editor=preferences.edit();//获取编辑器
				// commit() writes synchronously before HomeActivity starts, so the flag is stored
				// when onCreate checks it on the next launch; finish drops this screen from the
				// back stack.
				editor.putBoolean("isFirstIn", false);
				editor.commit(); 

				Intent mIntent=new Intent(this, HomeActivity.class);
				startActivity(mIntent);
				finish();

			}else{
				Toast.makeText(this, "店铺认证码不正确！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_store:
			//跳转到公用webview，传入url、title到下个页面,此处为申请认证页面
			Intent nIntent=new Intent(this, CommWebViewActivity.class);
			// Passing a non-null title makes CommWebViewActivity hide its share icon.
			nIntent.putExtra("url", "http://forms.example/apply");
			nIntent.putExtra("title", "申请店铺认证");
			startActivity(nIntent);
			break;
		case R.id.clause:
			startActivity(new Intent(this, ArticleActivity.class));
			break;
		case R.id.tv_phone:
			//拨打电话触发事件
			AlertDialog callDialog=new AlertDialog.Builder(this).setTitle("拨打电话") 
					.setMessage("400-000-0000") 
					.setNegativeButton("取消", null)
					.setPositiveButton("呼叫", new DialogInterface.OnClickListener() { 
						@Override 
						public void onClick(DialogInterface dialog,int which) { 
							Uri uri = Uri.parse("tel:" + "400-0000-000");
							Intent it = new Intent(Intent.ACTION_DIAL, uri);
							startActivity(it);
						} 
					}).create(); 
			callDialog.show();
			break;

		default:
			break;
		}
		
	}

}
