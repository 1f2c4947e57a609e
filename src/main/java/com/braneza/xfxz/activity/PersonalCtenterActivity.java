/*
 * Shows the logged-in user's profile from the LoginSuccess object passed in the "userinfo" extra.
 * onCreate fills every field once, and the back arrow finishes the screen.
 */
package com.braneza.xfxz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.bean.LoginSuccess;
import com.braneza.xfxz.view.CircleImageView;

public class PersonalCtenterActivity extends Activity implements View.OnClickListener {



	private TextView mTv_title;

	private ImageView mImg_bask;

	//个人中心
	private ImageView mIvIcon;
	private TextView mTvUserName, mTvUserSex, mTvPhone, mTvEmail, mTvVip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_personal_center);
		mImg_bask=(ImageView) findViewById(R.id.top_view_back);
		mImg_bask.setOnClickListener(this);
		mTv_title=(TextView) findViewById(R.id.top_view_text);
		mTv_title.setText("个人信息");

		mIvIcon = (CircleImageView) findViewById(R.id.img_person_center_head);
		mTvUserName = (TextView) findViewById(R.id.nick_name_personal_center);
		mTvUserSex = (TextView) findViewById(R.id.sex_personal_center);
		mTvPhone = (TextView) findViewById(R.id.phoneNum_personal_center);
		mTvEmail = (TextView) findViewById(R.id.email_personal_center);
		mTvVip = (TextView) findViewById(R.id.vip_personal_center);

		Intent intent = getIntent();
		// With no intent or no "userinfo" extra, the views keep whatever the layout defines.
		if (intent != null) {
			LoginSuccess userinfo = (LoginSuccess) intent.getSerializableExtra("userinfo");
			if (userinfo != null) {
				mTvUserName.setText(userinfo.getUser_info().getUser_name());
				// Sex codes: "2" shows female, "1" shows male, and any other value shows
				// undisclosed.
				if (userinfo.getUser_info().getSex().equals("2")) {
					mTvUserSex.setText("女");
				} else if (userinfo.getUser_info().getSex().equals("1")) {
					mTvUserSex.setText("男");
				} else {
					mTvUserSex.setText("保密");
				}
				mTvPhone.setText(userinfo.getUser_info().getMobile_phone());
				mTvEmail.setText(userinfo.getUser_info().getEmail());
				// The membership rank comes from the data part of the login result, not from
				// user_info.
				mTvVip.setText(userinfo.getData().getUser_rank_name());

				// Avatar: an empty value shows the bundled thumb; a value starting with "http"
				// (which also covers https) is loaded as given; anything else is treated as a path
				// under the server root, e.g. "img/u.jpg" is appended to that root.
				if (userinfo.getUser_info().getHeadimg().equals("")) {
					mIvIcon.setImageResource(R.mipmap.thumb);
				} else if (userinfo.getUser_info().getHeadimg().startsWith("http")) {
					Glide.with(this).load(userinfo.getUser_info().getHeadimg()).into(mIvIcon);
				} else {
					String headimg = "http://203.0.113.10/" + userinfo.getUser_info().getHeadimg();
					Glide.with(this).load(headimg).into(mIvIcon);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.top_view_back:
				finish();
				break;
			default:
				break;
		}
	}
}
