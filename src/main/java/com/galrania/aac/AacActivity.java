/*
 * Records microphone audio to an AAC file while the record button is held, then on play starts
 * local playback of that file and uploads its bytes with a length property through postHeaderTask.
 * A long press creates a timestamp-named .aac file on external storage and starts MediaRecorder,
 * and lifting the finger stops and releases it. recordfilename is the shared state: it stays null
 * until a recording is prepared, and play does nothing while it is null. The stop button stops and
 * releases the current MediaPlayer and clears the field.
 */
package com.galrania.aac;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.galrania.yyl.R;

import tool.FileUtil;

public class AacActivity extends Activity {
	private Button press_record;
	private Button record_play;
	private Button record_stop;
	private MyButtonListener mbl;
	private Context context;
	private MediaRecorder mediaRecorder;
	private String recordfilename = null;
	private MediaPlayer mediaPlayer;
	byte[] aac_byte;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		context = this;
		press_record = (Button) findViewById(R.id.press_record);
		MyButtonListener mbl = new MyButtonListener();
		press_record.setOnLongClickListener(mbl);
		press_record.setOnTouchListener(mbl);

		record_play = (Button) findViewById(R.id.play);
		record_stop = (Button) findViewById(R.id.stop);
		record_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping play before any recording, or after one that failed, does nothing.
				if (recordfilename == null) {
					return;
				}
				mediaPlayer = new MediaPlayer();
				try {
					mediaPlayer.setDataSource(recordfilename);
					mediaPlayer.prepare();
					mediaPlayer.start();
				}catch(Exception e) {}
				// The whole recorded file is read into memory and sent whether or not playback
				// started, because the catch above drops playback errors.
				aac_byte = FileUtil.getBytes(recordfilename);
				// The name and value arrays are parallel: index 0 of each pairs "streamLength"
				// with the file's byte count.
				String[] property_nm ={
						/**
						 * 视频流长度
						 */			
						"streamLength"
				};

				Object[] property_va = {
						aac_byte.length
				};
				Log.i("sss", aac_byte.length+"");
				postHeaderTask task = new postHeaderTask();
				// doInBackground casts its params by position as names, values, then bytes, so
				// this argument order must stay as it is.
				task.execute(property_nm,property_va,aac_byte);
			}
		});

		record_stop.setOnClickListener(new View.OnClickListener() {
			// 停止播放
			@Override
			public void onClick(View v) {
				if (mediaPlayer == null) {
					return;
				}
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		});

	}

	public void onClick_return(View view) {
		finish();
	}

	public void onClick_delete(View view) {

		Toast.makeText(this, "you point it", Toast.LENGTH_SHORT).show();
	}

	class MyButtonListener implements View.OnLongClickListener, View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {

			}
			// a short tap releases the button without a recording having started
			if (event.getAction() == MotionEvent.ACTION_UP && mediaRecorder != null) {
				// Nulling the recorder after release means a later ACTION_UP without a new long
				// press skips this block.
				mediaRecorder.stop();
				mediaRecorder.release();
				mediaRecorder = null;

			}
			// Returning false leaves the touch unconsumed, so the button still detects the long
			// press that starts recording.
			return false;
		}

		// 录音
		@Override
		public boolean onLongClick(View v) {
			// The name is the current time in milliseconds; for example 123456 gives "<external
			// storage>/123456.aac".
			recordfilename = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/"
					+ System.currentTimeMillis();
			recordfilename += ".aac";
			mediaRecorder = new MediaRecorder();
			// The setters keep the order MediaRecorder requires: source, then output format, then
			// encoder and output file, all before prepare.
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mediaRecorder
					.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
			mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mediaRecorder.setOutputFile(recordfilename);
			try {
				mediaRecorder.prepare();
			} catch (Exception ex) {
				Log.v("RecordActivity", "Expection" + Log.getStackTraceString(ex));
				// Releasing, nulling the recorder and clearing the name makes both the play button
				// and ACTION_UP skip this failed attempt.
				mediaRecorder.release();
				mediaRecorder = null;
				recordfilename = null;
				return false;
			}
			mediaRecorder.start();

			return false;
		}

	}
}
