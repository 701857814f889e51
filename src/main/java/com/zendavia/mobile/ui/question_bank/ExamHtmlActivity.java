/*
 * Shows an exam page in the inherited HTML screen and asks before leaving it: the back key and the
 * action bar's left button both open the same confirmation dialog, and only its confirm button
 * finishes the activity.
 */
package com.zendavia.mobile.ui.question_bank;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zendavia.mobile.ui.custom.HtmlActivity;
import com.zendavia.mobile.util.DialogUtils;

public class ExamHtmlActivity extends HtmlActivity
{
	private void showExitDialog()
	{
		DialogUtils.showMessageDialog(this, "是否退出测试？", new DialogUtils.DialogClickListener()
		{
			@Override
			public void onConfirm(DialogInterface dialog)
			{
				finish();
			}
			
			@Override
			public void onCancel(DialogInterface dialog)
			{
			}
		});
	}
	
	@Override
	public void onBackPressed()
	{
		showExitDialog();
	}
	
	@Override
	public void onLeftClick()
	{
		showExitDialog();
	}
	
	public static void start(Context context, String name, String url)
	{
		Intent intent = new Intent(context, ExamHtmlActivity.class);
		intent.putExtra("TITLE", name);
		intent.putExtra("HTML_URL", url);
		context.startActivity(intent);
	}
}
