/*
 * Wraps an ExtAudioRecorder bound to one output file: the constructor prepares it, running the
 * thread starts recording, and stopRecord stops it while recording and then releases it.
 */
package com.zendavia.mobile.util;

import org.tecunhuman.ExtAudioRecorder;

public class RecordThread extends Thread {
	
	private ExtAudioRecorder recorder;
	
	public RecordThread(String recordFile){
		recorder = ExtAudioRecorder.getInstanse(false); 			
		recorder.setOutputFile(recordFile);  				
		recorder.prepare();  	
	}
	
	@Override
	public void run() {
		recorder.start();
	}
	public void stopRecord(){
		if(recorder != null && recorder.getState() == ExtAudioRecorder.State.RECORDING){
			recorder.stop();  
		}
		recorder.release();  
	}
}
