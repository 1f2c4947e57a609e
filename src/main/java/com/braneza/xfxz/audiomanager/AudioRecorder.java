/*
 * Wraps one MediaRecorder through a fixed call order: ready builds a new file path named by the
 * current time in milliseconds and configures the recorder, start prepares it and begins capture,
 * and stop ends and releases it. getFilePath returns the path from the last ready call until a
 * failed start clears it. The isRecording flag ties start, stop and getAmplitude together, so each
 * acts on a running recorder only.
 */
package com.braneza.xfxz.audiomanager;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone to an AMR file in the external storage's xfxzRecord folder.
 */
public class AudioRecorder implements RecordStrategy {

    private MediaRecorder recorder;
    private String filePath;
    private boolean isRecording;

    @Override
    public void ready() {
        File dir = new File(Environment.getExternalStorageDirectory(), "xfxzRecord");
        if (!dir.exists()) dir.mkdirs();
        filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
    }

    @Override
    public void start() {
        // start does nothing if ready was not called first or if recording is already under way.
        if (recorder == null || isRecording) return;
        try {
            recorder.prepare();
            recorder.start();
            isRecording = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            deleteOldFile();
            filePath = null;
        }
    }

    @Override
    public void stop() {
        if (recorder == null) return;
        if (isRecording) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped right after starting: nothing was recorded
                deleteOldFile();
            }
        }
        // The release runs whether or not recording began, so another ready call is needed before
        // recording again.
        recorder.release();
        recorder = null;
        isRecording = false;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public void deleteOldFile() {
        if (filePath != null) new File(filePath).delete();
    }

    /** The loudest level since the last call, 0 to 32767; 0 when not recording. */
    @Override
    public double getAmplitude() {
        return isRecording ? recorder.getMaxAmplitude() : 0;
    }
}
