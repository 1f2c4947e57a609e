/*
 * Runs the app's splash screen, then opens the main screen or the intro pages. onCreate requests
 * splash settings over HTTP and fades in the background image at the same time. When the fade
 * ends, a Timer ticks once per second on a background thread, lowers second and posts message 100.
 * The handler then updates the skip label on the main thread or redirects once the count runs out.
 * Tapping the label redirects at once, and onDestroy stops the timer, pending messages and the
 * request.
 */
package com.braneza.BeeFramework.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.braneza.xfxz.R;
import com.braneza.xfxz.activity.EcmobileMainActivity;
import com.braneza.xfxz.activity.IntroPageActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {

    private ImageView mIvBg;
    private TextView mTvRest;
    /**
     * Holds the raw response body only when its result is "success", so the intro page gets an
     * empty string after an error or a failed result.
     */
    private String mJson = "";
    private Timer mTimer;
    /**
     * Countdown value shared by the timer task, which lowers it, and the handler, which reads it:
     * starting at 3, the label shows 2, 1, then 0, and the fourth tick (value -1) redirects.
     */
    private int second = 3;
    /**
     * Created while the activity is constructed, so it handles messages on that thread's looper;
     * this lets the timer thread change views only through messages.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100){
                // A count from 0 upwards is shown on the skip label, and once it drops below zero
                // the countdown has ended and the screen moves on.
                if (second >= 0){
                    mTvRest.setText("跳过(" + second + ")");
                }else {
                    redirectto();
                }
            }
        }
    };

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        View startView = View.inflate(this, R.layout.splash, null);
        setContentView(startView);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.onError(this);
        mTvRest = (TextView) findViewById(R.id.tv_start_activity_rest);
        mIvBg = (ImageView) findViewById(R.id.iv_start_activity_img);
        String url = "http://203.0.113.4/api.php?act=AppOther&type=AppFlash";
        // Tagged with the activity so onDestroy can cancel it, and given a cache key and the
        // DEFAULT cache mode for OkGo's response cache.
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")            //设置当前请求的缓存key,建议每个不同功能的请求设置一个
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Any other result keeps the layout's own image and leaves mJson
                            // empty.
                            if (TextUtils.equals("success", jsonObject.optString("result"))){
                                mJson = s;
                                JSONObject infoJSONObject = jsonObject.optJSONObject("info");
                                String img = infoJSONObject.optString("appflash");
                                // Only values starting with "http" are handed to Glide, which
                                // shows splash_background while loading and if loading fails;
                                // anything else uses the bundled drawable directly.
                                if (!TextUtils.isEmpty(img) && img.startsWith("http")){
                                        Glide.with(StartActivity.this).load(img).placeholder(R.drawable.splash_background).error(R.drawable.splash_background).into(mIvBg);
                                }else {
                                    mIvBg.setImageResource(R.drawable.splash_background);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On a network failure the bundled background is shown and mJson stays
                        // empty.
                        mIvBg.setImageResource(R.drawable.splash_background);
                    }
                });
        mTvRest.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                redirectto();
            }
        });
        mTimer = new Timer();
        // Fades from 30% to full opacity over 2000 ms; the skip label and the countdown appear
        // only after the fade ends.
        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
        aa.setDuration(2000);
        mIvBg.setAnimation(aa);
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTvRest.setVisibility(View.VISIBLE);
                // Zero delay and a 1000 ms period, so the first tick comes right after the fade;
                // it runs off the main thread, hence the handler message instead of touching the
                // view.
                mTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // Once second reaches -1 the task stops lowering it and sending messages,
                        // so the timer causes only one redirect.
                        if (second >= 0){
                            second--;
                            mHandler.sendEmptyMessage(100);
                        }
                    }
                }, 0, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
	}

	private void redirectto() {
		SharedPreferences sPreferences = getSharedPreferences(
				"intro_pager", MODE_PRIVATE);
		// The "flag" value in the "intro_pager" preferences chooses the destination; when it is
		// absent or false, the intro page opens and receives the splash JSON.
		boolean hasRun = sPreferences.getBoolean("flag", false);
		if (hasRun) {
			Intent intent = new Intent(StartActivity.this,
					EcmobileMainActivity.class);
			startActivity(intent);
		} else {
            Intent intent = new Intent(StartActivity.this,
                    IntroPageActivity.class);
            intent.putExtra("json", mJson);
            startActivity(intent);
		}
		// Closes the splash so Back from the next screen does not return to it.
		finish();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer, dropping queued messages and cancelling the tagged request keeps
        // callbacks from reaching this activity after it is destroyed.
        if (mTimer != null){
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(this);
    }
}
