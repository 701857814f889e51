/*
 * Background task that saves a recording: it may pitch-shift the voice file with the native
 * soundstretch library, mixes it with the accompaniment at the given volumes into the record
 * directory, then deletes every plain file in the temp directory. A non-cancelable progress dialog
 * shows meanwhile; on completion it shows a toast, opens MyRecordActivity and finishes the calling
 * activity.
 */
package com.zendavia.mobile.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zendavia.mobile.activity.MyRecordActivity;

import java.io.File;

import org.tecunhuman.AndroidJNI;

public class MixFile extends AsyncTask<String, Void, Void>{
	
	private Activity mActivity;

	ProgressDialog dialog;
	
	public MixFile(Activity activity){
		mActivity = activity;
		System.loadLibrary("soundtouch");
        System.loadLibrary("soundstretch");
	}
		
	@Override
	protected void onPreExecute() {
           dialog = new ProgressDialog(mActivity);   
            dialog.setCancelable(false);
            dialog.setMessage("正在保存文件...");
            dialog.show();
	}


	/**
	 * Arguments in order: accompaniment file name, record file name, accompaniment volume, record
	 * volume, pitch, all strings; the volumes go through Double.parseDouble, so non-numeric text
	 * throws.
	 */
	protected Void doInBackground(String... args) {
		String accompanyFileName = args[0];
		String recordFileName = args[1];
		String accompanyVol = args[2];
		String recordVol = args[3];
		String pitch = args[4]; 
			
		String recordTmpFileName = recordFileName;
		// A null, empty or "0" pitch skips stretching and mixes the raw recording; otherwise the
		// stretched copy is written beside it, e.g. pitch "2" on "a.wav" writes tmp_a.wav.
		if(pitch!=null && !pitch.equals("") && !pitch.equals("0")){
			  recordTmpFileName = "tmp_"+recordFileName;
			  Float p = Float.parseFloat(pitch);
	          AndroidJNI.soundStretch.process(ZendaViaConsts.tmp_path+recordFileName, ZendaViaConsts.tmp_path+recordTmpFileName, 0.0f, p, 0.0f);
		}
		 
		AudioUtil.mixRecord(ZendaViaConsts.accompany_path_ + accompanyFileName,
				Double.parseDouble(accompanyVol),
				ZendaViaConsts.tmp_path+recordTmpFileName,
				Double.parseDouble(recordVol),
				ZendaViaConsts.record_path + recordFileName);
		// The cleanup runs after mixing and also removes the raw recording, since it sits in the
		// temp directory too.
		File dir = new File(ZendaViaConsts.tmp_path);
		if(dir.exists() && dir.isDirectory()){
			File[] tmpfiles = dir.listFiles();
			for(File file : tmpfiles){
				if(file.isFile()){
					file.delete();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		if(dialog.isShowing())
			dialog.dismiss();
		super.onPostExecute(result);
		Toast.makeText(mActivity, "保存成功", Toast.LENGTH_LONG).show();
		Intent intent = new Intent();
		intent.setClass(mActivity, MyRecordActivity.class);
		mActivity.startActivity(intent);
		mActivity.finish();
	}

}
