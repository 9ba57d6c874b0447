package com.galrania.aac;

// JNI bindings to the native VoAACEncoder library
public class VoAACEncoder {
	static {
		System.loadLibrary("VoAACEncoder");
	}

	/**
	 * Callers use Init once, Enc per PCM buffer, then Uninit.
	 */
	public native byte[] Enc(byte[] data);

	public native int Init(int sampleRate, int bitRate, short channels,
			short bitsPerSample);

	public native int Uninit();
}
