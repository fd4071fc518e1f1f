/*
 * Passes each visualizer capture to every non-null entry in the service's visualizerListeners
 * list, in list order. The FFT or waveform bytes and the sampling rate are handed on unchanged.
 */
package com.brivofen.bz.loreley.service.impl;

import android.media.audiofx.Visualizer;

class VisualizerDataCaptureListener implements android.media.audiofx.Visualizer.OnDataCaptureListener
{

	final MediaPlayerSrv service;

	VisualizerDataCaptureListener(MediaPlayerSrv service)
	{
		this.service = service;
	}

	public void onFftDataCapture(Visualizer visualizer, byte fft[], int samplingRate)
	{
		// The list is walked by index, and its size is read again on each pass.
		for(int i=0; i < service.visualizerListeners.size(); i++){
			if(service.visualizerListeners.get(i) != null){
				service.visualizerListeners.get(i).onFftDataCapture(visualizer, fft, samplingRate);
			}
		}
	}

	public void onWaveFormDataCapture(Visualizer visualizer, byte data[], int samplingRate)
	{
		for(int i=0; i < service.visualizerListeners.size(); i++){
			if(service.visualizerListeners.get(i) != null){
				service.visualizerListeners.get(i).onWaveFormDataCapture(visualizer, data, samplingRate);
			}
		}
	}
}
