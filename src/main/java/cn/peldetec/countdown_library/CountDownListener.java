package cn.peldetec.countdown_library;

/**
 * 倒计时监听器
 */

public interface CountDownListener {
    /**
     * 倒计时开始时调用
     */
    void start();

    /**
     * 倒计时每次变化时回调
     *
     * @param currentSecond 当前显示的秒数
     */
    void countDown(int currentSecond);

    /**
     * 结束时执行
     */
    void finish();
}
