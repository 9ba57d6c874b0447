/*
 * Captures mono 16-bit PCM from the microphone on a background thread, passes each 2048-byte block
 * to the native VoAACEncoder and appends the encoded bytes to the given file. startRecord needs a
 * file; it opens the stream, initialises the encoder and loops while the volatile isRecodering
 * flag holds. stopRecord only clears that flag, and the recording thread then stops and releases
 * AudioRecord, uninitialises the encoder and closes the file. While recording, a second thread
 * reads the shared energy and readCount fields every SPACE ms and, if a handler is set, sends a
 * level as the message code.
 */
package com.galrania.aac;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoAACRecordManager{
    private final String TAG = "VoAAVRecordManager";
    private AudioRecord mAudioRecord;
    private long startTime;
    private long endTime;
    /**
     * Volatile so that the write made in stopRecord on another thread is seen by both the
     * recording loop and the level thread.
     */
    private volatile boolean isRecodering;
    private FileOutputStream fos;
    private int readCount;
    /**
     * Written by the recording thread and read by the level thread without any locking.
     */
    private int energy;
    private Handler mHandler;
    private  File file;
    private int SAMPLERATE = 8000;// 8000,16000
    private int bitRate = 16000;
    private int SPACE = 300;// mic level update interval in ms



    /**
     * Leaves file null, so setFile must supply a file before startRecord.
     */
    public VoAACRecordManager( ){
    }
    /**
     * The file must have a parent directory, since a null from getParentFile() would fail at
     * dir.exists(); a creation error is only printed.
     */
    public VoAACRecordManager(File file){
        File dir = file.getParentFile();
        if(!dir.exists()){
            dir.mkdirs();
        }
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        this.file = file;

    }


    public void startRecord() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // If the file cannot be opened the thread returns before creating the
                    // recorder, so the flag stays false and stopRecord returns 0.
                    fos = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                VoAACEncoder encoder = new VoAACEncoder();
                int recBufSize = AudioRecord.getMinBufferSize(SAMPLERATE,
                        AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                encoder.Init(SAMPLERATE, bitRate, (short) 1, (short) 1);
                // The AudioRecord buffer is at least 2048 bytes: a minimum of 640 becomes 2048,
                // while 4096 stays 4096; the read buffer stays 2048 either way.
                int recordbuffersize = recBufSize > 2048 ? recBufSize : 2048;
                byte[] recordbuffer = new byte[2048];

                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                        SAMPLERATE, AudioFormat.CHANNEL_IN_DEFAULT,
                        AudioFormat.ENCODING_PCM_16BIT, recordbuffersize);
                mAudioRecord.startRecording();
                isRecodering = true;
                startTime = System.currentTimeMillis();

                // Started after the flag is set, because the level thread's loop would otherwise
                // end at once.
                updateMicStatus();
                while (isRecodering) {
                    readCount = mAudioRecord.read(recordbuffer, 0,
                            recordbuffer.length);
                    if (readCount > 0) {
                        energy = 0;
                        // Sums the squares of the signed bytes across the whole buffer as a rough
                        // loudness figure.
                        for (int i = 0; i < recordbuffer.length; ++i) {
                            energy += recordbuffer[i] * recordbuffer[i];
                        }

                        byte[] ret = encoder.Enc(recordbuffer);
                        try {
                            fos.write(ret);
                        } catch (IOException e) {
                            // A write failure ends the loop, which then runs the same cleanup as a
                            // normal stop.
                            isRecodering = false;
                            e.printStackTrace();
                        }
                    }
                }
                // Cleanup runs here on the recording thread, so stopRecord returns before the
                // recorder is actually released.
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
                encoder.Uninit();
                try {

                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Periodically sends the current mic level to the handler while recording.
     */
    private void updateMicStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mHandler != null) {
                    while (isRecodering) {
                        // For example, energy 2000000 with readCount 2048 gives 976.56, cast to
                        // 976, divided by 100 gives 9, then halved by the shift gives 4.
                        int value = (int)((float)energy/readCount)/100;
                        int db = Math.abs(value)>>1;
                        // The level travels as the message's what code, with no payload.
                        mHandler.sendEmptyMessage(db);
                        SystemClock.sleep(SPACE);
                    }

                }
                    }
        }).start();

    }

    public long stopRecord() {

        // Returns 0 when no recorder exists, such as before recording begins or after the thread
        // has released it.
        if(mAudioRecord ==null){
            return 0;
        }
        isRecodering = false;
        endTime = System.currentTimeMillis();
        endTime = startTime;
        // The value returned is the recording's start time in milliseconds.
        return  startTime;
    }
    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
    public Handler getmHandler() {
        return mHandler;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

}
