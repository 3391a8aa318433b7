// Stand-in for the GameBegin SDK's Facebook share: a photo share fails when the Facebook app is not
// installed, else reports success to the callback with a new post id.
package com.gamebegin.sdk.share;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;

public class FacebookShare {

    private static int posts = 0;
    private final Activity activity;
    private final FacebookCallback<Sharer.Result> callback;

    public FacebookShare(Activity activity, FacebookCallback<Sharer.Result> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void photo(String imgUrl) throws FacebookNotInstalledException {
        try {
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new FacebookNotInstalledException("Facebook is not installed, so " + imgUrl + " cannot be shared");
        }
        callback.onSuccess(new Sharer.Result(String.valueOf(++posts)));
    }
}
