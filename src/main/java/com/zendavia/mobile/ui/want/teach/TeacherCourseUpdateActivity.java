/*
 * Opens a screen for editing one timetable entry. launch stores the entry in the Intent as a
 * Parcelable under "DATA_BEAN". onCreate passes the whole extras bundle as arguments to a
 * TeachPublishPreFragment placed in fl_layout. It then sets up the action bar, whose left back
 * image finishes the activity.
 */
package com.zendavia.mobile.ui.want.teach;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zendavia.mobile.R;
import com.zendavia.mobile.bean.GetTimeTableBean;
import com.zendavia.mobile.ui.base.ActionBarActivity;
import com.zendavia.mobile.view.ActionBarView;

public class TeacherCourseUpdateActivity extends ActionBarActivity implements ActionBarView.ActionBarListener {
 @BindView(R.id.actionbar)
 ActionBarView actionbar;

 public static void launch(Context context, GetTimeTableBean.DataBean.TimeTableBean.ListBean bean) {
  Intent intent = new Intent(context, TeacherCourseUpdateActivity.class);
  Bundle bundle = new Bundle();
  // The fragment's arguments are this same extras bundle, so the fragment finds the entry under
  // this key.
  bundle.putParcelable("DATA_BEAN", bean);
  intent.putExtras(bundle);
  context.startActivity(intent);
 }

 @Override
 protected void onCreate(@Nullable Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(R.layout.teach_update_course_msg_activity);
  // Binding must follow setContentView so that the actionbar field is found before setupActionBar
  // uses it.
  ButterKnife.bind(this);
  showPublishPreFragment();
  setupActionBar();
 }

 private void showPublishPreFragment() {
  Fragment fragment = new TeachPublishPreFragment();
  fragment.setArguments(getIntent().getExtras());
  FragmentManager fm = getSupportFragmentManager();
  FragmentTransaction ft = fm.beginTransaction();
  // replace removes any fragment already in fl_layout, and commit queues the change instead of
  // running it at once.
  ft.replace(R.id.fl_layout, fragment).commit();
 }

 @Override
 protected void setupActionBar() {
  actionbar.setCenterTitle("修改课程信息");
  actionbar.setLeftImage(R.drawable.global_back_black);
  actionbar.setBottomLineVisible(true);
  actionbar.setOnActionBarClickListener(this);
  applyActionBar(actionbar);
 }

 @Override
 public void onLeftClick() {
  finish();
 }

 @Override
 public void onRightClick() {

 }
}
