/*
 * Serializable skin settings: alpha and blur values, a custom icon color as an int and a
 * background image path, all set by the one constructor.
 */
package free.video.song.ytbplayer.model.bean;

import java.io.Serializable;

public class SkinConfig implements Serializable {
    public int alpha;
    public int blur;
    public int selfDesignIconColor;
    public String bgpath;

    public SkinConfig(int alpha, int blur,int selfDesignIconColor, String bgpath) {
        this.alpha = alpha;
        this.selfDesignIconColor=selfDesignIconColor;
        this.blur = blur;
        this.bgpath = bgpath;
    }
}
