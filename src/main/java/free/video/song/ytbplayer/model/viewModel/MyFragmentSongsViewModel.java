/*
 * Scans the device's audio files through MediaStore for the local songs screen and posts them into
 * loacalMusiclist. The filter settings are a size threshold, a duration threshold and a sort
 * order. They come from an AudioSettingBean stored in MMKV under SP_AUDIO_FILE_SETT, with defaults
 * used when none is saved. firtScanMediaStore and the no-argument scanMediaStore turn these
 * settings into a selection and hand it to the three-argument overload. That overload runs the
 * query on a new thread, drops paths listed under SP_DELETE_MUSICS and delivers the list with
 * postValue.
 */
package free.video.song.ytbplayer.model.viewModel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.model.bean.AudioSettingBean;
import free.video.song.ytbplayer.model.constantInfo.ConstantValues;
import free.video.song.ytbplayer.util.preferences.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFragmentSongsViewModel extends AndroidViewModel {
    public MutableLiveData<List<Song>> loacalMusiclist = new MutableLiveData<>();
    /**
     * Replaced by initBean and firtScanMediaStore; read by getCurrentIndex and by the no-argument
     * scan.
     */
    public AudioSettingBean audioSettingBean;

    public MyFragmentSongsViewModel(Application application) {
        super(application);
        initBean();
    }

    /**
     * The defaults enable both filters with thresholds of 0 and sort by DATE_MODIFIED. They live
     * only in memory and are not written back to MMKV.
     */
    public void initBean() {
        audioSettingBean = MMKV.defaultMMKV().decodeParcelable(ConstantValues.SP_AUDIO_FILE_SETT, AudioSettingBean.class);
        if (audioSettingBean == null) {
            audioSettingBean = new AudioSettingBean();
            audioSettingBean.durationFilter = true;
            audioSettingBean.sizeFilter = true;
            audioSettingBean.size = 0;
            audioSettingBean.duration = 0;
            audioSettingBean.sortFilter = MediaStore.Audio.AudioColumns.DATE_MODIFIED;
        }
    }

    /**
     * Re-reads the saved settings first, so changes stored since the last scan take effect.
     */
    public void scanMediaStore() {
        initBean();
        String size = "0";
        if (audioSettingBean.sizeFilter) {
            // The size is multiplied by 1024 and the duration by 1000 to compare against
            // MediaStore's SIZE in bytes and DURATION in milliseconds. For example, size 100
            // becomes "102400" and duration 30 becomes "30000". With a filter off its argument
            // stays "0", which still excludes rows whose value is 0 because the comparison is
            // strict.
            size = audioSettingBean.size * 1024 + "";
        }
        String duration = "0";
        if (audioSettingBean.durationFilter) {
            duration = audioSettingBean.duration * 1000 + "";
        }
        String paixu = audioSettingBean.sortFilter;
        scanMediaStore(size, duration, paixu);
    }

    public void firtScanMediaStore() {
        audioSettingBean = MMKV.defaultMMKV().decodeParcelable(ConstantValues.SP_AUDIO_FILE_SETT, AudioSettingBean.class);
        if (audioSettingBean == null) {
            // With nothing saved yet, the first scan filters on IS_MUSIC equal to 1 instead of
            // size and duration, and only afterwards fills in the default settings.
            scanMediaStore(MediaStore.Audio.Media.IS_MUSIC + "==?", new String[]{
                    "1"
            }, MediaStore.Audio.AudioColumns.DATE_MODIFIED);

            audioSettingBean = new AudioSettingBean();
            audioSettingBean.durationFilter = true;
            audioSettingBean.sizeFilter = true;
            audioSettingBean.size = 0;
            audioSettingBean.duration = 0;
            audioSettingBean.sortFilter = MediaStore.Audio.AudioColumns.DATE_MODIFIED;
        } else {
            String size = "0";
            if (audioSettingBean.sizeFilter) {
                size = audioSettingBean.size * 1024 + "";
            }
            String duration = "0";
            if (audioSettingBean.durationFilter) {
                duration = audioSettingBean.duration * 1000 + "";
            }
            String paixu = audioSettingBean.sortFilter;

            scanMediaStore(size, duration, paixu);
        }
    }

    /**
     * Maps the sort string to a position: DATE_MODIFIED gives 0, TITLE DESC gives 1 and ARTIST
     * DESC gives 2. Null or any other string gives 0.
     */
    public int getCurrentIndex() {
        if (audioSettingBean.sortFilter == null) return 0;
        if (audioSettingBean.sortFilter.equals(MediaStore.Audio.AudioColumns.DATE_MODIFIED))
            return 0;
        if (audioSettingBean.sortFilter.equals(MediaStore.Audio.AudioColumns.TITLE + " DESC"))
            return 1;
        if (audioSettingBean.sortFilter.equals(MediaStore.Audio.AudioColumns.ARTIST + " DESC"))
            return 2;
        return 0;
    }

    public void scanMediaStore(String size, String duration, String paixu) {
        String selection = MediaStore.Audio.Media.SIZE + ">? AND " + MediaStore.Audio.Media.DURATION
                + ">?";

        String[] selectionArgs = new String[]{
                size, duration
        };
        // The query itself runs on the started thread, so this catch only sees failures that
        // happen before that thread starts.
        try {
            scanMediaStore(selection, selectionArgs, paixu);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * scan music
     */
    public void scanMediaStore(String selection, String[] selectionArgs, String paixu) {
        new Thread() {
            public void run() {
                super.run();
                ArrayList<Song> playlist = new ArrayList();
                Context context = App.instance.getApplicationContext();
                // A null projection returns all columns, and paixu is passed straight through as
                // the ORDER BY clause.
                try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                        selection, selectionArgs, paixu)) {
                    if (c == null) return;
                    // Rows are read from last to first, so the sort order is reversed.
                    // DATE_MODIFIED ascending yields newest first, and TITLE DESC yields titles in
                    // ascending order.
                    for (c.moveToLast(); !c.isBeforeFirst(); c.moveToPrevious()) {
                        //获取歌曲信息
                        try {
                            String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)); //媒体库中标题
                            String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)); //文件的物理路径及文件名
                            String author = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));//歌手
                            String dateModifie =
                                    c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                            String _SIZE = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                            String Duration = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                            // Rows without a path are skipped. If a column is missing,
                            // getColumnIndexOrThrow throws, and the catch skips only that row.
                            if (path != null) {
                                Song song = new Song();
                                song.videoId = path;
                                song.songName = title;
                                song.author = author;
                                song.online = 0;
                                playlist.add(song);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                //删掉删除的歌曲
                String jsonList = SPUtils.getString(App.instance,
                        ConstantValues.SP_DELETE_MUSICS, "");
                if (!TextUtils.isEmpty(jsonList)) {
                    Gson gson = new Gson();
                    List<String> deleteList = gson.fromJson(jsonList,
                            new TypeToken<List<String>>() {
                            }.getType());
                    for (int i = 0; i < playlist.size(); i++) {
                        Song song = playlist.get(i);
                        if (deleteList.contains(song.videoId)) {
                            // i-- keeps the loop on the same index after a removal, since the
                            // following item shifts into it.
                            playlist.remove(song);
                            i--;
                        }
                    }
                }
                // postValue hands the list to the main thread. If the cursor was null the thread
                // returned earlier and nothing is posted.
                loacalMusiclist.postValue(playlist);

            }
        }.start();
    }
}
