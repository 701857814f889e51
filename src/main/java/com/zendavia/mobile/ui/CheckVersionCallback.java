/*
 * Handles the server's version-check reply for MainActivity. It stores its request's Disposable on
 * the activity so onDestroy can dispose it. When the reply says the installed build is not the
 * latest, it shows an update dialog whose confirm button hands the download URL to an
 * InstallPromptListener.
 */
package com.zendavia.mobile.ui;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import com.zendavia.mobile.bean.CheckVersionBean;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.UrlUtils;

class CheckVersionCallback extends HttpCallback<CheckVersionBean> {
    final MainActivity activity;

    CheckVersionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSubscribed(Disposable d) {
        // Written into the activity's package-private field so that MainActivity.onDestroy
        // disposes this request along with its other calls.
        this.activity.versionCall = d;
    }

    @Override
    public void onSuccess(@NonNull CheckVersionBean resultBean) {
        // Only a code of 200 with a non-null data block and a non-null version object leads to a
        // dialog; any other reply, and any failure, ends silently.
        if (resultBean.getCode() == 200) {
            CheckVersionBean.DataBean data = resultBean.getData();
            if (data != null) {
                boolean latest = data.isIsLatest();
                if (!latest) {
                    //需要升级
                    final CheckVersionBean.DataBean.VersionBean version = data.getVersion();
                    if (version == null) return;
                    String downUrl = version.getDownload_url();

                    // If UrlUtils does not accept the download URL as http or https, no dialog is
                    // shown.
                    if (!UrlUtils.isHttpOrHttpsUrl(downUrl)) return;
                    // A forced update builds a non-cancelable dialog with an empty cancel label;
                    // an optional one is cancelable and has a cancel label.
                    boolean cancel = !version.isIs_force();
                    String cancelTips = version.isIs_force() ? "" : "取消更新";
                    // Checked right before showing the dialog, because the reply arrives later and
                    // the activity may be gone by then.
                    if (activity.isActivityInvalid()) return;
                    DialogUtils.showDialogWithButtons(activity, "声乐家更新版本 " + version.getVersion(), version.getRemark(), "立即更新", cancelTips, cancel, new InstallPromptListener(this, downUrl));

                }
            }
        }
    }

    @Override
    protected void onFailure(String msg) {

    }
}
