/*
 * Turns a touch gesture into a recording session driven by a RecordStrategy. A press calls ready
 * then start; a release or cancel calls stop, then either deletes the file or passes getFilePath
 * to the listener. The recorder and the listener are both set from outside, and without a recorder
 * the button acts as a plain Button. While held, the label switches to a prompt, and the text
 * saved at the press is restored on release.
 */
package com.braneza.xfxz.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.braneza.xfxz.audiomanager.RecordStrategy;

/**
 * Hold to record, release to finish: the recording's path goes to the listener. A press shorter
 * than one second is dropped, as is one that slides up off the button.
 */
public class RecordButton extends Button {

    /**
     * Minimum hold in milliseconds: a 999 ms press is deleted, while a 1000 ms press is kept
     * because the check is strictly less than.
     */
    private static final long MIN_TIME = 1000;
    private RecordStrategy audioRecord;
    private RecordListener recordListener;
    private long startTime;
    /**
     * Label saved at ACTION_DOWN so ACTION_UP or ACTION_CANCEL can put it back.
     */
    private CharSequence idleText;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAudioRecord(RecordStrategy audioRecord) {
        this.audioRecord = audioRecord;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no recorder set, touches go to Button's own handling, so clicks work as usual.
        if (audioRecord == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Saved before the label is replaced; otherwise the restore at release would bring
                // back the prompt.
                idleText = getText();
                setText("松开 结束");
                startTime = System.currentTimeMillis();
                // ready comes before start, and both run on every press.
                audioRecord.ready();
                audioRecord.start();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setText(idleText);
                // stop runs in every release case before the recording is deleted or handed on.
                audioRecord.stop();
                // getY is relative to the button, so a negative value means the finger was lifted
                // above its top edge.
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getY() < 0) {
                    audioRecord.deleteOldFile();
                } else if (System.currentTimeMillis() - startTime < MIN_TIME) {
                    audioRecord.deleteOldFile();
                    Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
                } else if (recordListener != null) {
                    recordListener.recordEnd(audioRecord.getFilePath());
                }
                return true;
            default:
                // Returning true for moves and other actions keeps this view handling the gesture
                // until it ends.
                return true;
        }
    }

    public interface RecordListener {
        void recordEnd(String filePath);
    }
}
