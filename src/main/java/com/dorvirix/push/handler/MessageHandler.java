/*
 * Receives Firebase messages, parses them, drops expired ones, and shows or defers their
 * notifications. It keeps the latest push per type in mDataMap and mirrors each type's raw data
 * into the push_data table. Table writes are posted through AsynchronousHandler as WHAT_ codes and
 * executed later in run; listener calls are posted the same way through the main-thread job. At
 * construction, a WHAT_INIT job reloads stored rows, parses them again, deletes expired ones and
 * replays message and notification handling for the rest. mDataMap is shared by the public methods
 * and by the WHAT_INIT job.
 */
package com.dorvirix.push.handler;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.icu.util.Calendar;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.dorvirix.push.OnNewMessageListener;
import com.dorvirix.push.PushManager;
import com.dorvirix.push.R;
import com.dorvirix.push.dao.PushBeanDao;
import com.dorvirix.push.dao.data.PushBean;
import com.dorvirix.push.data.MessageInfo;
import com.dorvirix.push.data.PushData;
import com.dorvirix.push.data.PushMessage;
import com.dorvirix.push.data.PushNotification;
import com.dorvirix.push.data.parser.PushDataParser;
import com.dorvirix.push.util.AsynchronousHandler;
import com.dorvirix.push.util.ImageLoader;
import com.dorvirix.push.util.NotifyUtil;
import com.dorvirix.push.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * the handler of push message
 */
public class MessageHandler implements AsynchronousHandler.AsynchroCallback {
    /**
     * Job codes passed to AsynchronousHandler and switched on in run.
     */
    private final int WHAT_INIT = 1;
    private final int WHAT_INSERT = 2;
    private final int WHAT_REMOVE = 3;
    private final int WHAT_UPDATE = 4;
    private final int WHAT_NEW_MESSAGE = 5;

    /**
     * Compared against a notification's clickAction: 1 launches the app, and other values open the
     * link when one is present.
     */
    private final int ACTION_OPEN_APP = 1;
    private final int ACTION_VIEW = 2;

    private final NotifyUtil mNotifyUtil;
    private final MessageFilterHandler mFilterHandler;
    /**
     * Latest PushData per scm.type; a newer push of the same type replaces the older one.
     */
    private HashMap<String,PushData> mDataMap;
    private final PushBeanDao mSqlDao;
    private ImageLoader mImageLoader;
    private OnNewMessageListener onNewMessageListener;

