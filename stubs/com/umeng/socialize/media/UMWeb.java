// Stand-in for UMeng Share (com.umeng.socialize, not on Maven Central): media.UMWeb, a web page link.
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
