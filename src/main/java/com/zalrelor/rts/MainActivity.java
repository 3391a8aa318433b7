/*
 * Bridges a Unity player activity to the GameBegin SDK, the Tencent voice engine, Facebook and
 * WeChat sharing, and Android runtime permissions. Most public methods post a Runnable with
 * runOnUiThread and call the shared static gameBegin instance, so that instance must have been set
 * by initGBSDK (run from onCreate) first. Results go back through UnityPlayer.UnitySendMessage,
 * either to an object and method the caller names (login) or to gameObjectName, which login
 * stores. Lifecycle callbacks and activity results are forwarded to the static GameBegin methods.
 * All three permission requests share one request code and one denial path.
 */
package com.zalrelor.rts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.gamebegin.sdk.GBListener;
import com.gamebegin.sdk.GameBegin;
import com.gamebegin.sdk.share.FacebookNotInstalledException;
import com.gamebegin.sdk.share.FacebookShare;
import com.gamebegin.sdk.share.wechat.WXCallbackListener;
import com.gamebegin.sdk.share.wechat.WXShare;
import com.gamebegin.sdk.webdialog.ChargeDialogListener;
import com.tencent.gcloud.voice.GCloudVoiceEngine;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends UnityPlayerActivity {

    String TAG = "GBSDKActivity";
    /**
     * Both flags are passed unchanged to GameBegin.getInstance as its last two arguments, in this
     * order: isDebug, then printLog.
     */
    boolean isDebug = false;
    boolean printLog = true;
    /**
     * The game id and SDK secret are always passed together to getInstance, along with a fixed 0
     * and the language "zh-cn".
     */
    String gameId = "YOUR_GAME_ID";
    String sdkSecret = "YOUR_SDK_SECRET";
    private Activity mActivity;
    /**
     * Because it is static, this field outlives a single activity instance within the process.
     * Every instance call below dereferences it, so it has to be non-null by the time they run.
     */
    private static GameBegin gameBegin = null;
    /**
     * One code is shared by the microphone, storage and phone-state requests. As a result,
     * onRequestPermissionsResult handles all of them the same way and cannot tell which request a
     * result came from.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 10000;
    /**
     * Empty until login stores the caller's object name. Logout, share and Google-connection
     * replies all target this field, so any of them sent before login carry an empty object name.
     */
    String gameObjectName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Unity player view becomes the content view before SDK init, and a layout pass is
        // requested on it.
        setContentView(mUnityPlayer);
        mUnityPlayer.requestLayout();
        // mActivity is the reference that onStart, onResume, onPause, onStop and onDestroy hand to
        // GameBegin.
        mActivity = this;
        initGBSDK();
    }
    /**
     * 需要在此方法中加入 activityResult的回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is passed to the SDK first, with no filtering by requestCode, and only then
        // to the base class.
        GameBegin.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 启动是调用
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override follows the same order: call super, then report the same event
        // to GameBegin with this activity.
        GameBegin.onStart(mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameBegin.onResume(mActivity);

    }

    @Override
    protected void onPause() {
        super.onPause();
        GameBegin.onPause(mActivity);
    }

    /**
     * 停止时调用
     */
    @Override
    protected void onStop() {
        super.onStop();
        GameBegin.onStop(mActivity);
    }

    /**
     * 关闭/销毁时调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameBegin.onDestroy(mActivity);
    }

    /**
     * 初始化腾讯云语音
     */
    public void initCloudVoice() {
        // The engine gets both the application context and this activity. getRecordAudioPermission
        // is the caller here; it queues this init before it checks the microphone permission.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCloudVoiceEngine.getInstance().init(getApplicationContext(), MainActivity.this);
            }
        });
    }

    /**
     * 初始化GBSDK
     */
    public void initGBSDK() {
        Log.i(TAG, "initGBSDK");
        try{
          // This synchronous call sets gameBegin before setLogoutListener below runs. If it
          // throws, the exception is only logged under a separate tag and gameBegin keeps its
          // previous value.
          gameBegin = GameBegin.getInstance(MainActivity.this, gameId,sdkSecret,0, "zh-cn", isDebug , printLog);
        }catch(Exception e)
        {
            Log.d("myapp",Log.getStackTraceString(e));
        }
        // The posted task calls getInstance again and sets the language on the UI thread. It runs
        // after initGBSDK returns, so the success or error log reflects this second call only.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameBegin = GameBegin.getInstance(MainActivity.this, gameId,sdkSecret,0, "zh-cn", isDebug , printLog);
                GameBegin.setLanguage("zh-cn");
                if(gameBegin!=null)
                {
                   Log.i(TAG, "initGBSDK Success");
                }else
                {
                   Log.i(TAG, "initGBSDK Error");
                }
            }
        });


        // Registered on the instance from the synchronous call, before the posted Runnable runs.
        // On logout, the empty-string LogoutCallBack message is sent to the object name saved by
        // login.
        gameBegin.setLogoutListener(new GBListener() {
            @Override
            public void afterLogout() {
                Log.i(TAG,"Login out");
                UnityPlayer.UnitySendMessage(gameObjectName, "LogoutCallBack", "");
            }
        });
    }

    /**
     * 登陆
     * @param unityObj
     * @param unityFunc
     */
    public void login(final String unityObj, final String unityFunc){
        // Stored before the SDK call, so the logout, share and connection callbacks can address
        // the same Unity object later.
        this.gameObjectName = unityObj;

        Log.i(TAG,"login");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gameBegin.login(MainActivity.this, new GBListener() {
                    @Override
                    public void afterLogin(int uid, String username, String token) {
                        Log.d(TAG,"After Login|uid:" + uid + ", username:" + username);

                        HashMap<String, Object> result = new HashMap<String, Object>();

                        result.put("uid", uid);
                        result.put("username", username);
                        result.put("token", token);

                        // Builds a query-style reply; for example, uid 42 and username bob give
                        // "status=1&uid=42&username=bob". The token goes into the map but not into
                        // this string.
                        String content = "status=" + 1 + "&uid=" + uid + "&username=" + username;

                        Log.i(TAG, content);

                        // The reply goes to the object and method the caller supplied, not to a
                        // fixed callback name.
                        UnityPlayer.UnitySendMessage(unityObj, unityFunc , content);
                    }
                });
            }
        });
    }

    /**
     * 登出
     */
    public void logout(){
        Log.i(TAG,"logout");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No reply is sent from here. Unity hears about the logout only when the SDK
                // invokes the listener registered in initGBSDK.
                gameBegin.logout(MainActivity.this);
            }
        });
    }

    /**
     * 显示浮窗
     */
    public void showBtn() {
        Log.i(TAG,"showBtn");
        // The floating menu is shown at fixed arguments (10, 10). floatMenuOff hides it again
        // through the same instance.
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                //显示浮动按钮
                gameBegin.floatMenuOn(10, 10);

                Log.i(TAG,"showBtnEND");
            }
        });
    }

    /**
     * 关闭浮窗
     */
    public void floatMenuOff(){
        Log.i(TAG,"offBtn");
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
                //关闭浮动按钮
                gameBegin.floatMenuOff();

                Log.i(TAG,"offBtnEND");
            }
        });
    }

    /**
     * 充值
     * @param product   商品ID
     * @param roleid    角色ID
     */
    public void pay(final String product, final String roleid) {

        Log.i(TAG,"pay");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The product and role id are passed with a fixed 1 as the second argument. The
                // close listener only logs its message, so no payment outcome is sent to Unity
                // from this method.
                gameBegin.charge(product, 1, roleid, new ChargeDialogListener() {
                    @Override
                    public void afterClose(String message) {
                        Log.d(TAG, "afterclose: " + message);
                    }
                });


            }
        });
    }

    /**
     * FB分享（转为图片分享）
     * @param imgUrl 图片地址
     */
    public void facebookShareLink(final String imgUrl) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Both success branches send "1" to OnShareCallBack, so Unity gets the same reply
                // whether or not a post id came back. onCancel and onError only log.
                FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                    if (result.getPostId() == null) {
                        Log.i(TAG, "user cancel: inside cancel Button");
                        UnityPlayer.UnitySendMessage(gameObjectName, "OnShareCallBack", "1");
                    } else {
                        Log.i(TAG, "success");
                        UnityPlayer.UnitySendMessage(gameObjectName, "OnShareCallBack", "1");
                    }
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "user cancel: outside close Button");

                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.i(TAG, "error:" + error.getMessage());

                    }
                };

                // The share itself goes through facebookSharePhoto, which queues another UI-thread
                // task with its own callback and FacebookShare. Unity's replies therefore follow
                // that method's callback rules.
                new FacebookShare(MainActivity.this, shareCallback);
                facebookSharePhoto(imgUrl);
            }
        });
    }

    /**
     * FB图片分享
     * @param imgUrl 图片的url地址
     */
    public void facebookSharePhoto(final String imgUrl) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Here onError also sends "1", so Unity gets "1" on success, on a null post id and
                // on error. Only onCancel and the not-installed case send nothing.
                FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {

                        if (result.getPostId() == null) {
                            UnityPlayer.UnitySendMessage(gameObjectName, "OnShareCallBack", "1");
                            Log.i(TAG, "user cancel: inside cancel Button");
                        } else {
                            UnityPlayer.UnitySendMessage(gameObjectName, "OnShareCallBack", "1");
                            Log.i(TAG, "success");
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "user cancel: outside close Button");

                    }

                    @Override
                    public void onError(FacebookException error) {
                        UnityPlayer.UnitySendMessage(gameObjectName, "OnShareCallBack", "1");
                        Log.i(TAG, "error:" + error.getMessage());

                    }
                };

                FacebookShare fs = new FacebookShare(MainActivity.this, shareCallback);
                // If photo throws FacebookNotInstalledException, the exception's message is shown
                // in a dialog titled "Tip" whose only button dismisses it.
                try {
                    fs.photo(imgUrl);
                } catch (FacebookNotInstalledException e) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage(e.getMessage());
                    builder.setTitle("Tip");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            }
        });
    }

    /**
     * 暂时没用
     * @param type
     */
    public void wxShare(final int type) {



        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener only logs the result code and message. The type argument is not
                // forwarded, and WXShare is built with a fixed true.
                WXCallbackListener listener = new WXCallbackListener() {
                    @Override
                    public void call(int code, String message) {
                        String ret = "微信分享" + '(' + "code:" + code + ", msg:" + message + ')';
                        Log.d(TAG, ret);
                    }
                };

                new WXShare(MainActivity.this, true, listener);
            }
        });
    }

    /**
     * 创建角色
     * @param roleName 角色名
     */
    public void onCreation(final String roleName) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Role creation is reported with the role name and an empty string as the second
                // argument.
                gameBegin.onCreation(roleName, "");
                Log.i(TAG,"onCreation");
            }
        });
    }

    /**
     * 角色升级
     * @param level 角色等级
     */
    public void onLevel(final int level) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The level is forwarded as an int, unlike onPlay, which passes the level as a
                // string.
                gameBegin.onLevel(level);
                Log.i(TAG,"onLevel");
            }
        });
    }

    /**
     * 开始游戏
     * @param serverIndex   服务器编号
     * @param roleID        角色ID
     * @param roleName      角色名
     * @param level         等级
     * @param gold          金币
     * @param diamond       钻石
     */
    public void onPlay(final String serverIndex, final String roleID, final String roleName, final String level, final String gold, final String diamond){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onPlay");

                // Maps the positional arguments to the SDK's keys: serverIndex becomes serverId,
                // gold becomes gameCoin and diamond becomes topupMoney. Every value stays a
                // string.
                Map<String, String> playMap = new HashMap<String, String>();
                playMap.put("serverId", serverIndex);
                playMap.put("roleId", roleID);
                playMap.put("roleName", roleName);
                playMap.put("roleLevel", level);
                playMap.put("gameCoin", gold);
                playMap.put("topupMoney", diamond);

                gameBegin.onPlay(MainActivity.this, playMap);
            }
        });
    }

    /**
     * 服务器准备
     */
    public void onReady(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Ready");
                // The readiness notice passes only this activity; no server details go with it.
                gameBegin.onReady(MainActivity.this);
            }
        });
    }

    public void onUpdate(final String updateTag){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onUpdate");
                // The update tag is passed through unchanged.
                gameBegin.onUpdate(updateTag);
            }
        });
    }

    public void onTutorialCompletion(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "onTutorialCompletion");
                // Takes no arguments and only reports the event.
                gameBegin.onTutorialCompletion();
            }
        });
    }

    public void googleUnlockAchievement(final int count){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "googleUnlockAchievement");
                // Only the exact counts 10, 40, 90, 190, 390, 590 and 790 unlock an achievement
                // (resources achievement_1 to achievement_7). Any other count, such as 50 or 41,
                // does nothing.
                if (count == 10) {
                    gameBegin.googleUnlockAchievement(getString(R.string.achievement_1));
                } else if (count == 40) {
                    gameBegin.googleUnlockAchievement(getString(R.string.achievement_2));
                } else if (count == 90) {
                    gameBegin.googleUnlockAchievement(getString(R.string.achievement_3));
                } else if (count == 190) {
                    gameBegin.googleUnlockAchievement(getString(R.string.achievement_4));
                } else if (count == 390) {
                    gameBegin.googleUnlockAchievement(getString(R.string.achievement_5));
                } else if (count == 590) {
                    gameBegin.googleUnlockAchievement(getString(R.string.achievement_6));
                } else if (count == 790) {
                    gameBegin.googleUnlockAchievement(getString(R.string.achievement_7));
                }
            }
        });
    }

    public void googleShowAchievements(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "googleShowAchievements");
                // Opens the SDK's achievements screen with this activity as the host.
                gameBegin.googleShowAchievements(MainActivity.this);
            }
        });
    }

    public void isGoogleGameServicesConnected(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "isGoogleGameServicesConnected");
                boolean result = gameBegin.isGoogleGameServicesConnected();
                // The reply is "1" when connected and "0" otherwise, sent to
                // OnGoogleLoginCallBack. The method returns void, so the answer arrives only
                // through that message.
                String reback = "0";
                if(result){
                    reback = "1";
                    Log.i(TAG, "true");
                }else {
                    Log.i(TAG, "false");
                }
                UnityPlayer.UnitySendMessage(gameObjectName, "OnGoogleLoginCallBack", reback);
            }
        });
    }

    public void openWebview(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "openWebview");
                // Passes a fixed argument 3 to the SDK's web view call.
                gameBegin.openWebview(3);
            }
        });
    }

    public void goGooglePlay(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "goGooglePlay");
                // Hands this activity to the SDK, which handles opening the store.
                gameBegin.goGooglePlay(MainActivity.this);
            }
        });
    }

    public void googleShowLeaderboard(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "googleShowLeaderboard");
                // The board id comes from the leaderboard string resource, which googleSubmitScore
                // also uses, so showing and submitting refer to the same board.
                gameBegin.googleShowLeaderboard(MainActivity.this, getString(R.string.leaderboard));
            }
        });
    }

    public void googleSubmitScore(final int score){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "googleSubmitScore");
                // The score is sent as an int to the same leaderboard resource id.
                gameBegin.googleSubmitScore(getString(R.string.leaderboard), score);
            }
        });
    }

    /**
     * 初始化腾讯云语音并申请录音权限：RECORD_AUDIO（麦克风）
     */
    public void getRecordAudioPermission(){
        // Voice init is queued on every call, whether or not RECORD_AUDIO is already granted. The
        // permission prompt appears only when the check fails.
        initCloudVoice();
        boolean isAllGranted = checkPermissionAllGranted(
                new String[] {
                        "android.permission.RECORD_AUDIO"
                }
        );
        if (isAllGranted) {
            return;
        }
        // The outcome arrives in onRequestPermissionsResult under the shared request code.
        ActivityCompat.requestPermissions(
                this,
                new String[] {
                        "android.permission.RECORD_AUDIO"
                },
                MY_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * 读写存储卡权限
     */
    public void getStoragePermission(){
        // Both storage permissions are checked together; if either one is missing, both are
        // requested again in a single prompt.
        boolean isAllGranted = checkPermissionAllGranted(
                new String[] {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                }
        );
        if(isAllGranted){
            return;
        }
        ActivityCompat.requestPermissions(
                this,
                new String[] {
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                },
                MY_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * 读写电话状态权限
     */
    public void initPermission(){
        // Follows the same check-then-request pattern for READ_PHONE_STATE, using the shared
        // request code.
        boolean isAllGranted = checkPermissionAllGranted(
                new String[] {
                    "android.permission.READ_PHONE_STATE"
                }
        );
        if (isAllGranted) {
            return;
        }
        ActivityCompat.requestPermissions(
                this,
                new String[] {
                        "android.permission.READ_PHONE_STATE"
                },
                MY_PERMISSION_REQUEST_CODE
        );
    }

    /**
     * 检测权限
     * @param permissions   权限
     * @return
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        Log.i(TAG, "checkPermissionAllGranted");
        // Returns false at the first permission not granted. An empty array returns true because
        // the loop never runs.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                // 只要有一个权限没有被授予, 则直接返回 false
                return false;
            }
        }
        return true;
    }

    /**
     * 权限响应
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // Starts out true, so an empty grantResults leaves it true and no dialog appears.
            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grant: grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            // A single denial in the array is enough to show the settings dialog; for example,
            // READ granted but WRITE denied still shows it.
            if (!isAllGranted) {
                openAppDetails();
            }
        }
    }

    private void openAppDetails() {
        Log.i(TAG, "openAppDetails");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The same message is shown whichever permission was denied.
        builder.setMessage("备份通讯录需要访问 “通讯录” 和 “外部存储器”，请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details screen in system settings through a "package:" URI
                // built from getPackageName(). The three flags start it in a new task and keep it
                // out of history and the recents list.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        // A null listener means Cancel just closes the dialog, and nothing is requested again.
        builder.setNegativeButton("取消", null);
        builder.show();
    }

}
