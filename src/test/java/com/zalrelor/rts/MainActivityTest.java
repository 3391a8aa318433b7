/*
 * Drives MainActivity under Robolectric and checks, in order, the log lines written by the classes
 * under stubs: tag GameBegin for that SDK, Unity for UnitySendMessage and GCloudVoice for the
 * voice engine, plus GBSDKActivity. Dialogs, permission requests and started activities are read
 * through Robolectric shadows. Each test gets a new activity already taken through setup, and its
 * startup lines come first in the log unless the test clears it.
 */
package com.zalrelor.rts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup runs create, start and resume before any test body, which is why onStart and onResume
     * already come before onActivityResult in the first test.
     */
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
        // The GameBegin stub logs getInstance before it checks for an existing instance, so two
        // identical lines mean the SDK was asked for twice during startup.
        String made = "getInstance(YOUR_GAME_ID, YOUR_SDK_SECRET, zh-cn)";
        assertEquals(Arrays.asList(made, made, "setLanguage(zh-cn)",
                "setLogoutListener", "onStart", "onResume", "onActivityResult(7, 1)", "onPause", "onStop",
                "onDestroy"), logs("GameBegin"));
    }

    @Test
    public void loginSendsTheAccountWithoutTokenAndLogoutCallsBackTheSameObject() {
        activity.login("GameManager", "OnLogin");
        activity.logout();

        List<String> unity = logs("Unity");
        assertEquals(2, unity.size());
        // The stub's lastUid is static and grows with each login, so the uid is captured rather
        // than fixed, and \1 requires the username to be guest followed by that same number, with
        // no token field.
        assertTrue(unity.get(0), unity.get(0).matches("GameManager\\.OnLogin\\(status=1&uid=(\\d+)&username=guest\\1\\)"));
        // Logout reaches Unity through the listener registered at startup, which the GameBegin
        // stub calls from logout; the object name is the one that was given to login.
        assertEquals("GameManager.LogoutCallBack()", unity.get(1));
    }

    @Test
    public void googleServicesStateFollowsTheSignIn() {
        activity.logout();
        activity.isGoogleGameServicesConnected();
        activity.login("GameManager", "OnLogin");
        activity.isGoogleGameServicesConnected();

        List<String> unity = logs("Unity");
        // The first logout zeroes the uid of the stub's shared GameBegin instance, so state 0 is
        // expected whatever earlier tests left behind; with no login yet, the object name is
        // empty.
        assertEquals(".OnGoogleLoginCallBack(0)", unity.get(1));
        assertEquals("GameManager.OnGoogleLoginCallBack(1)", unity.get(3));
    }

    @Test
    public void achievementCountsUnlockTheirAchievementsAndScoresGoToTheLeaderboard() {
        ShadowLog.clear();
        // Eight counts but only seven expected unlock lines: 11 must log nothing, or index 7 would
        // hold an unlock instead of googleShowAchievements.
        for (int count : new int[] {10, 40, 90, 190, 390, 590, 790, 11}) {
            activity.googleUnlockAchievement(count);
        }
        activity.googleShowAchievements();
        activity.googleSubmitScore(50);
        activity.googleShowLeaderboard();

        int[] ids = {R.string.achievement_1, R.string.achievement_2, R.string.achievement_3, R.string.achievement_4,
                R.string.achievement_5, R.string.achievement_6, R.string.achievement_7};
        List<String> sdk = logs("GameBegin");
        for (int i = 0; i < ids.length; i++) {
            assertEquals("googleUnlockAchievement(" + activity.getString(ids[i]) + ")", sdk.get(i));
        }
        assertTrue(sdk.get(7).startsWith("googleShowAchievements"));
        String board = activity.getString(R.string.leaderboard);
        assertEquals("googleSubmitScore(" + board + ", 50)", sdk.get(8));
        assertTrue(sdk.get(9).startsWith("googleShowLeaderboard(" + board + ", best "));
    }

    @Test
    public void facebookShareShowsATipWithoutTheAppAndCallsBackWithIt() {
        // Robolectric's package manager starts without com.facebook.katana, so FacebookShare.photo
        // throws, and its message is expected in the Tip dialog.
        activity.facebookSharePhoto("http://cdn/a.png");
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tip", shadowOf(tip).getTitle());
        assertTrue(shadowOf(tip).getMessage().toString().contains("Facebook is not installed"));
        tip.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.isShowing());
        assertTrue(logs("Unity").isEmpty());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once the package exists the stub reports success, and both the photo share and the link
        // share are expected to call back with 1, under an empty object name.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        activity.facebookSharePhoto("http://cdn/a.png");
        activity.facebookShareLink("http://cdn/b.png");
        assertEquals(Arrays.asList(".OnShareCallBack(1)", ".OnShareCallBack(1)"), logs("Unity"));
    }

    @Test
    public void payChargesOneOfTheProductForTheRoleAndLogsTheClose() {
        activity.pay("gem_60", "role7");

        assertTrue(logs("GameBegin").contains("charge(gem_60, 1, role7)"));
        List<String> bridge = logs("GBSDKActivity");
        // The GameBegin stub closes each charge at once through its listener, and that close is
        // expected to be the last GBSDKActivity line.
        assertTrue(bridge.get(bridge.size() - 1).startsWith("afterclose: "));
    }

    @Test
    public void gameEventsReachTheSdkWithTheirValues() {
        ShadowLog.clear();
        activity.onCreation("hero");
        activity.onLevel(3);
        activity.onPlay("s1", "r1", "hero", "3", "100", "5");
        activity.onReady();
        activity.onUpdate("v2");
        activity.onTutorialCompletion();
        activity.openWebview();
        activity.goGooglePlay();
        activity.showBtn();
        activity.floatMenuOff();

        // The onPlay line is printed from a TreeMap, so keys come sorted: s1 is serverId, r1
        // roleId, hero roleName, 3 roleLevel, 100 gameCoin and 5 topupMoney.
        assertEquals(Arrays.asList("onCreation(hero, )", "onLevel(3)",
                "onPlay{gameCoin=100, roleId=r1, roleLevel=3, roleName=hero, serverId=s1, topupMoney=5}", "onReady",
                "onUpdate(v2)", "onTutorialCompletion", "openWebview(3)", "goGooglePlay", "floatMenuOn(10, 10)",
                "floatMenuOff"), logs("GameBegin"));
    }

    @Test
    public void wxShareLogsTheListenersResult() {
        activity.wxShare(1);

        // No com.tencent.mm package is installed, so WXShare answers -1 with its not-installed
        // message, which the test expects in the log.
        assertTrue(logs("GBSDKActivity").contains("微信分享(code:-1, msg:WeChat is not installed)"));
    }

    @Test
    public void recordAudioStartsTheVoiceEngineAndIsRequestedUnlessGranted() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        activity.getRecordAudioPermission();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        activity.getRecordAudioPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertEquals(10000, request.requestCode);
        // The voice engine's init line ends with its second argument, which must be this activity.
        assertTrue(logs("GCloudVoice").get(0).endsWith(", " + activity + ")"));
    }

    @Test
    public void storageAndPhoneStateAreRequestedWhenNotGranted() {
        // Robolectric grants no runtime permission by default, and the last request is read after
        // each call, so each assertion sees only its own call.
        activity.getStoragePermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        activity.initPermission();
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void aDeniedResultOpensTheAppDetailsDialog() {
        String[] permissions = {Manifest.permission.READ_PHONE_STATE};
        activity.onRequestPermissionsResult(10000, permissions, new int[] {PackageManager.PERMISSION_GRANTED});
        // A grant under 10000 and a denial under request code 1 are both expected to leave no
        // dialog.
        activity.onRequestPermissionsResult(1, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.onRequestPermissionsResult(10000, permissions, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the click's queued work run before the started intent is read; its data is a
        // package: URI that names this app.
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.zalrelor.rts", details.getDataString());
    }
}
