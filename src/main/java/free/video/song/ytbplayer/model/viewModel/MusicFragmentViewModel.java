/*
 * Supplies the music screen with three lists. The device's music files are scanned from MediaStore
 * and posted into lastAddList, while play history and most-played songs come as LiveData from the
 * app database's DAOs. initLastAddList must be called to fill lastAddList. The scan runs on a new
 * thread and delivers its result with postValue, so observers see it later on the main thread.
 * Songs whose paths are listed under SP_DELETE_MUSICS are left out.
 */
package free.video.song.ytbplayer.model.viewModel;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import free.video.song.ytbplayer.App;
import free.video.song.ytbplayer.dao.AppDatabase;
import free.video.song.ytbplayer.dao.data.PlayHistoryAndSong;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.model.constantInfo.ConstantValues;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.util.preferences.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class MusicFragmentViewModel extends AndroidViewModel {
    public MutableLiveData<List<Song>> lastAddList = new MutableLiveData<>();
    /**
     * Both database lists are fetched once, when the view model is created, through the
     * AppDatabase instance obtained from App.instance.
     */
    public LiveData<List<PlayHistoryAndSong>> playHistoryAndSongs =
            AppDatabase.getInstance(App.instance).playHistoryDao().getPlayHistoryAndSongs();
    public LiveData<List<Song>> mostPlayed =
            AppDatabase.getInstance(App.instance).songDao().getPlayAmount();

    public MusicFragmentViewModel(Application application) {
        super(application);
    }

    /**
     * Each call starts a fresh scan thread, so two calls post two lists and the one that finishes
     * last stays as the value.
     */
    public void initLastAddList() {

        KLog.d("TAG", "initLastAddList: 11111");
        scanMedia();
        KLog.d("TAG", "initLastAddList: 2222");
    }

    /**
     * scan music
     */
    private void scanMedia() {
        new Thread() {
            public void run() {
                super.run();
                // Only rows with IS_MUSIC equal to 1 are returned, sorted by DATE_MODIFIED in the
                // default ascending order.
                String selection = MediaStore.Audio.Media.IS_MUSIC + "==?";
                String[] selectionArgs = new String[]{
                        "1"
                };
                ArrayList<Song> playlist = new ArrayList();
                Context context = App.instance.getApplicationContext();
                try (Cursor c = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                        selection, selectionArgs, MediaStore.Audio.AudioColumns.DATE_MODIFIED)) {
                    // With no cursor the thread ends before postValue, so lastAddList keeps its
                    // old value.
                    if (c == null) return;
                    // Walking from the last row back to the first reverses the ascending sort, so
                    // the most recently modified file comes first.
                    for (c.moveToLast(); !c.isBeforeFirst(); c.moveToPrevious()) {
                        //获取歌曲信息
                        try {
                            String title = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)); //媒体库中标题
                            String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)); //文件的物理路径及文件名
                            String author = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));//歌手
                            String dataModifie = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED));
                            // The file path becomes videoId, which the delete filter below matches
                            // against; rows with no path are dropped.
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
                            // Removing shifts later items down by one, so i-- makes the next pass
                            // check the item now at the same index. For example, after deleting
                            // index 2 of five, the old index 3 is checked next.
                            playlist.remove(song);
                            i--;
                        }
                    }
                }
                // postValue is required because this code runs off the main thread.
                lastAddList.postValue(playlist);

            }
        }.start();
    }
}
