package com.braneza.xfxz.audiomanager;

/**
 * 录音策略接口
 */
public interface RecordStrategy {
    /**
     * 准备录音
     */
    void ready();
    /**
     *开始录音
      */
    void start();

    /**
     * 停止录音
     */
    void stop();
    /**
     * 获得录音文件的绝对路径
     */
    String getFilePath();
    /**
     *删除过期的文件
     */
    void deleteOldFile();

    /**
     * 获得录音振幅
     */
    double getAmplitude();
}
