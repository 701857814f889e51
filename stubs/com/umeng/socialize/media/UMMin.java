// Stand-in for UMeng Share (com.umeng.socialize, not on Maven Central): media.UMMin, a WeChat mini
// program card (fallback web URL, page path and the mini program's original id).
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {

    private String path;
    private String userName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
