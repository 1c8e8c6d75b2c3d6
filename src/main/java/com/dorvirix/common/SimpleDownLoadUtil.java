/*
 * Downloads files over HTTP with OkHttp into a temporary file, resuming from its current size
 * through a Range header, then renames it to the target. One shared instance keeps two maps keyed
 * by URL: the listener to notify and the running Call. The Call map also stops a second download
 * of the same URL from starting. OkHttp callbacks post init, progress, success and failure events
 * through AsynchronousHandler, which calls back run. run forwards each event to the listener and
 * removes finished URLs from both maps.
 */
package com.dorvirix.common;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SimpleDownLoadUtil implements AsynchronousHandler.AsynchroCallback {

    /**
     * totalLength and current are byte counts for the whole file, including any part already on
     * disk before a resume.
     */
    public interface SimpleDownloadListener {
        void onInit(String url,int totalLength,int current);//data储存url
        void onProgress(String url,int totalLength,int current);//data储存url
        void onSuccess(String url,File file);
        void onFail(String url,String msg);
    }

    private static SimpleDownLoadUtil instance;

    private OkHttpClient okHttpClient;
    public static final int DOWNLOAD_INIT = 0;
    public static final int DOWNLOAD_FAIL = 1;
    public static final int DOWNLOAD_SUCCESS = 2;
    public static final int DOWNLOAD_PROGRESS = 3;
    public static final String SUFFIX = ".temp";


    public static SimpleDownLoadUtil getInstance(){
        if(instance==null){
            synchronized(SimpleDownLoadUtil.class){
                if(instance==null){
                    instance = new SimpleDownLoadUtil();
                }
            }
        }
        return instance;
    }

    /**
     * A new asynDownload for the same URL replaces this entry even while that download is still
     * running.
     */
    private HashMap<String,SimpleDownloadListener> listeners = new HashMap<String,SimpleDownloadListener>();
    /**
     * An entry exists from enqueue until run handles failure or success, or cancel or stopAll
     * removes it.
     */
    private HashMap<String,Call> calls = new HashMap<String,Call>();

    private SimpleDownLoadUtil(){
        // Read and write timeouts are 6000 seconds, so a stalled transfer can wait a long time
        // before failing.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(6000, TimeUnit.SECONDS)
                .writeTimeout(6000, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Empties the call map but leaves listeners registered; a call cancelled while its body is
     * being read sends no failure event, because the catch in onResponse returns for cancelled
     * calls.
     */
    public void stopAll(){
        for(String url:calls.keySet()){
            Call call = calls.get(url);
            if(call!=null){
                call.cancel();
            }
        }
        calls.clear();
    }

    /**
     * Unknown URLs are ignored; the listener entry remains until a later event for that URL
     * reaches run.
     */
    public void cancel(String url){
        if(calls.containsKey(url)){
            Call call = calls.remove(url);
            call.cancel();
        }
    }

    public void asynDownload(final String url, final File tempFile, final File targetFile, SimpleDownloadListener downLoadListener){
        // Resume point: a 1000-byte temp file sends "bytes=1000-", asking the server only for the
        // rest.
        final long startPoints = tempFile.exists()?tempFile.length():0;
        Request request = new Request.Builder().url(url).header("RANGE","bytes="+startPoints+"-").build();

        final Call call = okHttpClient.newBuilder().build().newCall(request);
        listeners.put(url,downLoadListener);
        // If the URL is already downloading, only the listener is swapped and this new Call is
        // never enqueued.
        if(calls.containsKey(url)){
            return;
        }
        calls.put(url,call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                String reason = e==null?"Unknow":e.getMessage();
                notifityFail(url,reason);
            }

            @Override
            public void onResponse(Call call, Response response) {
                int current = 0;
                int totalLength = 0;
                InputStream is = null;
                FileOutputStream fos = null;
                ResponseBody body = response.body();
                // Example: with 1000 bytes on disk and a 206 body of 500 bytes, totalLength is
                // 1500 and counting starts at 1000.
                totalLength = (int)(startPoints+body.contentLength());
                int code = response.code();
                current = (int) startPoints;


                try {
                    // The server honoured the range, so the temp file is opened for append.
                    if(code==206){//断点续传成功
                        fos = new FileOutputStream(tempFile,true);
                    }else if(code==200){//断点续传文件不存在或者意外情况，一律转为初次下载
                        current = 0;
                        totalLength = (int) body.contentLength();
                        fos = new FileOutputStream(tempFile);
                    }else{//其他异常情况
                        // Any other status fails with the HTTP reason phrase and leaves the temp
                        // file untouched.
                        notifityFail(url,response.message());
                        return;
                    }
                    notifityInit(url,totalLength,current);

                    is = body.byteStream();
                    int len = 0;
                    byte[] sbuf = new byte[10240];
                    // Starting at 0 makes the first chunk always report progress; after that,
                    // reports come only when more than 300 ms have passed since the last one.
                    long lastProgressTime = 0;
                    while (-1 != (len = is.read(sbuf))) {
                        fos.write(sbuf, 0, len);
                        current += len;
                        long time = System.currentTimeMillis();
                        if(time-lastProgressTime>300) {
                            notifityProgress(url,totalLength, current);
                            lastProgressTime = time;
                        }
                    }
                    // Closing before the rename makes sure every byte is written to the temp file;
                    // the second close in finally does nothing further.
                    fos.close();

                    File saveFile = targetFile;
                    boolean rename = tempFile.renameTo(targetFile);
                    if(!rename){//重命名失败，可能是后缀问题，重新设置后缀
                        String str = tempFile.getAbsolutePath();
                        // Puts the URL's extension in place of SUFFIX in the temp path and renames
                        // to that; success is reported with this path whether or not this rename
                        // worked.
                        str = str.replaceAll(SUFFIX,getSuffix(url));
                        saveFile = new File(str);
                        tempFile.renameTo(saveFile);
                    }
                    notifitySuccess(url,saveFile);
                    return;
                } catch (Exception e) {
                    // Errors on a cancelled call are dropped without telling the listener.
                    if (call==null||call.isCanceled()) {
                        return;
                    }
                    notifityFail(url,e.getMessage());
                } finally {
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    private void notifityInit(String url,int totalLength,int current){
        AsynchronousHandler.doMainThreadAsynchronousJob(this,DOWNLOAD_INIT,totalLength,current,url);
    }

    private void notifitySuccess(String url,File file){
        DownloadResult downloadResult = new DownloadResult();
        downloadResult.url = url;
        downloadResult.file = file;
        AsynchronousHandler.doMainThreadAsynchronousJob(this,DOWNLOAD_SUCCESS,downloadResult);
    }

    private void notifityFail(String url,String reason){
        DownloadResult downloadResult = new DownloadResult();
        downloadResult.url = url;
        downloadResult.msg = reason;
        AsynchronousHandler.doMainThreadAsynchronousJob(this,DOWNLOAD_FAIL,downloadResult);
    }

    private void notifityProgress(String url,int totalLength,int current){
        AsynchronousHandler.doMainThreadAsynchronousJob(this,DOWNLOAD_PROGRESS,totalLength,current,url);
    }
    /**
     * Payload for FAIL and SUCCESS events; msg is set only on failure and file only on success.
     */
    private static class DownloadResult{
        String msg;
        File file;
        String url;
    }

    public String getSuffix(String sourcart){
        if(sourcart!=null){
            int indexDot = sourcart.lastIndexOf(".");
            if(indexDot!=-1){
                int indexSx = sourcart.lastIndexOf("?");
                if(indexSx==-1){
                    return sourcart.substring(indexDot);
                }else{
                    return sourcart.substring(indexDot,indexSx);
                }
            }
        }
        return "";
    }

    @Override
    public void run(int requestCode, int data1, int data2, Object result) {
        if(DOWNLOAD_INIT==requestCode){
            String url = (String) result;
            SimpleDownloadListener listener = listeners.get(url);
            // Without a listener both map entries are cleared, but the transfer itself keeps
            // running.
            if(listener==null){
                calls.remove(url);//防止极端情况
                listeners.remove(url);//防止极端情况
                return;
            }
            listener.onInit(url,data1,data2);
        }else if(DOWNLOAD_PROGRESS==requestCode){
            String url = (String) result;
            SimpleDownloadListener listener = listeners.get(url);
            if(listener==null){
                calls.remove(url);//防止极端情况
                listeners.remove(url);//防止极端情况
                return;
            }
            listener.onProgress(url,data1,data2);
        }else if(DOWNLOAD_FAIL==requestCode){
            if(result instanceof DownloadResult){
                DownloadResult downloadResult = (DownloadResult) result;
                // Both entries go before notifying, so onFail may start the same URL again.
                calls.remove(downloadResult.url);
                SimpleDownloadListener listener = listeners.remove(downloadResult.url);
                if(listener!=null){
                    listener.onFail(downloadResult.url,downloadResult.msg);
                }
            }
        }else if(DOWNLOAD_SUCCESS==requestCode){
            if(result instanceof DownloadResult){
                DownloadResult downloadResult = (DownloadResult)result;
                // The call entry is removed only after onSuccess, so restarting the same URL from
                // inside onSuccess finds it present and is not enqueued.
                SimpleDownloadListener listener = listeners.remove(downloadResult.url);
                if(listener!=null){
                    listener.onSuccess(downloadResult.url, downloadResult.file);
                }
                calls.remove(downloadResult.url);
            }
        }
    }
}
