/*
 * Whether the form creates or edits is decided once from the arguments: a non-null course makes it
 * an editor, filled by fill() and sent through updateCourse. Each picker writes both a field
 * (coverPath, start, end, catId, kpId, deviceType, available) and its label, and submit reads only
 * those fields plus the text boxes. submit runs checkForm, shows a progress dialog, uploads a
 * newly picked cover when coverPath is set and swaps it for the returned coverUrl, then calls
 * save. SaveCallback ends the flow. The Disposable of the latest request is kept in request and
 * disposed in onDestroy.
 */
package com.zendavia.mobile.ui.want.teach;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.BaseBean;
import com.zendavia.mobile.bean.CourseCatBean;
import com.zendavia.mobile.bean.GenerateCourseBean;
import com.zendavia.mobile.bean.GetTimeTableBean;
import com.zendavia.mobile.bean.UpdateCourseBean;
import com.zendavia.mobile.bean.UploadBean;
import com.zendavia.mobile.http.ApiManager;
import com.zendavia.mobile.http.HttpCallback;
import com.zendavia.mobile.ui.base.BaseFragment;
import com.zendavia.mobile.ui.login.LoginActivity;
import com.zendavia.mobile.util.BitmapUtils;
import com.zendavia.mobile.util.UriUtils;
import com.zendavia.mobile.view.CustomImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The course form. On the teach tab it creates a live course (api:generateCourse) and then shows
 * the timetable tab; in TeacherCourseUpdateActivity (argument DATA_BEAN) it is filled from that
 * course and saves it (api:updateCourse, which keeps the price and the on-sale choice) and
 * closes. The cover is picked from the gallery and uploaded first (api:uploadImage).
 */
