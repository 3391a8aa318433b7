// Stand-in for the GameBegin SDK's exception for a share when the Facebook app is missing.
package com.gamebegin.sdk.share;

public class FacebookNotInstalledException extends Exception {

    public FacebookNotInstalledException(String message) {
        super(message);
    }
}
