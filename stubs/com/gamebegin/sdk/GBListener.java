// Stand-in for the GameBegin SDK's account listener: each callback does nothing until overridden.
package com.gamebegin.sdk;

public class GBListener {

    public void afterLogin(int uid, String username, String token) {
    }

    public void afterLogout() {
    }
}
