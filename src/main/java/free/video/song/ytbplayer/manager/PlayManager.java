/*
 * Keeps the app's single play queue: the ordered song list, the current index, the loop mode and
 * the playlist it came from. Actual playback goes through PlayerViewManager. Replacing the queue
 * runs in two steps: replace stores a pending index, then onGetPlayMedia fills the list and posts
 * setPlayIndex on the main thread. Listeners hear about queue and index changes. Completion and
 * error callbacks advance the queue with next(), and queue state is saved through PlayPoolModel
 * and MMKV.
 */
package free.video.song.ytbplayer.manager;

import com.dorvirix.common.AsynchronousHandler;
import com.tencent.mmkv.MMKV;

import free.video.song.ytbplayer.activity.FloatPermissionActivity;
import free.video.song.ytbplayer.dao.data.Playlist;
import free.video.song.ytbplayer.dao.data.Song;
import free.video.song.ytbplayer.manager.floatwindows.FloatWindowManager;
import free.video.song.ytbplayer.manager.provider.PlayMediaProvider;
import free.video.song.ytbplayer.model.PlayPoolModel;
import free.video.song.ytbplayer.model.bean.PlayerPool;
import free.video.song.ytbplayer.util.KLog;
import free.video.song.ytbplayer.views.player.OnPlayStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Describe: 控制歌曲播放列表
 */
public class PlayManager implements PlayMediaProvider.OnGetPlayMediaListener, OnPlayStateChangedListener {

    public static final int LOOP_DEFAULT = 0;
    /**
     * Shares the value 0 with LOOP_DEFAULT, so the two are interchangeable wherever loopModel is
     * compared.
     */
    public static final int LOOP_LIST = 0;
    public static final int LOOP_ONE = 1;
    public static final int LOOP_RANDOM = 2;

    public static final int PLAY_NONE = 0;
    public static final int PLAY_ING = 1;
    public static final int PLAY_PAUSED = 2;


    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private volatile static PlayManager instance;
    public static PlayManager getInstance() {
        if (instance == null) {
            synchronized (PlayManager.class) {
                if (instance == null) {
                    instance = new PlayManager();
                }
            }
        }
        return instance;
    }
    /**
     * Pending index to start once onGetPlayMedia delivers the songs; -1 means nothing is pending.
     */
    private int targetIndex = -1;
    private final ArrayList<Song> playList = new ArrayList<>();



    private int loopModel = LOOP_DEFAULT;
    /**
     * Highest mode switchLoopModel cycles to. It starts at LOOP_ONE, so shuffle is only reachable
     * after replace raises it to LOOP_RANDOM.
     */
    private int loopMax = LOOP_ONE;
    private int playIndex = -1;
    /**
     * Holds the play path of the song last started, not an id; getPlayState matches songs against
     * it.
     */
    private String playingSongId = null;


    private PlayManager() {
    }

    /**
     * Ignores a listener that is already registered, so nobody is notified twice.
     */
    public void addOnPlayIndexChangedListener(OnPlayIndexChangedListener onPlayIndexChangedListener) {
        if (!onPlayIndexChangedListeners.contains(onPlayIndexChangedListener)) {
            onPlayIndexChangedListeners.add(onPlayIndexChangedListener);
        }
    }

    public void removeOnPlayIndexChangedListener(OnPlayIndexChangedListener onPlayIndexChangedListener) {
        onPlayIndexChangedListeners.remove(onPlayIndexChangedListener);
    }

    public void addOnPlayListChangedListener(OnPlayListChangedListener onPlayListChangedListener) {
        if (!onPlayListChangedListeners.contains(onPlayListChangedListener)) {
            onPlayListChangedListeners.add(onPlayListChangedListener);
        }
    }

    public void removeOnPlayListChangedListener(OnPlayListChangedListener onPlayListChangedListener) {
        onPlayListChangedListeners.remove(onPlayListChangedListener);
    }

    public interface OnPlayListChangedListener {
        void onPlayListChanged();
    }

    public interface OnPlayIndexChangedListener {
        void onPlayIndexChanged(int index);
    }

    private final ArrayList<OnPlayListChangedListener> onPlayListChangedListeners = new ArrayList<>();
    private final ArrayList<OnPlayIndexChangedListener> onPlayIndexChangedListeners = new ArrayList<>();


    private Playlist currentPlaylist;

    public int getPlayIndex() {
        return playIndex;
    }

    public Song getPlayingSong() {
        if (playIndex >= 0 && playIndex < getCount()) {
            return get(playIndex);
        }

        return null;
    }

    public int getLoopModel() {
        return loopModel;
    }

