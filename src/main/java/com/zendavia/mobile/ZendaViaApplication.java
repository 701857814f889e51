/*
 * On startup, records whether external storage is mounted, points the shared path fields of
 * ZendaViaConsts at folders under it, creates those folders, and copies one bundled asset into the
 * images folder. It then publishes itself through the static getApp. It also builds a Handler
 * bound to the thread running onCreate, which is the main thread, so runInMain can pass an
 * IRunInMain callback from any thread and have its exe run there. Code that reads ZendaViaConsts
 * paths or calls getApp depends on onCreate having run first.
 */
package com.zendavia.mobile;

import android.app.Application;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendavia.mobile.util.FileUtil;
import com.zendavia.mobile.util.ZendaViaConsts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZendaViaApplication extends Application {
	/**
	 * Set near the end of onCreate; getApp returns null before then.
	 */
	private static ZendaViaApplication mApp;
	
	private Handler commonHandler = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		//init global consts;
		ZendaViaConsts.sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); 
		// Paths are only assigned when external storage is mounted. Otherwise ZendaViaConsts
		// keeps whatever values it already holds.
		if(ZendaViaConsts.sdCardExist){
			ZendaViaConsts.main_path =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencontacc/";
			ZendaViaConsts.record_path =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencontacc/record/";
			ZendaViaConsts.tmp_path =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencontacc/tmp/";
			ZendaViaConsts.accompany_path =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencontacc/accompany/";
			ZendaViaConsts.accompany_path_ =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencontacc/accompany_/";
			ZendaViaConsts.music_path =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencontacc/music/";
			ZendaViaConsts.music_path_ =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencontacc/music_/";
			ZendaViaConsts.images_path =  Environment.getExternalStorageDirectory().getAbsolutePath() + "/tencontacc/images/";
		}
		// Folders are created only after the paths are set, and the images folder must exist
		// before copyAssets writes into it below.
		FileUtil.createDir(ZendaViaConsts.main_path);
		FileUtil.createDir(ZendaViaConsts.record_path);
		FileUtil.createDir(ZendaViaConsts.tmp_path);
		FileUtil.createDir(ZendaViaConsts.accompany_path);
		FileUtil.createDir(ZendaViaConsts.accompany_path_);
		FileUtil.createDir(ZendaViaConsts.music_path);
		FileUtil.createDir(ZendaViaConsts.music_path_);
		FileUtil.createDir(ZendaViaConsts.images_path);
		copyAssets("logo.png");
		//end init
		mApp = this;
		// A Handler built without an explicit Looper binds to the current thread's Looper, and
		// onCreate runs on the main thread, so every callback runs there; a message whose obj is
		// null is consumed without running anything.
		this.commonHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				IRunInMain cb = (IRunInMain) msg.obj;
				if(cb != null) cb.runExe();
				return true;
			}
		});
	}

	/**
	 * Can be called from any thread; the callback travels in the message's obj field, and the what
	 * value 0 is never read by handleMessage.
	 */
	public void runInMain(IRunInMain cb) {
		this.commonHandler.obtainMessage(0, cb).sendToTarget();
	}

	/**
	 * runExe is final, so the handler always ends up in exe and subclasses supply only exe.
	 */
	public static abstract class IRunInMain {
		public final void runExe() {
			exe();
		}

		protected abstract void exe();
	}
	
	public static ZendaViaApplication getApp() {
		return mApp;
	}
	
	/**
	 * Lists the root of the assets folder and copies each entry whose name equals fileNameStr into
	 * ZendaViaConsts.images_path under the same name, replacing any existing file; copy errors are
	 * logged and not rethrown.
	 */
	private void copyAssets(String fileNameStr) {
	    AssetManager assetManager = getAssets();
	    String[] files = null;
	    try {
	        files = assetManager.list("");
	    } catch (IOException e) {
	        Log.e("tag", "Failed to get asset file list.", e);
	    }
	    for(String filename : files) {
	    	 if(filename.equals(fileNameStr)){
		        InputStream in = null;
		        OutputStream out = null;
		        try {
		          in = assetManager.open(filename);
		          File outFile = new File(ZendaViaConsts.images_path, filename);
		          out = new FileOutputStream(outFile);
		          copyFile(in, out);
		          in.close();
		          out.flush();
		          out.close();
		        } catch(IOException e) {
		            Log.e("tag", "Failed to copy asset file: " + filename, e);
		        } finally {
		            // These closes matter when copyFile throws midway; after a normal run they
		            // repeat closes that already happened.
		            if (in != null) try { in.close(); } catch (IOException ignored) {}
		            if (out != null) try { out.close(); } catch (IOException ignored) {}
		        }       
	    	 }
	    }
	}
	
	/**
	 * Streams in 1024-byte chunks until read returns -1; neither stream is closed here, which is
	 * left to the caller.
	 */
	private void copyFile(InputStream in, OutputStream out) throws IOException {
	    byte[] buffer = new byte[1024];
	    int read;
	    while((read = in.read(buffer)) != -1){
	      out.write(buffer, 0, read);
	    }
	}
	
}
