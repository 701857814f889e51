/*
 * Lets the signed-in user change gender, birthday, career and area. The form is prefilled from the
 * user held by ZendaViaModel. Gender and area are kept in fields, while birthday and career are
 * read from their widgets only when Commit is pressed. The area is picked in AddressActivity and
 * comes back through onActivityResult, and Back always leads to MainActivity.
 */
package com.zendavia.mobile.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavia.mobile.R;
import com.zendavia.mobile.domain.User;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.Backer;
import com.zendavia.mobile.util.DialogFactory;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;
import com.zendavia.mobile.util.ZendaViaConsts;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Profile editor for gender, birthday, career and area. All four are submitted together through
 * ZendaViaModel.userModify.
 */
public class UserCenterActivity extends FragmentActivity {
	/**
	 * Order matters: position 0 maps to gender code 1 and position 1 to code 2, both here and in
	 * the prefill at the gender selection below.
	 */
	private static final String[] mSexes = { "男", "女" };
	/**
	 * The selected label text itself is submitted, and prefill matches the stored career against
	 * these exact strings.
	 */
	private static final String[] mCareers = { "教师", "学生", "演员" };
	private Spinner mSpinner;
	private Spinner mCareerSpinner;
	private TextView mBirthdayText;
	private TextView mAddressText;
	private DatePickerDialog mDatePicker;
	/**
	 * Used only to seed the date picker and not updated when a date is picked.
	 */
	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;
	/**
	 * Gender code sent on submit; stays 1 when no user is loaded.
	 */
	private int mSex = 1;
	/**
	 * Sent on submit and passed to AddressActivity as the current choice; 0 means nothing has been
	 * chosen.
	 */
	private long mAreaId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		RelativeLayout birthdayBar=(RelativeLayout) findViewById(R.id.birthdayBar);
		mBirthdayText = (TextView) findViewById(R.id.birthdayEdit);
		mSpinner = (Spinner) findViewById(R.id.sexSpinner);
		mAddressText = (TextView) findViewById(R.id.addressEdit);
		mCareerSpinner = (Spinner) findViewById(R.id.careerSpinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mSexes);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);
		mSpinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		mSpinner.setVisibility(View.VISIBLE);

		ArrayAdapter<String> careerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mCareers);
		careerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mCareerSpinner.setAdapter(careerAdapter);
		mCareerSpinner.setOnItemSelectedListener(new CareerSelectedListener());
		mCareerSpinner.setVisibility(View.VISIBLE);
		mCareerSpinner.setSelection(0);

		// Defaults to today, so the picker opens on the current date when there is no stored
		// birthday or it fails to parse.
		Calendar initBirthday = Calendar.getInstance();
		if (ZendaViaModel.getInstance().getUser() != null) {
			User user = ZendaViaModel.getInstance().getUser();
			mSex = user.getGender();
			mBirthdayText.setText(user.getBirth());
			if (user.getBirth() != null && !user.getBirth().equals("")) {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
						Locale.CHINA);
				Date date;
				try {
					date = sdf.parse(user.getBirth());
					initBirthday.setTime(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Any stored code other than 1 selects the second entry.
			mSpinner.setSelection(mSex == 1 ? 0 : 1);
			mAddressText.setText(user.getAreaname());
			// The bound 3 is the length of mCareers; with no match the spinner keeps position 0
			// from the earlier setSelection.
			for (int i = 0; i < 3; i++) {
				if (mCareers[i].equals(user.getSfz())) {
					mCareerSpinner.setSelection(i);
					break;
				}
			}
			mAreaId = user.getAreaid();
		}
		
		birthdayBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mDatePicker is assigned later in onCreate, but a click can only arrive after
				// onCreate returns.
				mDatePicker.show();
			}
		});

		mAddressText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("selectedAreaId", mAreaId);
				intent.setClass(UserCenterActivity.this, AddressActivity.class);
				startActivityForResult(intent, ZendaViaConsts.REQUEST_CODE_ADDRESS);
			}
		});

		Button btn = (Button) findViewById(R.id.commitBtn);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The birthday goes out as displayed: either the stored string or the picker's
				// unpadded form, e.g. 1990-3-7. The dialog is dismissed in the ok callback.
				final ProgressDialog pd = DialogFactory.getProgressDialog(UserCenterActivity.this, "资料提交中，请稍候...");
				ZendaViaModel.getInstance().userModify(mBirthdayText.getText().toString(), mSex, mCareerSpinner.getSelectedItem().toString(), mAreaId, new HcAsyncTaskPostExe<User>() {
					@Override
					protected void ok(User data) {
						Toast.makeText(UserCenterActivity.this, "资料更新成功", Toast.LENGTH_SHORT).show();
						pd.dismiss();
					}
				});
			}
		});

		mYear = initBirthday.get(Calendar.YEAR);
		mMonth = initBirthday.get(Calendar.MONTH);
		mDay = initBirthday.get(Calendar.DAY_OF_MONTH);
		mDatePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view,
							int year, int monthOfYear,
							int dayOfMonth) {
						// DatePicker months are zero-based, hence +1; no zero padding, so 7 March
						// 1990 becomes "1990-3-7".
						mBirthdayText.setText(new StringBuilder().append(
								year).append("-").append((monthOfYear + 1))
								.append("-").append(dayOfMonth));
					}
				}, mYear,
				mMonth, mDay);
		TextView title=(TextView) findViewById(R.id.headerTitle);
		title.setText("个人中心");
		new Backer(this);
	}

	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour by starting MainActivity and finishing this screen.
		Intent intent = new Intent();
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ZendaViaConsts.REQUEST_CODE_ADDRESS && resultCode == Activity.RESULT_OK) {
			// A missing extra reads as 0 and is ignored, so the area id and the shown name change
			// only for a positive id.
			long areaId = data.getLongExtra("areaId", 0);
			if (areaId > 0) {
				mAreaId = areaId;
				mAddressText.setText(data.getStringExtra("areaname"));
			}
		}
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 gives code 1; every other position gives 2.
			if (position == 0) {
				mSex = 1;
			} else {
				mSex = 2;
			}
		}

		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	}

	// The career is read from the spinner's selected item when submitting.
	class CareerSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		}

		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

}
