package com.zalrelor.rts;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * Plays Unity's part: starts MainActivity, then calls its public methods by name, as in
 * mvn -q test -Dtest=UnityHost -Dcalls="login GameManager OnLogin; googleUnlockAchievement 40; pay gem_60 role7"
 * What reaches Unity and the SDKs is logged to standard output, and so is a dialog that a call shows.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            Method method = find(words[0], words.length - 1);
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                String word = words[i + 1];
                args[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(word) : word;
            }
            System.out.println("> " + call.trim());
            method.invoke(activity, args);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog: " + Shadows.shadowOf(dialog).getMessage());
                dialog.dismiss();
            }
        }
    }

    private static Method find(String name, int count) {
        for (Method method : MainActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        throw new IllegalArgumentException("MainActivity has no public " + name + " with " + count + " arguments");
    }
}
