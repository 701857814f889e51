// Stand-in for the RongCloud IM lib (io.rong.imlib.model.MessageContent; not on Maven Central): the base
// of every message body, carrying the sender's UserInfo as the SDK does when user info is attached.
package io.rong.imlib.model;

public abstract class MessageContent {

    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
