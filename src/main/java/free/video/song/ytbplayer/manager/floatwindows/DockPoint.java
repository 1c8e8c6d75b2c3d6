/*
 * Docking target from BaseRect: side, edge offset and final top-left position.
 */
package free.video.song.ytbplayer.manager.floatwindows;

public class DockPoint {
    public int g;
    public int offset;
    public int x;
    public int y;
}
