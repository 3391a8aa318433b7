// Stand-in for Tencent's voice engine, which is not rebuilt here: one engine, whose init logs what it
// was given under the tag "GCloudVoice".
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GCloudVoiceEngine {

    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public int init(Context context, Activity activity) {
        Log.i("GCloudVoice", "init(" + context + ", " + activity + ")");
        return 0;
    }
}