    public MessageHandler(Context context, String channelId, String channelName, int notifyIcon){
        //create notification channel
        if (TextUtils.isEmpty(channelId))
            channelId = context.getString(R.string.default_notification_channel_id);
        // An empty channelId is replaced by the default channel id string resource before the
        // channel is created.
        NotifyUtil.createNotificationChannel(context, channelId, channelName);
        mNotifyUtil = new NotifyUtil(context, notifyIcon);
        mFilterHandler = new MessageFilterHandler();
        mDataMap = new HashMap<>();
        mSqlDao = new PushBeanDao();
        mImageLoader = new ImageLoader(context);
        // Posted last so that run finds mSqlDao, mDataMap and mFilterHandler already set.
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_INIT);
    }

    public void setOnNewMessageListener(OnNewMessageListener onNewMessageListener) {
        this.onNewMessageListener = onNewMessageListener;
    }

    public void onNewMessage(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // parser returns null on bad data, and filter treats null as filtered, so pushData is
        // non-null after the check below.
        PushData pushData = new PushDataParser().parser(data);
        if (mFilterHandler.filter(pushData)) {
            Log.e("SPush", "MessageHandler filter pushData");
            //push message will be filtered
            return;
        }
        //deal with notification
        if (dealNotification(pushData)){
            //notification message will be sent, so it was removed
            data.remove("scm.notification");
        }

        // If a notification was taken for display, scm.notification is no longer in data, so the
        // stored row parses at startup without it and the notification is not shown twice. A
        // deferred notification stays stored and is retried at WHAT_INIT.
        String type = pushData.getMessageInfo().getType();
        PushBean pushBean = new PushBean();
        pushBean.setType(type);
        pushBean.setContent(Util.MapToJson(data));
        // The in-memory map chooses between update and insert, because insert on an existing
        // primary key adds no row.
        if (mDataMap.containsKey(type)) {
            //replace old data
            AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_UPDATE, pushBean);
        } else {
            //add new data
            AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_INSERT, pushBean);
        }
        // Stored only after the containsKey check above, which must see the state before this
        // push.
        mDataMap.put(type, pushData);
        //notify the listener of the new message
        dealMessage(pushData);
    }

    /**
     * Linear scan; since ids are type hashes, the first match is returned.
     */
    public PushMessage getMessage(int id) {
        for (String key : mDataMap.keySet()){
            PushData pushData = mDataMap.get(key);
            if (pushData != null && pushData.getMessageInfo().getId() == id){
                return pushData.getPushMessage();
            }
        }
        return null;
    }

    public PushMessage getMessage(String type) {
        PushData data = mDataMap.get(type);
        if (data == null)
            return null;
        return data.getPushMessage();
    }

    /**
     * An entry whose push had no body adds null to the list.
     */
    public ArrayList<PushMessage> getMessage() {
        ArrayList<PushMessage> list = new ArrayList<>();
        for (String key : mDataMap.keySet()){
            PushData pushData = mDataMap.get(key);
            if (pushData != null){
                list.add(pushData.getPushMessage());
            }
        }
        return list;
    }

    public PushData getMessageAndNotification(String type) {
        return mDataMap.get(type);
    }

    public ArrayList<PushData> getMessageAndNotification() {
        ArrayList<PushData> list = new ArrayList<>();
        for (String key : mDataMap.keySet()){
            PushData pushData = mDataMap.get(key);
            if (pushData != null){
                list.add(pushData);
            }
        }
        return list;
    }

    /**
     * Drops the type from the map, cancels the notification shown under the same id, and posts
     * deletion of the row.
     */
    public void removeMessage(PushData pushData) {
        if (pushData == null)
            return;
        MessageInfo messageInfo = pushData.getMessageInfo();
        String type = messageInfo.getType();
        mDataMap.remove(type);
        mNotifyUtil.cancel(messageInfo.getId());
        //deal with sql
        PushBean pushBean = new PushBean();
        pushBean.setType(type);
        AsynchronousHandler.doUserThreadAsynchronousJob(this, WHAT_REMOVE, pushBean);
    }

    public void removeMessage(String type) {
        if (type == null)
            return;
        removeMessage(mDataMap.get(type));
    }

    private void dealMessage(PushData pushData) {
        // The listener hears only about pushes that carry a body; the call is posted, not made
        // directly.
        if (pushData.getPushMessage() != null) {
            MessageInfo messageInfo = pushData.getMessageInfo();
            Log.e("SPush", "MessageHandler dealMessage messageInfo=" + messageInfo);
            AsynchronousHandler.doMainThreadAsynchronousJob(this, WHAT_NEW_MESSAGE, messageInfo);
        }
    }

    /**
     * Returns true when the notification was taken for display and cleared from pushData. Returns
     * false when there is none or it is outside its show window.
     */
    private boolean dealNotification(PushData pushData) {
        PushNotification notification = pushData.getPushNotification();
        if (notification == null)
            return false;
        //如果app退到后台，且设置了仅在特定时间显示则进行时间判断
        if (!PushManager.getInstance().isAppForeground() && notification.isLimitShow()){
            // Reached only when the app is in the background and the notification has a limited
            // show window.
            Log.e("SPush", "MessageHandler check show time");
            boolean show;
            //check time
            int currentPoint;//当前时间位于的时间点（相对于凌晨的毫秒值），ex：12:54点的时间就是12 * 60 *60 * 1000 + 54 * 60 * 1000
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Both branches give milliseconds since local midnight; the older API builds it
                // from the hour, minute, second and millisecond fields.
                currentPoint = Calendar.getInstance().get(Calendar.MILLISECONDS_IN_DAY);
            } else {
                java.util.Calendar instance = java.util.Calendar.getInstance();
                currentPoint = instance.get(java.util.Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 + instance.get(java.util.Calendar.MINUTE) * 60 * 1000 + instance.get(java.util.Calendar.SECOND) * 1000 + instance.get(java.util.Calendar.MILLISECOND);
            }
            int start = notification.getNotifyStartPoint();
            int duration = notification.getNotifyDuration();
            Log.e("SPush", "MessageHandler startPoint=" + start + ", duration=" + duration + ", milliseconds_in_day=" + currentPoint);
            // The window is inclusive: start 28,800,000 (08:00) with duration 3,600,000 shows from
            // 08:00 to 09:00. With start 22:00 and a 4-hour duration, 01:00 is 3,600,000, which is
            // below start, so that push is not shown.
            if (currentPoint < start || currentPoint > start + duration){
                //not in the show time
                show = false;
                // Outside the window, the image is still loaded with no callback, and the
                // notification stays in pushData.
                preloadPicture(notification, null);
            } else {
                //in the show time
                show = true;
            }
            if (!show){
                return false;
            }
        }
        int id = pushData.getMessageInfo().getId();
        // Display happens in the callback, possibly after this method returns; the bitmap is null
        // when there is no image.
        preloadPicture(notification, new ImageLoader.Callback() {
            @Override
            public void onLoadCompleted(Bitmap bitmap) {
                showNotification(id, bitmap, notification);
            }
        });
        // Cleared so that later reads of this PushData do not show the notification again.
        pushData.removePushNotification();
        return true;
    }

    private void preloadPicture(PushNotification notification, ImageLoader.Callback callback){
        // styles 2 and 3 carry an image url in styleValue
        if (notification.getStyle() == 2 || notification.getStyle() == 3){
            String styleValue = notification.getStyleValue();
            if (!TextUtils.isEmpty(styleValue)){
                // The callback goes to the loader instead of being called here.
                mImageLoader.load(styleValue, callback);
                return;
            }
        }
        if (callback != null)
            callback.onLoadCompleted(null);
    }

    private void showNotification(int id, Bitmap bitmap, PushNotification pushNotification){
        Context context = PushManager.getInstance().getContext();
        //actions
        ArrayList<PushNotification.Action> actions = pushNotification.getActions();
        ArrayList<NotificationCompat.Action> actionArrayList = null;
        // API 23 and later get FLAG_IMMUTABLE; older versions get FLAG_UPDATE_CURRENT.
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ?
                PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        if (actions != null) {
            // Request codes start at 10 and increase, so each button gets its own PendingIntent
            // rather than sharing one that matches.
            int requestCode = 10;
            actionArrayList = new ArrayList<>();
            for (PushNotification.Action action : actions) {
                String clickAction = action.getAction();
                // Buttons always pass ACTION_VIEW, so the link alone decides: an empty link falls
                // back to launching the app.
                Intent intent = getClickIntent(context, ACTION_VIEW, clickAction, action.getLink());
                PendingIntent pIntent = PendingIntent.getActivity(context, requestCode, intent, flags);
                actionArrayList.add(new NotificationCompat.Action(action.getIcon(), action.getLabel(), pIntent));
                requestCode++;
            }
        }
        mNotifyUtil.showNotification(context, id, pushNotification.getTitle(), pushNotification.getBody(),
                getClickIntent(context, pushNotification.getClickAction(), pushNotification.getActionValue(), pushNotification.getLink()),
                pushNotification.getGroup(), actionArrayList, pushNotification.getStyle(), pushNotification.getStyleValue(),
                bitmap, pushNotification.getPriority(), pushNotification.getVibratePattern(), pushNotification.getColorARGB(),
                pushNotification.isRing(), pushNotification.getChannelId());
    }

    /**
     * get the intent
     */
    private Intent getClickIntent(Context context, int clickAction, String action, String link) {
        try {
            Intent mIntent;
            Log.e("SPush", "MessageHandler getClickIntent clickAction=" + clickAction + ", action=" + action + ", link=" + link);
            // For example, clickAction 2 with a non-empty link builds an Intent with the given
            // action string and the link as data; clickAction 1 or an empty link uses the app's
            // launch intent.
            if (clickAction == ACTION_OPEN_APP || TextUtils.isEmpty(link)) {
                mIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            } else {
                mIntent = new Intent(action);
                mIntent.setData(Uri.parse(link));
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return mIntent;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SPush", "MessageHandler getClickIntent Exception=" + e.getMessage());
        }
        return null;
    }

    @Override
    public void run(int what, int arg1, int arg2, Object obj) {
        Log.e("SPush", "MessageHandler run what=" + what + ", thread=" + Thread.currentThread().getName() + ", obj=" + obj);
        switch (what){
            case WHAT_INIT: {
                // mSqlDao refuses the main thread, so this job must run elsewhere.
                List<PushBean> pushBeans = mSqlDao.getAll();
                if (!pushBeans.isEmpty()){
                    PushDataParser parser = new PushDataParser();
                    for (PushBean pushBean :pushBeans){
                        // Content is the JSON of the original data map, so it is rebuilt into a
                        // map and run through the same parser.
                        PushData pushData = parser.parser(Util.JsonToMap(pushBean.getContent()));
                        if (pushData != null){
                            // An expired stored push is removed through removeMessage, which posts
                            // WHAT_REMOVE and cancels its notification.
                            if (mFilterHandler.filter(pushData)){
                                //message filtered
                                removeMessage(pushData);
                            } else {
                                // It is keyed by the stored type, then announced again, and any
                                // notification still present is given another chance to show.
                                mDataMap.put(pushBean.getType(), pushData);
                                dealMessage(pushData);
                                dealNotification(pushData);
                            }
                        }
                    }
                }
                break;
            }
            case WHAT_INSERT: {
                PushBean pushBean = (PushBean) obj;
                mSqlDao.insert(pushBean);
                break;
            }case WHAT_REMOVE: {
                PushBean pushBean = (PushBean) obj;
                mSqlDao.delete(pushBean);
                break;
            }case WHAT_UPDATE: {
                PushBean pushBean = (PushBean) obj;
                mSqlDao.update(pushBean);
                break;
            }case WHAT_NEW_MESSAGE: {
                // With no listener set, the message is dropped.
                if (onNewMessageListener != null) {
                    MessageInfo messageInfo = (MessageInfo) obj;
                    onNewMessageListener.onNewMessage(messageInfo);
                }
                break;
            }
            default:
                break;
        }
    }
}
