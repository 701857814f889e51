/*
 * Lets the user change their password: the commit button checks the two fields locally and sends
 * the old and new passwords to ZendaViaModel.updatePw with a progress dialog. The checks run in
 * order, so an empty old password is reported before any length problem with the new one, and one
 * click shows at most one toast. Nothing is sent unless both checks pass.
 */
package com.zendavia.mobile.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavia.mobile.R;
import com.zendavia.mobile.domain.User;
import com.zendavia.mobile.model.ZendaViaModel;
import com.zendavia.mobile.util.Backer;
import com.zendavia.mobile.util.DialogFactory;
import com.zendavia.mobile.util.HcAsyncTaskPostExe;

public class ModifyPasswordActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_password);
		
		final EditText oldPassword = (EditText)findViewById(R.id.oldPassword);
		final EditText password = (EditText)findViewById(R.id.password);
		
		Button commitBtn = (Button)findViewById(R.id.commitBtn);
		commitBtn.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) {  
            	if(oldPassword.getText().toString().isEmpty()) {
            		Toast.makeText(ModifyPasswordActivity.this, "旧密码不能为空", Toast.LENGTH_SHORT).show();
            	}else if(password.getText().toString().isEmpty() || password.getText().toString().length()<6 || password.getText().toString().length()>15) {
            		Toast.makeText(ModifyPasswordActivity.this, "密码长度范围为6~15位", Toast.LENGTH_SHORT).show();
            	}else {
            		// On success the dialog is dismissed, the toast shown and the activity
            		// finished. On failure the model dismisses it and shows why.
            		final ProgressDialog pd = DialogFactory.getProgressDialog(ModifyPasswordActivity.this, "加载中..");
            		ZendaViaModel.getInstance().updatePw(pd, oldPassword.getText().toString(), password.getText().toString(), new HcAsyncTaskPostExe<User>() {
            			@Override
            			protected void ok(User data) {
            				pd.dismiss();
            				Toast.makeText(ModifyPasswordActivity.this, "修改成功", Toast.LENGTH_LONG).show();
            				// finish() runs only after the success reply, so the screen stays open
            				// while the request is in progress.
            				finish();
            			}
            		});
            	}
            }  
        });
		((TextView)findViewById(R.id.headerTitle)).setText("修改密码");
		new Backer(this);
	}
}
