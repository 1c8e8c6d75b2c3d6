/*
 * Renders the messages of one conversation, pulled by position from MessageHelper. Each message's
 * view type combines its content type and its sender, which picks one of four bubble layouts:
 * start-aligned with the app icon for system messages, end-aligned for the user. Binding shows a
 * date header only when the message is far enough from the previous one. It then either sets the
 * text or loads the picture with Glide at a capped width, and picture taps are reported to the
 * inherited listener.
 */
package com.dorvirix.feedbacklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dorvirix.feedbacklib.FeedbackManager;
import com.dorvirix.feedbacklib.R;
import com.dorvirix.feedbacklib.data.Message;
import com.dorvirix.feedbacklib.helper.MessageHelper;
import com.dorvirix.feedbacklib.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageAdapter extends BaseAdapter<MessageAdapter.ViewHolder> {
    private MessageHelper mMessageHelper;

    /**
     * 160dp converted to pixels once at construction; this is the width each picture is fitted to.
     */
    private final int mPictureMaxWidth;

    // View type = content type (text 16, image 32) | sender (user 1, system 2)
    private final int TYPE_SYS_TEXT = 18;
    private final int TYPE_SYS_IMAGE = 34;
    private final int TYPE_USER_TEXT = 17;
    private final int TYPE_USER_IMAGE = 33;

    public MessageAdapter(Context context, MessageHelper helper) {
        super();
        this.mMessageHelper = helper;
        mPictureMaxWidth = Util.dp2px(context, 160f);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view;

        boolean isText = true;
        boolean hasIcon = false;

        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Any type other than 17, 18 and 33 falls to the default start-aligned image layout,
        // including 34.
        switch (viewType) {
            case TYPE_USER_TEXT:
                view = inflater.inflate(R.layout.layout_msg_item_text_end, viewGroup, false);
                break;
            case TYPE_SYS_TEXT:
                view = inflater.inflate(R.layout.layout_msg_item_text_start, viewGroup, false);
                hasIcon = true;
                break;
            case TYPE_USER_IMAGE:
                view = inflater.inflate(R.layout.layout_msg_item_image_end, viewGroup, false);
                isText = false;
                break;
            default:
                view = inflater.inflate(R.layout.layout_msg_item_image_start, viewGroup, false);
                isText = false;
                hasIcon = true;
                break;
        }

        // The flags tell the holder which views to look up, so a text holder has no pictureView
        // and an image holder has no messageView.
        return new ViewHolder(view, isText, hasIcon);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Message message = mMessageHelper.getItem(position);
        if (message == null) {
            return;
        }

        long time = message.getTime();
        // The first item is compared against time 0, so for any timestamp past the epoch's first
        // 12 hours its date header is shown.
        Message previous = position > 0 ? mMessageHelper.getItem(position - 1) : null;
        long previousTime = previous != null ? previous.getTime() : 0;
        if (isSameDay(time, previousTime)) {
            viewHolder.timeView.setVisibility(View.GONE);
        } else {
            String date = SimpleDateFormat.getDateInstance(
                    SimpleDateFormat.MEDIUM,
                    FeedbackManager.getInstance().getLocale()).format(new Date(time));
            viewHolder.timeView.setText(date);
            viewHolder.timeView.setVisibility(View.VISIBLE);
        }

        // Text messages stop here; any other content type is treated as a picture whose content is
        // a path or address Glide can load.
        if (message.getContentType() == 16) {
            if (viewHolder.messageView != null) {
                viewHolder.messageView.setText(message.getContent());
            }
            return;
        }

        if (viewHolder.pictureView != null) {
            // Glide is asked for mPictureMaxWidth pixels of width while the height stays at the
            // image's original size.
            Glide.with(viewHolder.pictureView)
                    .load(message.getContent())
                    .override(mPictureMaxWidth, Target.SIZE_ORIGINAL)
                    .into(viewHolder.pictureView);

            viewHolder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemActionListener != null) {
                        // The type argument is 0 here as well, so MessageActivity looks the
                        // message up by position.
                        mOnItemActionListener.onPositiveAction(position, 0);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        Message message = mMessageHelper.getItem(position);
        int from = message.getType();
        int format = message.getContentType();

        // Example: a picture (32) from the system (2) gives 32 | 2 = 34, and a user text gives 16
        // | 1 = 17.
        return format | from;
    }

    @Override
    public int getItemCount() {
        return mMessageHelper.getCount();
    }

    private boolean isSameDay(long t1, long t2) {
        // Times under 12 hours apart count as the same day. For example, 09:00 and 20:00 (11 h)
        // hide the second header, while 09:00 and 22:00 (13 h) show it. Likewise, 23:00 and 01:00
        // the next day (2 h) also hide it.
        return Math.abs(t1 - t2) < 1000L * 3600 * 12;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;
        TextView timeView;
        ImageView pictureView;

        public ViewHolder(@NonNull View itemView, boolean isText, boolean hasIcon) {
            super(itemView);

            timeView = itemView.findViewById(R.id.tv_time);

            if (isText) {
                messageView = itemView.findViewById(R.id.tv_msg);
            } else {
                pictureView = itemView.findViewById(R.id.imageView);
            }

            // Only the system layouts carry the icon view; a 0 from getAppRoundIcon keeps the
            // layout's own image.
            if (hasIcon) {
                ImageView iconView = itemView.findViewById(R.id.icon);
                int iconRes = Util.getAppRoundIcon(itemView.getContext());
                if (iconRes != 0 ) {
                    iconView.setImageResource(iconRes);
                }
            }
        }
    }
}