    /**
     * A song counts as current when its play path equals playingSongId; only then does the
     * player's real state decide between playing and paused.
     */
    public int getPlayState(Song song) {
        if (song == null || !song.getPlayPath().equals(playingSongId)) {
            return PLAY_NONE;
        }
        return PlayerViewManager.getInstance().isPlaying() ? PLAY_ING : PLAY_PAUSED;
    }

    public ArrayList<Song> getPlaySongs() {
        return playList;
    }

    public Playlist getCurrentPlaylist() {
        return currentPlaylist;
    }

    /**
     * Cycles 0 → 1 → … → loopMax → 0. Entering LOOP_RANDOM shuffles the queue once, and later
     * advances still go in order through the shuffled list.
     */
    public void switchLoopModel() {
        int newloopLevel = (loopModel + 1);
        if (newloopLevel > loopMax) {
            loopModel = 0;
        } else {
            loopModel = newloopLevel;
        }

        if (loopModel == LOOP_RANDOM) {
            synchronized (PlayManager.class) {
                Song song = null;
                // The current song is taken out before shuffling and put back at the same index,
                // so playIndex stays valid. For example, [A,B,C,D] with index 1 might become
                // [D,B,A,C].
                if (playIndex >= 0) {
                    song = playList.remove(playIndex);
                }
                Collections.shuffle(playList);

                if (song != null) {
                    playList.add(playIndex, song);
                }
            }

            onPlayListChanged();
        }
    }

    /**
     * Wraps from the last song to 0. On an empty queue, setPlayIndex(0) finds no song and does
     * nothing.
     */
    public void next() {
        KLog.d("TAG","next: ");
        int nextIndex = playIndex + 1;
        setPlayIndex(nextIndex < getCount() ? nextIndex : 0);
    }

    public void previous() {
        int preIndex = playIndex - 1;
        // Wraps to the last song; with no current song (index -1) this also picks the last one.
        setPlayIndex(preIndex < 0 ? getCount() - 1 : preIndex);
    }

    /**
     * Choosing the current index again resumes it rather than restarting it.
     */
    public void play(int index) {
        if (index == playIndex) {
            PlayerViewManager.getInstance().play();
        } else {
            setPlayIndex(index);
        }
    }

    /**
     * Invalid indexes and the current index are ignored. get() here may also trigger loadMore when
     * near the end.
     */
    public void setPlayIndex(int index) {
        if (this.playIndex == index) {
            return;
        }
        final Song song = get(index);
        if (song == null) {
            return;
        }

        // An online song needs overlay permission. Without it, playback pauses, the permission
        // screen opens, and playIndex is left unchanged.
        if (song.isOnline() && !FloatWindowManager.canDrawOverlays()) {
            PlayerViewManager.getInstance().pause();
            FloatPermissionActivity.toThere(AppActivityStackManager.getInstance().currentActivity());
            return;
        }
        PlayerViewManager.getInstance().playMedia(song);

            this.playIndex = index;
        playingSongId = song.getPlayPath();
        for (OnPlayIndexChangedListener onPlayIndexChangedListener : onPlayIndexChangedListeners) {
            onPlayIndexChangedListener.onPlayIndexChanged(index);
        }
        SongManager.getInstance().addHistory(song);
    }

    /**
     * Skipped when the sleep timer says to stop. A single-song queue always repeats, whatever the
     * loop mode.
     */
    private void onPlayEnd() {
        if (TimedOffManager.getInstance().needStop()) {
            return;
        }

        if (loopModel == LOOP_ONE || getCount() == 1) {
            AsynchronousHandler.handlerMainThread().post(() -> {
                PlayerViewManager.getInstance().play();
            });
        } else if (loopModel == LOOP_DEFAULT || loopModel == LOOP_RANDOM) {
            next();
        }
    }

