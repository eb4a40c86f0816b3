/*
 * Contract for a speech player that is set up, fed text, stopped, released and given an ICallBack.
 */
package com.evdebex.parkcloud.app.utils.amap;

public interface TTS {
    //初始化
    void init();

    //播放文字
    void playText(String text);

    //释放
    void destroy();

    //设置回调监听
    void setCallback(ICallBack listener);

    boolean isPlaying();

    //中断播放
    void stopSpeak();
}
