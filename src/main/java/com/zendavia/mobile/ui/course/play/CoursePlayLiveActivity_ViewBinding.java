/*
 * Connects the live course playback screen's views to the activity's fields and sends clicks on
 * four of them to one handler, then undoes both on unbind. Every lookup is required, so the
 * constructor has to run after the layout is set. unbind must run once; after it, the activity's
 * view fields are null.
 */
package com.zendavia.mobile.ui.course.play;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zendavia.mobile.R;
import com.zendavia.mobile.view.ChatListView;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class CoursePlayLiveActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the activity's fields; the first unbind sets it to null, which
     * is how a second call is detected.
     */
    private CoursePlayLiveActivity target;
    /**
     * The four clickable views are kept apart from the activity's fields so unbind can still
     * detach their listeners after those fields are nulled.
     */
    private View viewIvBack;
    private View viewIvSendShow;
    private View viewIvFullScreen;
    private View viewIvSend;

    @UiThread
    public CoursePlayLiveActivity_ViewBinding(CoursePlayLiveActivity target) {
        // Uses the window's decor view as the root, so lookups cover the whole content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CoursePlayLiveActivity_ViewBinding(final CoursePlayLiveActivity target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.fl_video_view, "field 'videoView'", TXCloudVideoView.class);
        View view;
        // findRequiredView throws if the id is absent from the layout; the quoted text names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener drops a further click that arrives before the previous one has
        // been handled, so a double tap reaches onViewClicked once; all four buttons share
        // onViewClicked and pass it the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.llActionbar = Utils.findRequiredViewAsType(source, R.id.ll_actionbar, "field 'llActionbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_send_show, "field 'ivSendShow' and method 'onViewClicked'");
        target.ivSendShow = Utils.castView(view, R.id.iv_send_show, "field 'ivSendShow'", ImageView.class);
        viewIvSendShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_full_screen, "field 'ivFullScreen' and method 'onViewClicked'");
        target.ivFullScreen = Utils.castView(view, R.id.iv_full_screen, "field 'ivFullScreen'", ImageView.class);
        viewIvFullScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onViewClicked'");
        target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", ImageView.class);
        viewIvSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
        target.chatListview = Utils.findRequiredViewAsType(source, R.id.chat_listview, "field 'chatListview'", ChatListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoursePlayLiveActivity target = this.target;
        // A second call fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.tvNum = null;
        target.llActionbar = null;
        target.ivSendShow = null;
        target.ivFullScreen = null;
        target.etComment = null;
        target.ivSend = null;
        target.llComment = null;
        target.chatListview = null;

        // Listeners are removed because each one captures the activity; leaving them would keep it
        // reachable from these views.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvSendShow.setOnClickListener(null);
        viewIvSendShow = null;
        viewIvFullScreen.setOnClickListener(null);
        viewIvFullScreen = null;
        viewIvSend.setOnClickListener(null);
        viewIvSend = null;
    }
}
