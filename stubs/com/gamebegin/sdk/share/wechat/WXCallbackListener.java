// Stand-in for the GameBegin SDK's WeChat share listener: told a result code and a message.
package com.gamebegin.sdk.share.wechat;

public interface WXCallbackListener {

    void call(int code, String message);
}