    /**
     * Matches by play path. It returns 0 on an empty queue and -1 when no song matches.
     */
    private int getSongIndex(Song checkSong) {
        if (playList.size() == 0) {
            return 0;
        }
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getPlayPath().equals(checkSong.getPlayPath())) {
                return i;
            }
        }

        return -1;
    }

    public void addToNext(Song song) {
        // On an empty queue the song is also played. It gets inserted at index 0, and next() then
        // moves playIndex from -1 to 0.
        addToNext(song, playList.size() == 0);
    }

    public void addToNext(Song song, boolean isNeedPlay) {
        int checkIndex = getSongIndex(song);
        // Queuing the song that is already playing changes nothing.
        if (checkIndex != -1 && checkIndex == playIndex) {
            return;
        }

        // Drops any existing copy first; remove() shifts playIndex down if that copy came before
        // it. For example, with [A,B,C,D] at index 1, queuing D gives [A,B,D,C].
        remove(checkIndex);
        add(song, playIndex + 1);
        onPlayListChanged();
        if (isNeedPlay) {
            next();
        }
    }

    public void addToNext(ArrayList<Song> songs) {
        if (songs == null || songs.size() == 0) {
            return;
        }
        // An empty queue just takes the songs in order, and nothing starts playing.
        if (playList.size() == 0) {
            playList.addAll(songs);

        } else {
            // Number of slots past playIndex where the next song goes, so the batch keeps its own
            // order after the current song.
            int nextOffset = 1;
            for (Song song : songs) {
                int checkIndex = getSongIndex(song);
                if (checkIndex != -1 && checkIndex == playIndex) {
                    continue;
                }

                if (checkIndex != -1) {
                    playList.remove(checkIndex);
                    //是否需要重置playIndex
                    if (checkIndex < playIndex) {
                        playIndex--;
                    } else if (checkIndex < playIndex + nextOffset) {
                        nextOffset--;
                    }

                }
                add(song, playIndex + nextOffset);
                nextOffset++;
            }
        }
        onPlayListChanged();
    }

    private void add(Song song, int index) {
        // Index -1 means append to the end.
        if(index==-1){
            playList.add(song);
        }else {
            playList.add(index,song);
        }
    }

    private void add(List<Song> songs) {
        playList.addAll(songs);
    }

    /**
     * Out-of-range positions are ignored. A change to playIndex here triggers only the list
     * notification, not the index one.
     */
    public void remove(int pos) {
        if (pos < 0 || pos >= getCount()) {
            return;
        }

        playList.remove(pos);
        onPlayListChanged();

        // Clearing playIndex stops setPlayIndex from returning early, so whatever song slid into
        // pos starts. If pos was the last slot, nothing plays and playIndex stays -1.
        if (pos == playIndex) {
            playIndex = -1;
            setPlayIndex(pos);
        }else if(pos<playIndex){
                playIndex--;
        }
    }

    public void replace(Playlist playlist) {
        replace(playlist, 0);
    }

    /**
     * Loads the playlist's songs asynchronously. An empty result or an index outside it drops the
     * request silently.
     */
    public void replace(Playlist playlist, int index) {
        if (playlist == null) {
            return;
        }
        KLog.d("saveCurrentIndex: index" + index + "  playList==" + playlist);
        SongManager.getInstance().loadSongs(playlist, new PlayMediaProvider.OnGetPlayMediaListener() {
            @Override
            public void onGetPlayMedia(List<Song> Songs) {
                if(Songs==null||Songs.size()==0){
                    return;
                }
                if(index<0||index>=Songs.size()){
                    return;
                }
                replace(playlist, Songs, index);
            }
        });


    }

    public void replace(Playlist playlist, List<Song> playSongs, int index) {
        if (playlist == null|| playSongs==null||index>=playSongs.size()||index<0) {
            return;
        }

        if(playSongs!=null&&playSongs.size()>0){
            if (playSongs.size() > index && playSongs.get(index).isOnline() && !FloatWindowManager.canDrawOverlays()) {
                FloatPermissionActivity.toThere(AppActivityStackManager.getInstance().currentActivity());
                return;
            }
        }
        // Saves the outgoing queue under its own key before currentPlaylist is overwritten.
        savePlayPool("SP_last_palylist");
        playlist.loadMoreAble = false;
        playlist.count = playSongs.size();
        currentPlaylist = playlist;
        // Each new queue restarts in default loop mode with all three modes available.
        loopModel = LOOP_DEFAULT;
        loopMax = LOOP_RANDOM;
        // Reset so setPlayIndex(targetIndex) runs even when the new start index equals the old
        // one.
        playIndex = -1;
        targetIndex = index;
        onGetPlayMedia(playSongs);
    }

    /**
     * Only opens the permission screen; callers get no result back.
     */
    public void checkFloatPermison(Playlist playlist, List<Song> playSongs, int index){
        if (playSongs != null && playSongs.size() > index && playSongs.get(index).isOnline() && !FloatWindowManager.canDrawOverlays()) {
            FloatPermissionActivity.toThere(AppActivityStackManager.getInstance().currentActivity());
            return;
        }
    }



    public void stopAndRelease() {
        PlayerViewManager.getInstance().stop();
        playList.clear();
        onPlayListChanged();
        playIndex = -1;


        PlayerViewManager.getInstance().emptyState();

        // Index listeners are told 0, not -1, after the queue is emptied.
        for (OnPlayIndexChangedListener onPlayIndexChangedListener : onPlayIndexChangedListeners) {
            onPlayIndexChangedListener.onPlayIndexChanged(0);
        }

        currentPlaylist = null;
    }

    public void saveCurrentIndex(){
        KLog.d("Activity", "saveCurrentIndex:   playIndex="+playIndex);
        MMKV.defaultMMKV().encode("SP_LAST_PLAYINDEX", playIndex);
    }

    public boolean play(Playlist playlist,Song song,int playIndex){
        return play(playlist,song,playIndex,null);
    }

    /**
     * The playlist counts as the same when both id and name match. If the song is already playing
     * this returns false; if it is paused it resumes. Any other case replaces the queue and
     * returns true.
     */
    public boolean play(Playlist playlist, Song song, int playIndex, List<Song> playList) {
        // The same playlist means the same id and name. A playing song returns false; a paused one
        // is resumed and returns true.
        if(currentPlaylist!=null&&playlist.playlistId==currentPlaylist.playlistId&&playlist.playlistName.equals(currentPlaylist.playlistName)){

            int playState = PlayManager.getInstance().getPlayState(song);
            if (playState == PlayManager.PLAY_PAUSED) {
                PlayerViewManager.getInstance().play();
                return true;
            } else if (playState == PlayManager.PLAY_ING) {
                return false;
            }
        }
        // Without a song list the songs load asynchronously, so playback starts later.
        if(playList==null){
            replace(playlist, playIndex);
        }else{
            replace(playlist, playList,playIndex);
        }
        return true;
    }




    @Override
    public void onGetPlayMedia(List<Song> playMedias) {
        if (playMedias==null) {
            return;
        }
        playList.clear();
        add(playMedias);
        onPlayListChanged();
        savePlayPool("SP_current_PALYLIST");
        // Posted to the main thread. targetIndex is cleared after use, so a later loadMore
        // delivery does not restart playback.
        AsynchronousHandler.handlerMainThread().post(() -> {
            if(targetIndex!=-1){
                setPlayIndex(targetIndex);
                targetIndex=-1;
            }
        });
    }

    @Override
    public void onPlayCompleted() {
        onPlayEnd();
    }

    @Override
    public void onPlayStarted() {

    }

    @Override
    public void onPlayPaused() {


    }

    @Override
    public void onPlayError() {
        // A playback error skips to the next song, wrapping at the end.
        next();

    }

    @Override
    public void onPlayDuration(float second) {

    }

    @Override
    public void onPlayBuffing() {


    }

    public Song get(int index) {
        int count = getCount();
        if (index < 0 || index >= count) {
            return null;
        }
        //预加载
        if(currentPlaylist!=null&&currentPlaylist.loadMoreAble&&index+5>count){
            loadMore();
        }

        return playList.get(index);
    }

    public int getCount() {
        return playList.size();
    }

    public int getLimitStartIndex() {
        if (currentPlaylist == null) {
            return 0;
        }
        // For the playlist with type 1 and id 4369, the visible window starts at the current song.
        if (currentPlaylist.type == 1
                &&currentPlaylist.playlistId == 4369L) {
            return Math.max(0,getPlayIndex());
        }
        return 0;
    }

    public int getLimitCount(int start) {
        int count = getCount();
        if (currentPlaylist == null) {
            return count;
        }
        if (currentPlaylist.type == 1
                &&currentPlaylist.playlistId == 4369L) {
            // That window holds at most 10 songs; with 30 songs starting at 25 it holds 5.
            return Math.min(10,count-start);
        }
        return count;
    }

    /**
     * Returns -1 when the current playlist reports no songs, but the real size whenever it has a
     * count or no playlist is set.
     */
    public int getProviderCount() {
        if(currentPlaylist!=null){
            if(currentPlaylist.count>0){
                return playList.size();
            }else {
                return -1;
            }
        }
        return playList.size();
    }

    public String getProviderSourceName() {
        if(currentPlaylist!=null){
            return currentPlaylist.playlistName;
        }
        return null;
    }

    /**
     * Plays the given songs from the start, attributed to the local cached-songs playlist.
     */
    public void playSong(List songs){
        Playlist allCacheSong= SongManager.getInstance().getPlaylistWithLocal().playlist;
        replace(allCacheSong, songs, 0);
    }

    private void loadMore(){
        if(currentPlaylist==null){
            return;
        }
        SongManager.getInstance().loadMoreSongs(currentPlaylist, this);
    }

    private void onPlayListChanged() {
        for (OnPlayListChangedListener onPlayListChangedListener: onPlayListChangedListeners) {
            onPlayListChangedListener.onPlayListChanged();
        }
    }

    /**
     * Stores playIndex into the playlist and saves the queue under the given key; does nothing
     * without a current playlist.
     */
    public void savePlayPool(String type){
        if(currentPlaylist!=null){
            currentPlaylist.currentPlayIndex=playIndex;
            PlayerPool playerPool = new PlayerPool(currentPlaylist, playIndex, playList);
            PlayPoolModel.savaPlayPool(type, playerPool);
        }
    }
}
