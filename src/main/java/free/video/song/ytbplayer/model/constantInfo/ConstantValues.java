/*
 * Holds the preference keys shared across the app and works out the size cap of a created music
 * list from the purchase state reported by Donate.INSTANCE.purchasedSku(). The two getters read
 * the same sku and branch on the same time values, 1 on one side and 12 or 0 on the other. One
 * returns a number and the other a resource string.
 */
package free.video.song.ytbplayer.model.constantInfo;

import com.dorvirix.android.donate.Donate;
import com.dorvirix.android.donate.vo.Sku;

import free.video.song.ytbplayer.R;
import free.video.song.ytbplayer.util.Util;

/**
 * 常量
 */

public class ConstantValues {
    public static final String SP_LAST_PALYLIST = "SP_last_palylist";//上次的播放列表资源
    public static final String SP_CURRENT_PALYLIST = "SP_current_PALYLIST";//当前的播放列表资源
    public static final String SP_LANGUAGE = "sp_language";//系统语言设置


    public static final String SP_LAST_PLAYINDEX = "SP_LAST_PLAYINDEX";//上次播放的资源位置

    public static final String SP_SKIN_BG_RESOUCE = "SP_Skin_bg_resouce";//换肤 bg@资源id
    public static final String SP_SKIN_ICON_TINT = "SP_SKIN_Icon_tint";//icon 染色颜色值

    public static final String SP_SKIN_BG_COLOR = "SP_SKIN_BG_Color";//换肤 bg颜色值
    public static final String SP_SKIN_SELF_DESIGN_CONFIG = "SP_SKIN_SELF_DESIGN_CONFIG";//自主设计 skinbean

    /**
     * Key of a JSON string list of deleted song paths; the scan view models read it to leave those
     * songs out of their results.
     */
    public static final String SP_DELETE_MUSICS = "SP_delete_musics";//删除的歌曲

    /**
     * MMKV key of the saved AudioSettingBean that MyFragmentSongsViewModel reads.
     */
    public static final String SP_AUDIO_FILE_SETT = "SP_audio_file_sett";
    public static final String SP_VIDEO_FILE_SETT = "SP_video_file_sett";

    public static final String SHAKE_SENSOR_ON_OFF = "shake_sensor_on_off";//摇晃感应开关

    public static final String SHAKE_SENSOR_VALUE = "shake_sensor_value";


    public static final String QR_CODE_AP = "qr_code_ap";//二维码界面进的ap热点
    public static final String QR_CODE_P2P = "qr_code_p2p";//二维码界面进的p2p


    /**
     * Cap values for a music list; MAX_SIZE is not final because getMaxCountOfMusicList overwrites
     * it with one of the two tiers.
     */
    public static class MUSICLIST {
        public static  int MAX_SIZE = 500;//免费创建的音乐列表size
        public static final int MONTH_VIP = 2000;//一个月会员
        public static final int ALLTIME_VIP = 10000;//终身会员
    }


    public static int getMaxCountOfMusicList() {
        Sku sku = Donate.INSTANCE.purchasedSku();
        if(sku != null){
            int time = sku.getTime();
            // Example: a sku with time 1 sets the cap to 2000, and time 12 or 0 sets it to 10000.
            // Any other time, or no sku at all, leaves MAX_SIZE as it already is.
            if (time == 1) MUSICLIST.MAX_SIZE = MUSICLIST.MONTH_VIP;
            if (time == 12||time == 0) MUSICLIST.MAX_SIZE = MUSICLIST.ALLTIME_VIP;
        }
        return MUSICLIST.MAX_SIZE;
    }

    public static String getMaxCountNoteOfMusicList() {

        // Starts from the 500 note and replaces it only when a sku exists with time 1, or with
        // time 12 or 0.
        String note  = Util.getString(R.string.music_list_max_note_500);
        Sku sku = Donate.INSTANCE.purchasedSku();
        if(sku != null){
            int time = sku.getTime();
            if (time == 1)  note  = Util.getString(R.string.music_list_max_note_2000);;
            if (time == 12||time == 0) note  = Util.getString(R.string.music_list_max_note_10000);

        }
        return note;

    }
}
