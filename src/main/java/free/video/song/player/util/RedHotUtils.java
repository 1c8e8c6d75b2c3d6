package free.video.song.player.util;

import android.content.Context;
import android.view.View;

import free.video.song.player.view.BadgePointDrawable;

public class RedHotUtils {

    Context context;
    public final SPUtil spUtil;

    public RedHotUtils(Context context) {
        this.context = context;
        this.spUtil = new SPUtil(context);
    }

    /**
     * Attaches a badge while the key is unread; otherwise removes a badge already held in the
     * view's tag. The badge is kept as the view's tag, replacing any tag set before.
     */
    public void showRedHot(View view, String key) {
        if (spUtil.unreadItemShowAble(key)) {
            BadgePointDrawable drawable = new BadgePointDrawable();
            drawable.attachToView(view);
            view.setTag(drawable);
        } else {
            if (view.getTag() != null) {
                if (view.getTag() instanceof BadgePointDrawable) {
                    ((BadgePointDrawable) view.getTag()).detachFromView(view);
                    spUtil.unreadItemShown(key);
                }
            }
        }
    }

    /**
     * Acts as a toggle: a view already holding a badge loses it and the key is marked shown;
     * otherwise a badge is added only while the key is unread.
     */
    public void showRedHot(View view, String key, int type) {
        if (view.getTag() instanceof BadgePointDrawable) {
            ((BadgePointDrawable) view.getTag()).detachFromView(view);
            spUtil.unreadItemShown(key);
        } else if (spUtil.unreadItemShowAble(key)) {
            BadgePointDrawable drawable = new BadgePointDrawable();
            drawable.attachToView(view, 0);
            view.setTag(drawable);
        }
    }

    /**
     * One badge stands for all keys and shows if any is unread; keys are never marked shown here.
     */
    public void showHot(View view, String[] keys) {
        if (spUtil.hasUnreadSetting(keys)) {
            BadgePointDrawable drawable = new BadgePointDrawable();
            drawable.attachToView(view, 1);
            view.setTag(drawable);
        } else if (view.getTag() instanceof BadgePointDrawable) {
            ((BadgePointDrawable) view.getTag()).detachFromView(view);
        }
    }

    /**
     * The tag keeps the detached badge, so later instanceof checks on this view still find it.
     */
    public void removeRed(View view) {
        if (view.getTag() instanceof BadgePointDrawable) {
            ((BadgePointDrawable) view.getTag()).detachFromView(view);
        }
    }

}
