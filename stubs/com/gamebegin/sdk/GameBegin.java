// Stand-in for the GameBegin SDK, a sign-in, billing and share service that is not rebuilt here. It
// signs guests in, answers every charge unpaid, keeps achievements and best scores, and logs each call
// under the tag "GameBegin".
package com.gamebegin.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gamebegin.sdk.webdialog.ChargeDialogListener;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class GameBegin {

    private static final String TAG = "GameBegin";
    private static GameBegin instance;
    private static int lastUid = 0;
    private final SecureRandom random = new SecureRandom();
    private final Set<String> achievements = new LinkedHashSet<String>();
    private final Map<String, Integer> bestScores = new HashMap<String, Integer>();
    private GBListener logoutListener;
    private int uid = 0;

    public static GameBegin getInstance(Activity activity, String gameId, String secret, int mode,
                                        String language, boolean isDebug, boolean printLog) {
        Log.i(TAG, "getInstance(" + gameId + ", " + secret + ", " + language + ")");
        if (instance == null) {
            instance = new GameBegin();
        }
        return instance;
    }

    public static void setLanguage(String language) {
        Log.i(TAG, "setLanguage(" + language + ")");
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult(" + requestCode + ", " + resultCode + ")");
    }

    public void setLogoutListener(GBListener listener) {
        logoutListener = listener;
        Log.i(TAG, "setLogoutListener");
    }

    public void login(Activity activity, GBListener listener) {
        uid = ++lastUid;
        String token = Long.toHexString(random.nextLong());
        Log.i(TAG, "login(" + uid + ")");
        listener.afterLogin(uid, "guest" + uid, token);
    }

    public void logout(Activity activity) {
        Log.i(TAG, "logout(" + uid + ")");
        uid = 0;
        if (logoutListener != null) {
            logoutListener.afterLogout();
        }
    }

    public boolean isGoogleGameServicesConnected() {
        return uid != 0;
    }

    public void charge(String product, int amount, String roleId, ChargeDialogListener listener) {
        Log.i(TAG, "charge(" + product + ", " + amount + ", " + roleId + ")");
        listener.afterClose("no billing here: " + amount + " x " + product + " for role " + roleId + " was not paid");
    }

    public void googleUnlockAchievement(String id) {
        achievements.add(id);
        Log.i(TAG, "googleUnlockAchievement(" + id + ")");
    }

    public void googleShowAchievements(Activity activity) {
        Log.i(TAG, "googleShowAchievements" + achievements);
    }

    public void googleSubmitScore(String board, int score) {
        Integer best = bestScores.get(board);
        if (best == null || score > best) {
            bestScores.put(board, score);
        }
        Log.i(TAG, "googleSubmitScore(" + board + ", " + score + ")");
    }

    public void googleShowLeaderboard(Activity activity, String board) {
        Log.i(TAG, "googleShowLeaderboard(" + board + ", best " + bestScores.get(board) + ")");
    }

    public void floatMenuOn(int x, int y) {
        Log.i(TAG, "floatMenuOn(" + x + ", " + y + ")");
    }

    public void floatMenuOff() {
        Log.i(TAG, "floatMenuOff");
    }

    public void onCreation(String roleName, String extra) {
        Log.i(TAG, "onCreation(" + roleName + ", " + extra + ")");
    }

    public void onLevel(int level) {
        Log.i(TAG, "onLevel(" + level + ")");
    }

    public void onPlay(Activity activity, Map<String, String> playMap) {
        Log.i(TAG, "onPlay" + new TreeMap<String, String>(playMap));
    }

    public void onReady(Activity activity) {
        Log.i(TAG, "onReady");
    }

    public void onUpdate(String updateTag) {
        Log.i(TAG, "onUpdate(" + updateTag + ")");
    }

    public void onTutorialCompletion() {
        Log.i(TAG, "onTutorialCompletion");
    }

    public void openWebview(int page) {
        Log.i(TAG, "openWebview(" + page + ")");
    }

    public void goGooglePlay(Activity activity) {
        Log.i(TAG, "goGooglePlay");
    }
}
