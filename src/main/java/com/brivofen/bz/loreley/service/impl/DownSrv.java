/*
 * Downloads one url at a time over HTTP on a background thread into a local file, resumes from a
 * saved segment record, and reports through a listener. Callers bind, take the service from the
 * binder, and call startDownload or download, which stop the current task before a new
 * DownloadThread starts. The thread checks the url and the network, and reports a file that the
 * saved record already shows as complete. Otherwise it requests the remaining byte range and
 * writes it at the saved offset. After each attempt it saves the position reached and the full
 * length for the next call, and the service and its threads share activeUrls, downloadTask and
 * listener.
 */
package com.brivofen.bz.loreley.service.impl;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import com.brivofen.bz.loreley.LoreleyApp;
import com.brivofen.bz.loreley.R;
import com.brivofen.loreley.data.PlaybackSegment;
import com.brivofen.bz.loreley.preferences.AppUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bound service that runs at most one DownloadThread at a time. activeUrls holds the urls with an
 * open transfer, and index 0 is treated as the current one. The download threads and the caller
 * share it, so it is synchronized.
 */
public class DownSrv extends Service {

    private String tag = "DownSrv";
    private List<String> activeUrls = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, but every binder returns this same service instance.
        return new DownloadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Detaches the current task and cancels it, so it stops even while still connecting. Its own
     * url is delisted, which ends its read loop at the next chunk as well. The task field is
     * cleared even when nothing was running.
     */
    public void stopCurrentTask() {
        // A task whose file name is null is not cancelled or delisted here, though the field is
        // still cleared below.
        if (downloadTask != null && downloadTask.fileName != null) {
            downloadTask.cancelled = true;
            activeUrls.remove(downloadTask.url);
            if (downloadTask.downloading) {
                // downloading is true from just before the connection opens until the finally
                // block starts, so this runs only for a task inside that window.
                new DisconnectThread(this).start();
            }
        }
        // Only the reference is dropped; the old thread runs on until it sees the cancel flag or
        // finds its url delisted.
        downloadTask = null;
    }

    public String getCurrentFileName() {
        return downloadTask != null ? downloadTask.fileName : null;
    }

    /**
     * The task started last; null before the first start and after stopCurrentTask, and read by
     * isDownloading and getDownloadingUrl, including from inside run.
     */
    DownloadThread downloadTask;

    public void startDownload(String url, String fileName, DownloadListener listener) {
        // The stopped thread may still make callbacks until it exits; because the listener field
        // is shared, once the new thread is built those callbacks go to the new listener.
        stopCurrentTask();
        downloadTask = new DownloadThread(url, fileName, listener);
        downloadTask.start();
    }

    public void download(String url, String fileName, DownloadListener listener) {
        startDownload(url, fileName, listener);
    }

    /**
     * Stops the current task; its listener gets onError.
     */
    public void cancelDownload() {
        if (downloadTask != null) {
            // Set here as well because stopCurrentTask skips a task with a null file name, which
            // would otherwise not be cancelled at all.
            downloadTask.cancelled = true;
        }
        stopCurrentTask();
    }

    public boolean isDownloading(String fileName, String url) {
        // True only while the current task is in its transfer window for this same file name and
        // the url is listed; a matching url under another file name gives false.
        return activeUrls.contains(url) && downloadTask != null && downloadTask.downloading && downloadTask.fileName != null && downloadTask.fileName.equals(fileName);
    }

    public String getDownloadingUrl() {
        // Index 0 is just the earliest url still listed; it is not compared with downloadTask.url.
        return (activeUrls.size() > 0 && downloadTask != null && downloadTask.downloading) ? activeUrls.get(0) : null;
    }

    /**
     * Shared by every DownloadThread: each constructor overwrites it and run reads it at every
     * callback, so all running threads report to the listener given last.
     */
    private DownloadListener listener;

    public class DownloadBinder extends Binder {
        public DownSrv getService() {
            return DownSrv.this;
        }
    }

    /**
     * fileName does not choose the file on disk, which comes from AppUtils.getDownloadFile for the
     * url; it is passed to callbacks and compared by isDownloading.
     */
    public class DownloadThread extends Thread {

        public DownloadThread(String url, String fileName, DownloadListener listener) {
            cancelled = false;
            DownSrv.this.listener = listener;
            this.fileName = fileName;
            this.url = url;
        }

        private String fileName;

