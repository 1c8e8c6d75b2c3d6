package free.video.song.ytbplayer.model.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One local video row from MediaStore. dateModified is in seconds, as MediaStore gives it.
 */
public class VideoBean implements Serializable {
    public int id;
    public String title;
    public String dirPathName;
    public String authors;
    public String displayName;
    public String mimeType;
    public String path;
    public String height;
    public String width;
    public long duration;
    public long size;
    public long dateModified;
    public String coverPath;

    public VideoBean(int id, String title, String dirPathName, String authors, String displayName, String mimeType,
                     String path, String height, String width, long duration, long size, long dateModified) {
        this.id = id;
        this.title = title;
        this.dirPathName = dirPathName;
        this.authors = authors;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.path = path;
        this.height = height;
        this.width = width;
        this.duration = duration;
        this.size = size;
        this.dateModified = dateModified;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * The key the video is grouped under: 0 its folder, 1 its artist, any other index its day of
     * modification (yyyy-MM-dd). Never null, since group keys are compared with equals.
     */
    public String getGroupKey(int typeIndex) {
        String key;
        if (typeIndex == 0) {
            key = dirPathName;
        } else if (typeIndex == 1) {
            key = authors;
        } else {
            key = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(dateModified * 1000));
        }
        return key == null ? "" : key;
    }
}
