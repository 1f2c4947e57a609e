/*
 * Composes a topic post with a required title, optional content, an optional gallery or camera
 * picture and an optional voice recording, then uploads them in one multipart POST. picturePath
 * and filePath are the shared state. The image actions and onActivityResult set picturePath,
 * recordEnd sets filePath, and okGoPublish attaches a file for each non-empty path. Publishing
 * checks the stored login flag and then the title; a non-cancelable progress dialog covers the
 * upload. A denied runtime permission is requested, and onRequestPermissionsResult resumes the
 * pending gallery or camera action once it is granted.
 */
package com.braneza.xfxz.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braneza.xfxz.R;
import com.braneza.xfxz.audiomanager.AudioRecorder;
import com.braneza.xfxz.custom.RecordButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import io.rong.imageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表话题
 */

public class PublishTopicActivity extends Activity implements View.OnClickListener, RecordButton.RecordListener {

    private TextView mTvCancel;
    private TextView mTvPublish;
    private EditText mEtTitle;
    private EditText mEtContent;
    /**
     * Path of the image to upload; empty means no picture. The gallery lookup sets it, or the
     * camera output file before capture, and a cancelled capture resets it to empty.
     */
    private String picturePath = "";
    /**
     * Path of the recorded audio, supplied by recordEnd; it stays empty until a recording finishes
     * and serves both playback and the audio upload.
     */
    private String filePath = "";
    private ImageView mIvImg;
    /**
     * Topic type read from the launching intent, 0 when the extra is absent, and sent as type_id.
     */
    private int id;
    /**
     * Not cancelable, so it stays on screen until a request callback dismisses it.
     */
    private ProgressDialog mProgressDialog;
    private RecordButton btn_publish_record;
    private TextView mTvTitle;
    private LinearLayout ly_publish_record;
    private ImageButton mBtnPublishPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic);
        Intent intent = getIntent();
        if (intent != null) {
            // initView runs only inside this check, so every view field stays null when there is
            // no intent.
            id = intent.getIntExtra("id", 0);
            initView();
        }
    }

    private void initView() {
        mTvCancel = (TextView) findViewById(R.id.top_view_back);
        mTvTitle = (TextView) findViewById(R.id.top_view_text);
        mTvTitle.setVisibility(View.VISIBLE);
        mTvPublish = (TextView) findViewById(R.id.top_view_search);
        mTvCancel.setVisibility(View.VISIBLE);
        mTvCancel.setText("取消");
        mTvTitle.setText("发表话题");
        mTvPublish.setVisibility(View.VISIBLE);
        mTvPublish.setText("发表");
        mTvCancel.setOnClickListener(this);
        mTvPublish.setOnClickListener(this);
        mEtTitle = (EditText) findViewById(R.id.et_publish_topic_title);
        mEtContent = (EditText) findViewById(R.id.et_publish_topic_content);
        mIvImg = (ImageView) findViewById(R.id.iv_publish_topic_img);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("正在发表...");
        mProgressDialog.setCancelable(false);
        btn_publish_record = (RecordButton) findViewById(R.id.btn_publish_record);
        // The button records through a new AudioRecorder and reports each finished file to
        // recordEnd on this activity.
        btn_publish_record.setAudioRecord(new AudioRecorder());
        btn_publish_record.setRecordListener(this);
        ly_publish_record = (LinearLayout) findViewById(R.id.ly_publish_record);
        mBtnPublishPlay = (ImageButton) findViewById(R.id.btn_publish_play);
        mBtnPublishPlay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                finish();
                break;
            case R.id.btn_publish_play:
                playMusic();
                break;
            case R.id.top_view_search:
                // The login flag is read at click time, so after signing in on the sign-in screen
                // and returning, the next tap can publish.
                SharedPreferences sp = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                boolean isLogin = sp.getBoolean("login", false);
                if (!isLogin) {
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, A0_SigninActivity.class));
                } else {
                    // Only the title is required; content, picture and audio may all be empty.
                    if (!TextUtils.isEmpty(mEtTitle.getText().toString())) {
                        // 发表话题
                        okGoPublish();
                    } else {
                        Toast.makeText(this, "必须填写标题", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void okGoPublishWithAudio() {
        mProgressDialog.show();
        OkGo.<String>post("http://203.0.113.4/api.php")//
                .params("act", "PostTastes")//文字
                .params("type_id", id)//类型的id
                .params("audio", new File(filePath))//上传语音
                .execute(new StringCallback() {//
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Toast.makeText(PublishTopicActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        Log.e("RRR", "upProgress: uploadImg: currentSize=" + currentSize + ",totalSize=" + totalSize + ",progress=" + progress + ",networkSpeed=" + networkSpeed);
                    }

                });
    }

    /**
     * The player currently in use, or null once its playback has completed.
     */
    private MediaPlayer player;

    /**
     * 播放本地音频文件
     */
    private void playMusic() {
        // Releasing the previous instance first means a repeated tap restarts playback instead of
        // running two players at once.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        try {
            player.reset();
            player.setDataSource(filePath);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare is synchronous, so this call blocks until the local file is ready to play.
            player.prepare();// 缓冲
            player.start();// 播放
            // On completion the finished player releases itself. The field is cleared only if it
            // still points to that player, so a newer player started by a later tap is kept.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (player == mp) {
                        player = null;
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击对应的methed
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_publish_topic_picture://相册
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 100);

                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
                }
                break;
            case R.id.iv_publish_topic_video://调用照相机
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent();
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The camera writes its full image to this fixed external-storage file through
                    // EXTRA_OUTPUT. picturePath is set before launch so onActivityResult can read
                    // it back.
                    picturePath = Environment.getExternalStorageDirectory() + File.separator + "test.jpg";
                    File file = new File(picturePath);
                    Uri imageUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, 1000);
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 2000);
                }
                break;
            case R.id.iv_publish_topic_recorder://录音
                // Only reveals the record controls; the RecordButton drives the recording itself.
                ly_publish_record.setVisibility(View.VISIBLE);
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 200) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 100);
            }
        }
        if (requestCode == 2000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                picturePath = Environment.getExternalStorageDirectory() + File.separator + "test.jpg";
                File file = new File(picturePath);
                Uri imageUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bm;
        if (requestCode == 100 && resultCode == RESULT_OK && null != data) {//相册
            Uri selectedImage = data.getData();
            Log.d(ImageLoader.TAG, "uri:" + selectedImage);
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            // The DATA column yields the image's file path, which is needed because the upload
            // sends a File rather than the content URI.
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            if (cursor != null) {
                // If the cursor has no row, picturePath keeps its earlier value.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    picturePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            Log.e("RRR", "onActivityResult: picture" + picturePath);
            bm = null;
            // The preview is decoded from the URI itself, separately from the path lookup.
            // try-with-resources closes the stream even when reading fails.
            try (InputStream inputStream = getContentResolver().openInputStream(selectedImage)) {
                bm = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bm != null) {
                mIvImg.setVisibility(View.VISIBLE);
                mIvImg.setImageBitmap(bm);
            }
        } else if (requestCode == 1000 && resultCode == RESULT_OK) {
            Log.e("RRR", "onActivityResult: camera" + picturePath);
            // When the result carries extras, the bitmap under the data key is shown. Otherwise
            // the image is decoded from the EXTRA_OUTPUT file at picturePath.
            if (data != null && data.getExtras() != null) {
                bm = (Bitmap) data.getExtras().get("data");
                if (bm != null) {
                    mIvImg.setVisibility(View.VISIBLE);
                    mIvImg.setImageBitmap(bm);
                }
            } else {
                try (InputStream inputStream = getContentResolver().openInputStream(Uri.fromFile(new File(picturePath)))) {
                    bm = BitmapFactory.decodeStream(inputStream);
                    if (bm != null) {
                        mIvImg.setVisibility(View.VISIBLE);
                        mIvImg.setImageBitmap(bm);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 300 && resultCode == 3000) {
            // The recorder path is only logged here; recordEnd is what sets filePath.
            if (data != null) {
                String recorderPath = data.getStringExtra("recorder");
                Log.e("RRR", "onActivityResult: " + recorderPath);
            }
        } else if (requestCode == 1000) {
            picturePath = "";
        }
    }

    /**
     * 发表文字话题
     */
    private void okGoPublish() {
        // Builds one multipart request. Title and content are always sent as text, and a file part
        // is added for each non-empty path: with a photo but no recording, only file1 is attached.
        PostRequest post = OkGo.post("http://203.0.113.4/api.php");
        post.params("act", "PostTastes")//文字
                .params("type_id", id)//类型的id
                .params("title", mEtTitle.getText().toString())//
                .params("content", mEtContent.getText().toString());//
        if (!TextUtils.isEmpty(picturePath)) {
            post.params("file1", new File(picturePath));
        }
        if (!TextUtils.isEmpty(filePath)) {//路径
            post.params("audio", new File(filePath));
        }
        // The dialog appears only after every parameter is added, just before the request is sent.
        mProgressDialog.show();
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(final String s, Call call, Response response) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    Toast.makeText(PublishTopicActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                    // The server message is shown whatever the result, but the screen closes only
                    // when result equals success, so a rejected post keeps the user's input for
                    // another try.
                    if (TextUtils.equals("success", jsonObject.optString("result"))) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A failed request only dismisses the dialog; no message is shown and the input
                // stays.
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 文字+图片
     */
    private void okGoPublishWithPic() {
        mProgressDialog.show();
        OkGo.<String>post("http://203.0.113.4/api.php")//
                .params("act", "PostTastes")//文字
                .params("type_id", id)//类型的id
                .params("file1", new File(picturePath))//上传图片
                .execute(new StringCallback() {//
                    @Override
                    public void onSuccess(final String s, Call call, Response response) {
                        if (mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Toast.makeText(PublishTopicActivity.this, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        Log.e("RRR", "upProgress: uploadImg: currentSize=" + currentSize + ",totalSize=" + totalSize + ",progress=" + progress + ",networkSpeed=" + networkSpeed);
                    }

                });
    }

    /**
     * 录音结束的回调
     */
    @Override
    public void recordEnd(String filePath) {
        // Stores the path that playMusic and okGoPublish later read. The play button appears only
        // for a non-null path, so playback is not offered before a recording exists.
        this.filePath = filePath;
        Log.e(ImageLoader.TAG, "recordEnd: 111111111111111111111111" + filePath);
        Toast.makeText(this, "路径" + filePath, Toast.LENGTH_SHORT).show();
        if (filePath != null) {//如果录音的路径不为空 显示播放
            mBtnPublishPlay.setVisibility(View.VISIBLE);
        }
    }
}
