// Stand-in for Android-PullToRefresh 2.1.x (chrisbanes; served only as an apklib): ILoadingLayout.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setLastUpdatedLabel(CharSequence label);
}
