package free.video.song.ytbplayer.util;

import android.content.Context;
import android.view.View;

import free.video.song.ytbplayer.views.BadgePointDrawable;

/**
 * Adds and removes BadgePointDrawable dots. The drawable is kept in the view's tag so it can be
 * detached later, and any other tag is overwritten.
 */
public class RedHotUtils {
  Context context;

  public RedHotUtils(Context context) {
    this.context = context;
    spUtil = new SPUtil(context);
  }

  public final SPUtil spUtil;

  /**
   * If the tag is unread, attach a dot. Otherwise detach an existing dot and mark the tag read.
   */
  public void showRedHot(View compoundDrawable, String tag) {
    if (spUtil.unreadItemShowAble(tag)) {
      BadgePointDrawable pointDrawable = new BadgePointDrawable();
      pointDrawable.attachToView(compoundDrawable);
      compoundDrawable.setTag(pointDrawable);
    } else {
      Object object = compoundDrawable.getTag();
      if (object != null && object instanceof BadgePointDrawable) {
        ((BadgePointDrawable) compoundDrawable.getTag())
            .detachFromView(compoundDrawable);
        spUtil.unreadItemShown(tag);
      }
    }
  }

  /**
   * Toggles the dot: an existing dot is removed and the tag is marked read. With no dot, one is
   * attached only while the tag is unread.
   */
  public void showRedHot(View compoundDrawable, String tag, int drawablePosition) {
    if ((compoundDrawable.getTag() instanceof BadgePointDrawable)) {
      ((BadgePointDrawable) compoundDrawable.getTag()).detachFromView(compoundDrawable);
      spUtil.unreadItemShown(tag);
    } else {
      if (spUtil.unreadItemShowAble(tag)) {
        BadgePointDrawable pointDrawable = new BadgePointDrawable();
        pointDrawable.attachToView(compoundDrawable, 0);
        compoundDrawable.setTag(pointDrawable);
      }
    }
  }

  /**
   * Shows a dot while any tag is unread. It never marks tags read.
   */
  public void showHot(View compoundDrawable, String[] tag) {
    if (spUtil.hasUnreadSetting(tag)) {
      BadgePointDrawable pointDrawable = new BadgePointDrawable();
      pointDrawable.attachToView(compoundDrawable, 1);
      compoundDrawable.setTag(pointDrawable);
    } else {
      if ((compoundDrawable.getTag() instanceof BadgePointDrawable)) {
        ((BadgePointDrawable) compoundDrawable.getTag()).detachFromView(compoundDrawable);
      }
    }
  }

  public void removeRed(View compoundDrawable) {
    if ((compoundDrawable.getTag() instanceof BadgePointDrawable)) {
      ((BadgePointDrawable) compoundDrawable.getTag()).detachFromView(compoundDrawable);
    }
  }
}
