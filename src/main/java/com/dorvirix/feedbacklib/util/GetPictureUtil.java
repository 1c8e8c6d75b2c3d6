/*
 * Lets an activity pick an image from the device and copies it into the feedback files directory.
 * The flow has four steps. getPictureFromLocal opens a content chooser. The host activity must
 * forward its onActivityResult here. The chosen Uri is handed to AsynchronousHandler, which calls
 * run with WHAT_SAVE_PICTURE to copy the bytes. After a successful copy, run is called again with
 * WHAT_VIEW_PICTURE, which passes the saved file's absolute path to the listener.
 */
package com.dorvirix.feedbacklib.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;

import com.dorvirix.common.AsynchronousHandler;
import com.dorvirix.feedbacklib.FeedbackManager;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GetPictureUtil implements AsynchronousHandler.AsynchroCallback {

    public interface OnGetPictureListener {
        void onGetPicture(String filePath);
    }

    /**
     * Task ids that run dispatches on. One copies the picture and the other notifies the listener.
     */
    private final int WHAT_SAVE_PICTURE = 1;
    private final int WHAT_VIEW_PICTURE = 2;

    /**
     * Request code that onActivityResult matches against. Results carrying any other code are
     * ignored.
     */
    private final int REQUEST_PICTURE_4_MEDIA = 2;

    private Activity activity;
    private OnGetPictureListener onGetPictureListener;

    public GetPictureUtil(Activity activity) {
        this.activity = activity;
    }

    public void setOnGetPictureListener(OnGetPictureListener listener) {
        onGetPictureListener = listener;
    }

    /**
     * The result arrives in the activity, not here, so the activity has to call onActivityResult
     * on this object.
     */
    public void getPictureFromLocal() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                REQUEST_PICTURE_4_MEDIA);
    }

    /**
     * Cancelled results, other request codes, a missing Intent and a missing Uri all return
     * without notifying the listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICTURE_4_MEDIA) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_SAVE_PICTURE, uri);
        }
    }

    @Override
    public void run(int taskId, int paramsSize, int param2, Object params) {
        switch (taskId) {
            case WHAT_SAVE_PICTURE: {
                // The name comes from the current millisecond, so each pick gets its own file
                // under "pictures/". The extension is always ".jpg", whatever the source format.
                File picture = new File(FeedbackManager.getInstance().getFilesDir(),
                        "pictures/" + System.currentTimeMillis() + ".jpg");
                File pictureParent = picture.getParentFile();
                if (pictureParent == null) {
                    return;
                }
                if (!pictureParent.exists()) {
                    // mkdirs is tried twice. If both attempts fail, the copy is abandoned
                    // silently.
                    if (!pictureParent.mkdirs()) {
                        if (!pictureParent.mkdirs()) {
                            return;
                        }
                    }
                }
                Uri uri = (Uri) params;
                ContentResolver cr = activity.getContentResolver();
                InputStream is = null;
                OutputStream os = null;
                try {
                    is = cr.openInputStream(uri);
                    if (is == null) {
                        return;
                    }
                    FileOutputStream fos = new FileOutputStream(picture);
                    os = new BufferedOutputStream(fos);
                    // The copy uses a 512 KiB buffer and runs until read returns -1, so the whole
                    // stream is copied whatever its size.
                    byte[] buffer = new byte[512 * 1024];
                    int length;
                    while ((length = is.read(buffer)) != -1) {
                        os.write(buffer, 0, length);
                    }
                    os.flush();
                    fos.close();
                    os.close();
                    is.close();
                    // The listener is notified only after a successful copy, through a second job
                    // posted to the main thread.
                    AsynchronousHandler.doMainThreadAsynchronousJob(this, WHAT_VIEW_PICTURE,
                            picture.getAbsolutePath());
                } catch (Exception e) {
                    // On any failure the partly written file is deleted and the listener is not
                    // called.
                    e.printStackTrace();
                    closeQuietly(os);
                    picture.delete();
                } finally {
                    // These calls also run after the explicit closes above. closeQuietly swallows
                    // any exception that a repeated close might throw.
                    closeQuietly(os);
                    closeQuietly(is);
                }
            }
            break;
            case WHAT_VIEW_PICTURE:
                // With no listener set, the saved file stays on disk and nobody is told.
                if (onGetPictureListener != null) {
                    onGetPictureListener.onGetPicture((String) params);
                }
                break;
        }
    }

    /**
     * Null is ignored, and any exception from close is discarded.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
