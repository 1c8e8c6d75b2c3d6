/*
 * Loads the device's videos from MediaStore into videoList. It also offers static helpers that
 * turn cursor rows into VideoBean objects and group those beans into VideoGroupBean lists.
 * getAllVideo starts a background query for videos with size and duration both above 0, newest
 * first. Each row goes through getVideoBean, and the finished list is delivered with postValue.
 * getVideoGroupBean works on an already loaded list and does not touch the view model's state.
 */
package free.video.song.ytbplayer.model.viewModel;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.model.bean.VideoBean;
import free.video.song.ytbplayer.model.bean.VideoGroupBean;
import free.video.song.ytbplayer.util.FileUtil;
import free.video.song.ytbplayer.util.KLog;

import java.util.ArrayList;
import java.util.List;

public class VideoFragmentVM extends AndroidViewModel {
    public VideoFragmentVM(Application application) {
        super(application);
    }

    public MutableLiveData<List<VideoBean>> videoList = new MutableLiveData<>();

    public void getAllVideo() {
        KLog.d("scanMediaStore", "getVideoList: ");
        // The "0" thresholds keep only rows with a positive size and duration, and DATE_MODIFIED
        // DESC read forward gives newest first.
        scanMediaStore("0", "0", MediaStore.Video.Media.DATE_MODIFIED + " DESC");
    }

    public void scanMediaStore(String size, String duration, String paixu) {
        String selection = MediaStore.Video.Media.SIZE + ">? AND " + MediaStore.Video.Media.DURATION
                + ">?";
        String[] selectionArgs = new String[]{
                size, duration
        };

        scanMediaStore(selection, selectionArgs, paixu);

    }

    /**
     * One catch covers the whole run, so an exception in the query or in any row's conversion
     * stops the scan and nothing is posted.
     */
    private void scanMediaStore(String selection, String[] selectionArgs, String paixu) {
        new Thread() {
            public void run() {
                super.run();
                try {
                    ArrayList<VideoBean> videoList = new ArrayList<>();
                    ContentResolver cr = App.instance.getContentResolver();
                    Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            null, selection, selectionArgs,
                            paixu);
                    if (cursor != null) {
                        // Unlike the audio scans, rows are read forward, so the list keeps the
                        // ORDER BY order as given.
                        while (cursor.moveToNext()) {
                            VideoBean videoBean = getVideoBean(cursor);
                            videoList.add(videoBean);
                        }
                        cursor.close();
                    }
                    // The qualified name is needed because the local videoList shadows the field.
                    VideoFragmentVM.this.videoList.postValue(videoList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


    /**
     * Groups beans by the key that getGroupKey returns for typeIndex. Groups keep the order in
     * which their key first appears, and beans keep their input order. For example, keys A, B, A
     * give [A: v1, v3] and [B: v2]. An empty input returns an empty list.
     */
    public static ArrayList<VideoGroupBean> getVideoGroupBean(List<VideoBean> videoBeans,
                                                              int typeIndex) {
        ArrayList<VideoGroupBean> groupList = new ArrayList<>();
        for (VideoBean videoBean : videoBeans) {
            VideoGroupBean gouopBean = getGouopBean(groupList, videoBean.getGroupKey(typeIndex));
            if (gouopBean != null) {
                gouopBean.videoBeans.add(videoBean);
            } else {
                groupList.add(new VideoGroupBean(videoBean.getGroupKey(typeIndex), videoBean));
            }
        }
        return groupList;
    }

    /**
     * Linear search by key equality. It returns null when no group has the key, which tells the
     * caller to create a new group.
     */
    public static VideoGroupBean getGouopBean(ArrayList<VideoGroupBean> groupList, String key) {
        for (VideoGroupBean videoGroupBean : groupList) {
            if (videoGroupBean.key.equals(key)) return videoGroupBean;
        }
        return null;
    }

    /**
     * Reads one row at the cursor's current position without moving the cursor;
     * getColumnIndexOrThrow throws if a column is absent from the result.
     */
    public static VideoBean getVideoBean(Cursor cursor) {

        int iD = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
        String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
        //title
        String authors = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
        // authors
        String dispalyName =
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
        //文件名称
        String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
        // mimeType
        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
        //文件路径
        String heightStr = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.HEIGHT));

        String widthStr = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns.WIDTH));

        // DURATION is read with getInt and then widened to long.
        long duration =
                cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
        //duration
        long videoSize = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
        long dateModified =
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED));
        //dateModified
        String dirPathName = FileUtil.getAlbum(path);
        VideoBean videoBean =
                new VideoBean(iD, title, dirPathName, authors, dispalyName, mimeType, path, heightStr,
                        widthStr, duration,
                        videoSize, dateModified);
        // The cover path comes from getCoverPath, using the row's _ID value.
        videoBean.setCoverPath(getCoverPath(iD));//封面
        return videoBean;
    }

    public static String getCoverPath(int iD) {

        String cover_path = "";
        // Appending the id to EXTERNAL_CONTENT_URI gives the content URI of that single video row,
        // which is logged.
        Uri uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                iD);
        KLog.d("TAG", "getCoverPath: uri==" + uri);
        return cover_path;
    }


}
