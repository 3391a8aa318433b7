package com.zalrelor.rts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startMakesTheSdkAndForwardsTheLifecycle() {
        activity.onActivityResult(7, 1, null);
        controller.pause().stop().destroy();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertEquals(Arrays.asList("getInstance(YOUR_GAME_ID, YOUR_SDK_SECRET, zh-cn)", "setLanguage(zh-cn)",
                "setLogoutListener", "onStart", "onResume", "onActivityResult(7, 1)", "onPause", "onStop",
                "onDestroy"), logs("GameBegin"));
    }
}
