/*
 * Records one audio clip from the microphone into a fixed AMR file, lets the user play it back,
 * and returns the file path to the caller. Button clicks go through onClick to start, stop and
 * play. These share mRecorder, mPlayer, mAudioFile and the isPlay flag, and each one changes which
 * buttons are clickable, so the order is start, then stop, then play. The Handler is a one-second
 * elapsed-time ticker that runs while isPlay is set, during both recording and playback. onClick
 * refreshes the title from mTitleMsg after every click, and onDestroy cancels the ticker and
 * releases both media objects.
 */
package com.braneza.xfxz.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.utils.DateUtils;

import java.io.File;
import java.io.IOException;

/**
 * 录音页面
 **/
public class RecorderActivity extends XBaseActivity implements View.OnClickListener {


    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvTime;
    private Button mBtnStart;
    private Button mBtnStop;
    private Button mBtnPlay;
    private Button mBtnFinish;

    /**
     * Title text for the current state; start, stop and play replace it, and onClick copies it
     * into mTvTitle after each click.
     */
    private String mTitleMsg = "准备录音";

    private MediaRecorder mRecorder;       //录音frameworks
    private MediaPlayer mPlayer;
    private File mAudioFile;
    /**
     * Seconds counted by the ticker; it is reset to 0 only when a tick finds isPlay false.
     */
    private int second = 0;
    /**
     * True while recording or playing; the ticker reschedules itself only while this is set.
     */
    private boolean isPlay;

    /**
     * Each message 1 shows the current count and posts the next message a second later, so the
     * display reads 0, 1, 2 and so on while isPlay is true. The first tick after isPlay turns
     * false resets the count to 0 and posts nothing, which ends the chain.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1){
                if (isPlay){
                    mTvTime.setText(DateUtils.getHMS(second));
                    second++;
                    mHandler.sendEmptyMessageDelayed(1,1000);
                }else{
                    second = 0;
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvTime = (TextView) findViewById(R.id.tv_recorder_time);
        mBtnStart = (Button) findViewById(R.id.btn_recorder_start);
        mBtnStop = (Button) findViewById(R.id.btn_recorder_stop);
        mBtnPlay = (Button) findViewById(R.id.btn_recorder_play);
        mBtnFinish = (Button) findViewById(R.id.btn_recorder_finish);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setData() {
        mTvTitle.setText(mTitleMsg);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mBtnStop.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
        // At first only Start works; Stop and Play are enabled once a recording exists.
        mBtnStop.setClickable(false);
        mBtnPlay.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_recorder_start:
                start();
                break;
            case R.id.btn_recorder_stop:
                stop();
                break;
            case R.id.btn_recorder_play:
                play();
                break;
            case R.id.btn_recorder_finish:
                Intent intent = new Intent(this, PublishTopicActivity.class);
                // mAudioFile is null if no recording was started or the last start failed, and
                // then the result carries no path.
                if (mAudioFile != null) {
                    intent.putExtra("recorder",mAudioFile.getAbsolutePath());
                }
                // Hands the intent back with result code 3000 to the activity that started this
                // one for a result.
                setResult(3000,intent);
                finish();
                break;
        }
        mTvTitle.setText(mTitleMsg);
    }

    /**
     * 开始录音
     */
    private void start() {

        /**录音可以用MediaRecorder接口*/

        /**
         * 首先用MediaRecorder这个接口来录制音频并生成音频文件，
         * 然后再用MediaPlayer这个接口来播放刚才录制的音频。
         *
         */
        try {
            // stop and the failure path release the recorder and set it to null, so each recording
            // gets a freshly configured instance with microphone input and AMR narrowband output.
            if (mRecorder == null) {
                mRecorder = new MediaRecorder();
                //从麦克风源进行录音
                mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                //设置输出格式,在 mediaRecorder.prepare()方法之前
                mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                //设置录制音频文件的编码,在 mediaRecorder.prepare()方法之前
                mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            }
            //输出文件的名称  在 mediaRecorder.prepare()之前
            mAudioFile = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + "/sound.amr");
            // The same sound.amr in the external storage root is used every time, so a new
            // recording overwrites the previous one.
            mRecorder.setOutputFile(mAudioFile.getAbsolutePath());
            //准备录音
            mRecorder.prepare();
            //录音开始
            mRecorder.start();
        } catch (Exception e) {
            // Any failure in setup, prepare or start discards the recorder and clears mAudioFile,
            // so stop does nothing and Finish sends no path. Returning here skips the ticker and
            // the button changes, which leaves Start usable.
            e.printStackTrace();
            if (mRecorder != null) {
                mRecorder.release();
                mRecorder = null;
            }
            mAudioFile = null;
            Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Starts the elapsed-time ticker from the current count.
        isPlay = true;
        mHandler.sendEmptyMessage(1);
        mTitleMsg = "正在录音";
        mBtnStart.setClickable(false);
        mBtnStop.setClickable(true);
        mBtnPlay.setClickable(false);
    }

    /**
     * 结束录音
     * 必须在录音启动之后才能调用
     */
    private void stop() {
        // Acts only after a successful start, because a failed start leaves mAudioFile null.
        if (mAudioFile != null) {
            //录音停止
            mRecorder.stop();
            //释放资源
            mRecorder.release();
            //释放后不能再用，下次录音时重新创建
            mRecorder = null;
            isPlay = false;
            Log.e("RRR","recorder stop path = : "+mAudioFile.getAbsolutePath());
            // 播放
            if (mPlayer != null) {
                mPlayer.release();
            }
            // A new player is built for every recording and prepared here, so play can start it
            // directly; any older player is released first.
            mPlayer = new MediaPlayer();
            try {
                // 设置要播放的文件
                mPlayer.setDataSource(mAudioFile.getAbsolutePath());
                //监听播放是否完成
                mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Runs when playback ends. It clears isPlay so the next tick resets the
                        // counter, re-enables Start and Play, and sets the title itself because no
                        // click triggers it.
                        Toast.makeText(RecorderActivity.this, "播放完成", Toast.LENGTH_SHORT).show();
                        isPlay = false;
                        mTitleMsg = "准备录音";
                        mBtnStart.setClickable(true);
                        mBtnStop.setClickable(false);
                        mBtnPlay.setClickable(true);
                        mTvTitle.setText(mTitleMsg);
                    }
                });
                // 准备播放
                mPlayer.prepare();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            // Reached even if preparing the player failed; Start and Play become clickable either
            // way.
            mTitleMsg = "录音结束";
            mBtnStart.setClickable(true);
            mBtnStop.setClickable(false);
            mBtnPlay.setClickable(true);
        }
    }

    /**
     * 播放
     */
    private void play() {
        // The player was already prepared in stop. All buttons stay disabled until the completion
        // listener re-enables them.
        mPlayer.start();
        isPlay = true;
        mHandler.sendEmptyMessage(1);
        mTitleMsg = "正在播放";

        mBtnStart.setClickable(false);
        mBtnStop.setClickable(false);
        mBtnPlay.setClickable(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPlay = false;
        // Drops pending ticks so none run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no recording is in progress or
                // no valid data was captured, so it is caught here and release is still reached.
                mRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }
}
