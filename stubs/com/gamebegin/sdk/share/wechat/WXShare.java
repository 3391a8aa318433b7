// Stand-in for the GameBegin SDK's WeChat share: answers the listener with code 0 when WeChat is
// installed, else with -1 and a message that says it is not.
package com.gamebegin.sdk.share.wechat;

import android.app.Activity;
import android.content.pm.PackageManager;

public class WXShare {

    public WXShare(Activity activity, boolean flag, WXCallbackListener listener) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            listener.call(0, "shared");
        } catch (PackageManager.NameNotFoundException e) {
            listener.call(-1, "WeChat is not installed");
        }
    }
}