        HttpURLConnection connection;

        /**
         * volatile because stopCurrentTask and cancelDownload set it on the caller's thread while
         * run polls it between reads.
         */
        volatile boolean cancelled = false;

        private String url;
        private boolean downloading = false;

        /**
         * onStart always fires first. After it comes exactly one of onError, onExists or
         * onFinish, or the onError that the finally block raises after a transfer attempt.
         */
        @Override
        public void run() {
            // totalLength holds the reply's Content-Length, which HttpURLConnection gives as -1
            // when none is announced; startOffset is the resume position from the saved record.
            int totalLength = 0;
            int totalBytesRead = 0;
            int startOffset = 0;
            InputStream inputStream = null;
            RandomAccessFile randomAccessFile = null;
            PlaybackSegment model;
            Exception exception = null;
            if (listener != null && listener != null) {
                listener.onStart(url, fileName);
            }
            if (TextUtils.isEmpty(url)) {
                if (listener != null) {
                    listener.onError(new Exception(getResources().getString(R.string.parameterError)), url, fileName);
                }
            } else {
                LoreleyApp app = (LoreleyApp) getApplication();
                if (!app.isNetworkAvailable()) {
                    if (listener != null) {
                        listener.onError(new Exception(getResources().getString(R.string.netError)), url, fileName);
                    }
                } else {
                    // checks if the file is already being downloaded
                    if (isDownloading(fileName, url)) {
                        // downloadTask usually refers to this thread, whose downloading flag is
                        // still false here, so onExists fires only when another current task is
                        // mid-transfer for the same url and file name.
                        if (listener != null) {
                            listener.onExists(url, fileName);
                        }
                    } else {
                        // loads the saved model for this download
                        model = null;
                        // The record is looked up by url in the download directory; anything that
                        // is not a PlaybackSegment leaves model null, so there is no Range header,
                        // no seek, and the download starts from byte 0.
                        Object meta = AppUtils.loadModel(url, AppUtils.getDownloadDir(DownSrv.this), AppUtils.DownloadType.TYPE_downloadModel);
                        if (meta != null && meta instanceof PlaybackSegment) {
                            model = (PlaybackSegment) meta;
                        }
                        File file = AppUtils.getDownloadFile(DownSrv.this, url);
                        // Complete means a positive saved position equal to the saved length, e.g.
                        // 5000 of 5000; without a listener, or after a cancel, the file is fetched
                        // again instead.
                        if (file != null && listener != null && !cancelled && model != null && model.getPosition() > 0 && model.getPosition() == model.getLength()) {
                            listener.onFinish(file.getAbsolutePath(), url, true, fileName);
                        } else {
                            if (connection != null) {
                                connection.disconnect();
                                connection = null;
                            }
                            downloading = true;

                            try {
                                URL subUrl = new URL(url);
                                connection = (HttpURLConnection) subUrl.openConnection();
                                // A connect or read that stalls for 5 seconds throws an
                                // IOException, which ends in onError.
                                connection.setConnectTimeout(5000);
                                connection.setReadTimeout(5000);
                                connection.setRequestMethod("GET");
                                connection.setUseCaches(false);
                                connection.addRequestProperty(app.getRefererHeader(), app.buildReferer());
                                if (model != null) {
                                    // resume from the saved position
                                    connection.addRequestProperty("Range", "bytes=" + model.getPosition() + "-" + model.getLength());
                                }
                                connection.connect();
                                inputStream = connection.getInputStream();
                                // When the server honours the range, Content-Length counts only
                                // the requested bytes, so startOffset is added back below to get
                                // the full size.
                                totalLength = connection.getContentLength();
                                byte[] buffer = new byte[4096];
                                int bytesRead = 0, lastReported = 0;
                                // Written to the file that the complete check above reports
                                File tempFile = AppUtils.getDownloadFile(DownSrv.this, url);
                                // Mode rwd writes each chunk's content to storage synchronously,
                                // and opening the file does not truncate it, so the bytes before
                                // the offset stay.
                                randomAccessFile = new RandomAccessFile(tempFile, "rwd");
                                if (model != null) {
                                    startOffset = model.getPosition();
                                    randomAccessFile.seek(startOffset);
                                }
                                // mark the url as active
                                activeUrls.add(url);
                                int fullLength = totalLength + startOffset;
                                // number of bytes between progress notifications
                                int progressStep = fullLength / Math.max(1, fullLength > 1024 * 1024 * 10 ? fullLength / 1024 : fullLength > 1024 * 1024 * 5 ? fullLength / 512 : fullLength > 1024 * 1024 ? fullLength / 256 : fullLength / 128);
                                totalBytesRead = 0;
                                // Stops on cancel, end of stream, or once stopCurrentTask has removed
                                // this url.
                                while (!cancelled && (bytesRead = inputStream.read(buffer)) != -1 && activeUrls.contains(url)) {
                                    // The list check comes after the read, so a chunk read after
                                    // the url was delisted is dropped without being written.
                                    randomAccessFile.write(buffer, 0, bytesRead);
                                    totalBytesRead += bytesRead;
                                    if (totalBytesRead - lastReported > progressStep && listener != null) {
                                        // Both figures include startOffset, so a resumed download
                                        // reports against the whole file, e.g. offset 1000, reply
                                        // length 4000 and 2500 bytes read report 3500 of 5000.
                                        listener.onProgress(totalBytesRead + startOffset, totalLength + startOffset, url, fileName);
                                        lastReported = totalBytesRead;
                                    }
                                }
                                // randomAccessFile is not nulled, so finally closes it again,
                                // which Closeable allows to have no effect.
                                randomAccessFile.close();
                                inputStream.close();
                                inputStream = null;
                                if (connection != null) {
                                    connection.disconnect();
                                    connection = null;
                                }
                                // Success means exactly the announced content length arrived, or
                                // the end of the stream when no length was announced. A loop
                                // stopped early ends up in onError. On success onFinish gets the
                                // path of the file written.
                                if (listener != null && !cancelled && (totalLength < 0 ? bytesRead == -1 : totalBytesRead + startOffset == totalLength + startOffset)) {
                                    listener.onFinish(tempFile.getAbsolutePath(), url, false, fileName);
                                } else {
                                    // With no listener a complete transfer also lands here; nobody
                                    // hears the error, but finally still saves the record.
                                    exception = new Exception(getResources().getString(R.string.netError));
                                }
                            } catch (MalformedURLException ex) {
                                ex.printStackTrace();
                                exception = new Exception(getResources().getString(R.string.netError));
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                exception = new Exception(getResources().getString(R.string.netError));
                            } catch (PackageManager.NameNotFoundException ex) {
                                ex.printStackTrace();
                                exception = new Exception(getResources().getString(R.string.netError));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                exception = new Exception(getResources().getString(R.string.netError));
                            } finally {
                                downloading = false;
                                // Runs on success, failure and cancel alike, e.g. offset 1000,
                                // reply length 4000 and 2500 bytes read save 3500 of 5000 and the
                                // next run sends Range bytes=3500-5000, while a finished transfer
                                // saves position equal to length, which the complete check then
                                // accepts.
                                model = new PlaybackSegment();
                                model.setUrl(url);
                                model.setLength(totalLength + startOffset);
                                model.setPosition(totalBytesRead + startOffset);
                                // A reply that never came, or came without a length, leaves the
                                // saved model as it was.
                                if (totalLength > 0) {
                                    AppUtils.saveModel(url, AppUtils.getDownloadDir(DownSrv.this), model);
                                }
                                if (connection != null) {
                                    connection.disconnect();
                                    connection = null;
                                }
                                try {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    if (randomAccessFile != null) {
                                        randomAccessFile.close();
                                    }
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                                // onError follows the save and the closing of both streams, and
                                // the url is delisted only after the callback returns.
                                if (exception != null && listener != null) {
                                    listener.onError(exception, url, fileName);
                                }
                                // List.remove drops only the first equal entry, matching this
                                // thread's single add.
                                activeUrls.remove(url);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Callbacks run on the download thread, not the main thread, so UI work inside them has to be
     * posted to the main thread.
     */
    public interface DownloadListener {
        /**
         * Both values include the resume offset; when the server sends no length, total is the
         * offset minus 1.
         */
        public void onProgress(final int current, final int total, final String url, final String fileName);

        public void onError(final Exception exception, final String url, final String fileName);

        public void onStart(final String url, final String fileName);

        /**
         * exists is true when the saved record already showed the file as complete and nothing was
         * fetched.
         */
        public void onFinish(final String filePath, final String url, final boolean exists, final String fileName);

        public void onExists(final String url, final String fileName);
    }
}
