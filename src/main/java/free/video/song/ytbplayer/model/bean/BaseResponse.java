/*
 * Serializable base that carries a message and an int status for response types.
 */
package free.video.song.ytbplayer.model.bean;

import java.io.Serializable;

public class BaseResponse implements Serializable {

    public String msg;
    public int status;

}
