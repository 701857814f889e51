/*
 * Shows a chooser with sing, teach and camera entries. Tapping the cancel icon or the rl_layout
 * view simply closes it. Sing and camera open their screen and then close this one straight away.
 * Teach first reads the stored ROLE_NAME preference; for an allowed role it requests storage read
 * and write permissions and opens the teaching screen only once both are granted. Every close goes
 * through the overridden finish, which skips the exit animation.
 */
package com.zendavia.mobile.ui.want;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.zendavia.mobile.R;
import com.zendavia.mobile.util.DialogUtils;
import com.zendavia.mobile.util.PreferenceUtils;
import com.zendavia.mobile.ui.base.BaseActivity;
import com.zendavia.mobile.ui.want.camera.CameraVideoRecordActivity;
import com.zendavia.mobile.ui.want.sing.SingWantActivity;
import com.zendavia.mobile.ui.want.teach.TeachWantActivity;

import java.util.List;

public class WantActivity extends BaseActivity {

    @BindView(R.id.iv_want_cancel)
    ImageView ivWantCancel;
    @BindView(R.id.iv_want_sing)
    ImageView ivWantSing;
    @BindView(R.id.iv_want_teach)
    ImageView ivWantTeach;
    @BindView(R.id.iv_want_camera)
    ImageView ivWantCamera;

    /**
     * Launches the chooser with a bare intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, WantActivity.class);
        context.startActivity(intent);
    }

    /**
     * Passing 0 for both the enter and exit animations after super.finish() suppresses the close
     * transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_want_activity);
        // Binding must come after setContentView. The generated binding searches the decor view,
        // so the layout has to be inflated first or the required lookups throw.
        ButterKnife.bind(this);
    }

    /**
     * rl_layout has no field but is listed here so that a tap on it also reaches this handler.
     */
    @OnClick({R.id.iv_want_cancel, R.id.iv_want_sing, R.id.iv_want_teach, R.id.iv_want_camera, R.id.rl_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel and the rl_layout tap fall through to the same close.
            case R.id.iv_want_cancel:
            case R.id.rl_layout:
                finish();
                break;
            case R.id.iv_want_sing:
                SingWantActivity.start(this);
                finish();
                break;
            case R.id.iv_want_teach:
                WantActivity activity = this;
                // Falls back to an empty string when ROLE_NAME was never stored; that value
                // matches neither role and ends in the toast branch.
                String role_name = (String) PreferenceUtils.get(app, "ROLE_NAME", "");
                // Only admins and certified teachers may publish teaching content
                if (!TextUtils.isEmpty(role_name) && ("admin".equals(role_name) || "teacher".equals(role_name))) {
                    // The permission callback runs later, so the switch breaks at once. This
                    // screen stays open until the grant result decides whether it finishes.
                    XXPermissions.with(this)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request(new OnPermission() {
                                @Override
                                public void noPermission(List<String> permissions, boolean doNotAskAgain) {
                                    // Only a permanent denial shows a dialog, and its confirm
                                    // button opens the permission settings page for the denied
                                    // permissions. An ordinary denial, or cancelling the dialog,
                                    // leaves the user on this screen to try again.
                                    if (doNotAskAgain) {
                                        DialogUtils.showMessageDialog(activity, "请前往设置页开启存储权限", new DialogUtils.DialogClickListener() {
                                            @Override
                                            public void onConfirm(DialogInterface dialog) {
                                                XXPermissions.startPermissionActivity(activity, permissions);
                                            }

                                            @Override
                                            public void onCancel(DialogInterface dialog) {

                                            }
                                        });
                                    }
                                }

                                @Override
                                public void hasPermission(List<String> permissions, boolean allGranted) {
                                    // A partial grant does nothing, so the teaching screen opens
                                    // only when both storage permissions are held.
                                    if (allGranted){
                                        TeachWantActivity.start(context);
                                        finish();
                                    }
                                }
                            });
                } else {
                    showToast("请申请成为[认证讲师]~");
                }
                break;
            case R.id.iv_want_camera:
                // Unlike teach, this entry requests no permissions here; it closes this screen
                // right after launching.
                CameraVideoRecordActivity.launch(context);
                finish();
                break;
        }
    }
}
