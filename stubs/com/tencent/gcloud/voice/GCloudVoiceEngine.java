// Stand-in for Tencent's voice engine, which is not rebuilt here: one engine, whose init keeps and logs
// what it was given under the tag "GCloudVoice".
package com.tencent.gcloud.voice;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GCloudVoiceEngine {

    private static final GCloudVoiceEngine instance = new GCloudVoiceEngine();
    private Context context;
    private Activity activity;

    public static GCloudVoiceEngine getInstance() {
        return instance;
    }

    public int init(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        Log.i("GCloudVoice", "init(" + context + ", " + activity + ")");
        return 0;
    }
}
