// Stand-in for UMeng Share (com.umeng.socialize, not on Maven Central): media.BaseMediaObject, the
// title, thumbnail and description every shared media carries.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {

    protected String mText;
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public BaseMediaObject(String url) {
        this.mText = url;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setThumb(UMImage thumb) {
        this.mThumb = thumb;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }
}