public class TeachPublishPreFragment extends BaseFragment {
    /**
     * Request code checked in onActivityResult to recognise the gallery pick.
     */
    private static final int REQUEST_PICK_IMAGE = 0x202;
    /**
     * A choice at index i is stored as deviceType i + 1, so 0 means nothing chosen.
     */
    private static final String[] DEVICES = {"手机", "电脑"};
    /**
     * Index 0 is stored as available = 1 and index 1 as 0; fill maps back with AVAILABLE[1 -
     * available].
     */
    private static final String[] AVAILABLE = {"上架", "暂不上架"};
    /**
     * Used both to write the picked times and to parse start and end in checkForm, so times taken
     * from an edited course must follow this pattern too.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @BindView(R.id.civ)
    CustomImageView civAvatar;
    @BindView(R.id.fl_img)
    FrameLayout flImg;
    @BindView(R.id.et_course_name)
    EditText etCourseName;
    @BindView(R.id.tv_time_start)
    TextView tvTimeStart;
    @BindView(R.id.tv_end_start)
    TextView tvEndStart;
    @BindView(R.id.tv_course_desc)
    EditText etCourseDesc;
    @BindView(R.id.tv_knowledge_desc)
    EditText etKnowledgeDesc;
    @BindView(R.id.tv_cat)
    TextView tvCat;
    @BindView(R.id.tv_knowledge)
    TextView tvKnowledge;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.tv_device)
    TextView tvDevice;
    @BindView(R.id.tv_is_multi)
    TextView tvIsMulti;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    @BindView(R.id.cl_layout)
    ConstraintLayout clLayout;
    Unbinder unbinder;

    /** The course being edited, or null when a new one is made. */
    private GetTimeTableBean.DataBean.TimeTableBean.ListBean course;
    /**
     * coverPath is a picked local file not yet uploaded, and coverUrl is the uploaded or existing
     * cover; either one passes the cover check.
     */
    private String coverPath, coverUrl, start, end;
    /**
     * Zero means not chosen for the three ids; available starts at 1, which is the first AVAILABLE
     * entry.
     */
    private int catId, kpId, deviceType, available = 1;
    /**
     * Filled by the first category fetch and reused, so later picks need no request.
     */
    private final List<CourseCatBean.DataBean.CourseCatListBean> categories = new ArrayList<>();
    /**
     * Disposable of the latest upload or save, cancelled in onDestroy.
     */
    private Disposable request;

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.teach_publish_pre_fragment, null);
        unbinder = ButterKnife.bind(this, root);
        // Read after binding, because fill writes to the bound views.
        course = getArguments() == null ? null : (GetTimeTableBean.DataBean.TimeTableBean.ListBean) getArguments().getParcelable("DATA_BEAN");
        if (course != null) fill(course);
        return root;
    }

    private void fill(GetTimeTableBean.DataBean.TimeTableBean.ListBean c) {
        etCourseName.setText(c.getName());
        coverUrl = c.getCover_url();
        if (!TextUtils.isEmpty(coverUrl)) Glide.with(this).load(coverUrl).into(civAvatar);
        start = c.getStart();
        end = c.getEnd();
        tvTimeStart.setText(start);
        tvEndStart.setText(end);
        etCourseDesc.setText(c.getBrief());
        etKnowledgeDesc.setText(c.getKp_brief());
        catId = c.getCat_id();
        // Only the numeric id can be shown here, because category names are fetched only when the
        // picker opens.
        tvCat.setText(catId > 0 ? "分类 " + catId : "");
        kpId = c.getKp_id();
        String[] kps = getResources().getStringArray(R.array.teach_knowledge_points);
        // kpId is a 1-based index into the knowledge-point array: kpId 3 shows kps[2], and 0 or a
        // value past the end shows nothing.
        tvKnowledge.setText(kpId > 0 && kpId <= kps.length ? kps[kpId - 1] : "");
        etPrice.setText(String.valueOf(c.getPrice()));
        // Price and the on-sale choice are locked while editing, because updateCourse sends
        // neither.
        etPrice.setEnabled(false);
        deviceType = c.getDevice_type();
        tvDevice.setText(deviceType > 0 && deviceType <= DEVICES.length ? DEVICES[deviceType - 1] : "");
        available = c.isAvailable() ? 1 : 0;
        tvIsMulti.setText(AVAILABLE[1 - available]);
        tvIsMulti.setEnabled(false);
        tvPublish.setText("保存");
    }

    @OnClick({R.id.civ, R.id.tv_time_start, R.id.tv_end_start, R.id.tv_cat, R.id.tv_knowledge,
            R.id.tv_device, R.id.tv_is_multi, R.id.tv_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Checks for a gallery app first, since startActivityForResult would throw when no
                // app can handle the intent.
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_PICK_IMAGE);
                } else {
                    showToast("未找到图片查看器");
                }
                break;
            case R.id.tv_time_start:
            case R.id.tv_end_start:
                pickTime((TextView) view);
                break;
            case R.id.tv_cat:
                pickCategory();
                break;
            case R.id.tv_knowledge:
                final String[] kps = getResources().getStringArray(R.array.teach_knowledge_points);
                choose(kps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored 1-based to match kps[kpId - 1] in fill.
                        kpId = which + 1;
                        tvKnowledge.setText(kps[which]);
                    }
                });
                break;
            case R.id.tv_device:
                choose(DEVICES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deviceType = which + 1;
                        tvDevice.setText(DEVICES[which]);
                    }
                });
                break;
            case R.id.tv_is_multi:
                choose(AVAILABLE, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same mapping fill uses: which 0 gives available 1, and which 1 gives 0.
                        available = which == 0 ? 1 : 0;
                        tvIsMulti.setText(AVAILABLE[which]);
                    }
                });
                break;
            case R.id.tv_publish:
                submit();
                break;
        }
    }

    private void choose(String[] items, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setItems(items, listener).show();
    }

    private void pickTime(final TextView target) {
        // One Calendar, starting at the current time, carries the date chosen in the first dialog
        // into the second; the time dialog opens only after a date is set.
        final Calendar cal = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                cal.set(year, month, day);
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hour, int minute) {
                        cal.set(Calendar.HOUR_OF_DAY, hour);
                        cal.set(Calendar.MINUTE, minute);
                        // Seconds are zeroed, so a pick of 14:30 always ends in 14:30:00, whatever
                        // the second was when the dialog opened.
                        cal.set(Calendar.SECOND, 0);
                        String time = FORMAT.format(cal.getTime());
                        // The target view decides which field gets the time; any view other than
                        // tvTimeStart sets end.
                        if (target == tvTimeStart) start = time;
                        else end = time;
                        target.setText(time);
                    }
                }, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), true).show();
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickCategory() {
        // With the cache filled, shows the names; the index which maps back to the same entry's
        // id.
        if (!categories.isEmpty()) {
            String[] names = new String[categories.size()];
            for (int i = 0; i < names.length; i++) names[i] = categories.get(i).getName();
            choose(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    catId = categories.get(which).getId();
                    tvCat.setText(categories.get(which).getName());
                }
            });
            return;
        }
        ApiManager.getInstance().getCourseCategories(new HttpCallback<CourseCatBean>() {
            @Override
            public void onSuccess(CourseCatBean bean) {
                // failed reports server errors; a missing list ends silently.
                if (failed(bean) || bean.getData() == null || bean.getData().getCourseCatList() == null) return;
                categories.addAll(bean.getData().getCourseCatList());
                // Calls this method again to show the dialog now that the cache is filled, but
                // only while the fragment is still attached; an empty list shows nothing.
                if (!categories.isEmpty() && isAdded()) pickCategory();
            }

            @Override
            protected void onFailure(String msg) {
                showToast(msg);
            }
        });
    }

    /** The reason the form cannot be sent, or null. */
    private String checkForm(String name, String price) {
        // Checks run in this order and only the first failure is reported, e.g. an empty name is
        // reported even when nothing else is filled.
        if (TextUtils.isEmpty(name)) return "课程名称不能为空";
        if (TextUtils.isEmpty(coverPath) && TextUtils.isEmpty(coverUrl)) return "请选择课程封面";
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) return "请选择开始和结束时间";
        try {
            // The end must be strictly later than the start; equal times, such as both at
            // 10:00:00, fail.
            if (!FORMAT.parse(end).after(FORMAT.parse(start))) return "结束时间需晚于开始时间";
        } catch (ParseException e) {
            return "时间格式不正确";
        }
        if (catId <= 0) return "请选择课程分类";
        if (kpId <= 0) return "请选择知识点";
        if (deviceType <= 0) return "请选择直播设备";
        // Price is checked only when creating, since it is locked and not sent when editing; an
        // empty price fails parsing, and -1 gives the negative-price message.
        if (course == null) {
            try {
                if (Double.parseDouble(price) < 0) return "价格不能为负数";
            } catch (NumberFormatException e) {
                return "请填写正确的价格";
            }
        }
        return null;
    }

    private void submit() {
        final String name = getTextTrimmed(etCourseName);
        final String price = getTextTrimmed(etPrice);
        String error = checkForm(name, price);
        if (error != null) {
            showToast(error);
            return;
        }
        // Dismissed by the upload callbacks when the upload fails, and otherwise by
        // SaveCallback.onFinish.
        final ProgressDialog progressDialog = ProgressDialog.show(context, "", "正在提交...");
        // Without a newly picked file, the existing coverUrl is sent as it is.
        if (TextUtils.isEmpty(coverPath)) {
            save(name, price, progressDialog);
            return;
        }
        ApiManager.getInstance().uploadImage(RequestBody.create(MediaType.parse("image/jpeg"), new File(coverPath)), new HttpCallback<UploadBean>() {
            @Override
            protected void onSubscribed(Disposable d) {
                request = d;
            }

            @Override
            public void onSuccess(UploadBean bean) {
                // For a server error failed has already shown the message; a missing data body
                // only closes the dialog.
                if (failed(bean) || bean.getData() == null) {
                    progressDialog.dismiss();
                    return;
                }
                coverUrl = bean.getData().getFileUrl();
                // Clearing coverPath after taking the URL means a retry after a failed save skips
                // the upload.
                coverPath = null;
                save(name, price, progressDialog);
            }

            @Override
            protected void onFailure(String msg) {
                progressDialog.dismiss();
                showToast(msg);
            }
        });
    }

    private void save(String name, String price, final ProgressDialog progressDialog) {
        String brief = getTextTrimmed(etCourseDesc), kpBrief = getTextTrimmed(etKnowledgeDesc);
        // Editing sends the course id and leaves out price and the on-sale value; creating passes
        // price for both price arguments and adds available.
        if (course != null) {
            ApiManager.getInstance().updateCourse(String.valueOf(course.getId()), name, coverUrl, start, end, brief, kpBrief,
                    String.valueOf(catId), String.valueOf(kpId), String.valueOf(deviceType), new SaveCallback<UpdateCourseBean>(progressDialog));
        } else {
            ApiManager.getInstance().generateCourse(name, coverUrl, start, end, brief, kpBrief, String.valueOf(catId),
                    String.valueOf(kpId), price, price, String.valueOf(deviceType), String.valueOf(available),
                    new SaveCallback<GenerateCourseBean>(progressDialog));
        }
    }

    private class SaveCallback<T extends BaseBean> extends HttpCallback<T> {
        private final ProgressDialog progressDialog;

        SaveCallback(ProgressDialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        @Override
        protected void onSubscribed(Disposable d) {
            // Stores the save request so onDestroy can cancel it.
            request = d;
        }

        @Override
        public void onSuccess(T bean) {
            // failed has already reported the error, and the dialog is left to onFinish.
            if (failed(bean)) return;
            showToast(course != null ? "修改成功" : "发布成功");
            // Editing ends by closing the host activity. Creating inside TeachWantActivity resets
            // the form and switches to tab 1 with a refresh; in any other host the form keeps its
            // values.
            if (course != null) {
                context.finish();
            } else if (context instanceof TeachWantActivity) {
                clearForm();
                ((TeachWantActivity) context).switchTabRefresh(1, true);
            }
        }

        @Override
        protected void onFailure(String msg) {
            showToast(msg);
        }

        @Override
        protected void onFinish() {
            // The only place on the save path that closes the dialog shown by submit.
            progressDialog.dismiss();
        }
    }

    /**
     * Returns true when the caller must stop: 401 opens the login screen with a prompt, and any
     * other code except 200 shows the server's message.
     */
    private boolean failed(BaseBean bean) {
        if (bean.getCode() == 200) return false;
        if (bean.getCode() == 401) {
            LoginActivity.launch(context, 17);
            showToast("请前往登录");
        } else {
            showToast(bean.getMessage());
        }
        return true;
    }

    /**
     * Ids go back to 0 so checkForm again requires new choices; available and the on-sale label
     * are left unchanged.
     */
    private void clearForm() {
        etCourseName.setText("");
        etCourseDesc.setText("");
        etKnowledgeDesc.setText("");
        etPrice.setText("");
        tvTimeStart.setText("");
        tvEndStart.setText("");
        tvCat.setText("");
        tvKnowledge.setText("");
        tvDevice.setText("");
        civAvatar.setImageDrawable(null);
        coverUrl = coverPath = start = end = null;
        catId = kpId = deviceType = 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores other request codes and cancelled picks.
        if (resultCode != Activity.RESULT_OK || requestCode != REQUEST_PICK_IMAGE) return;
        Uri uri = UriUtils.resolveIntentUri(data, context);
        String path = UriUtils.getDataPath(uri, context);
        // Decodes a sample bounded by 160 by 90 dp, which also shows the file is a decodable image
        // before its path is kept; an empty path skips decoding and falls through to the toast.
        Bitmap bitmap = TextUtils.isEmpty(path) ? null : BitmapUtils.decodeSampledBitmap(path, dpToPx(160), dpToPx(90));
        if (bitmap == null) {
            showToast("选择图片失败，请换张图尝试");
            return;
        }
        // Only the path is kept; the file itself is uploaded in submit.
        coverPath = path;
        civAvatar.setImageBitmap(bitmap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending upload or save so its callback does not run against a finished
        // fragment.
        disposeSafely(request);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in createContentView.
        unbinder.unbind();
    }
}
