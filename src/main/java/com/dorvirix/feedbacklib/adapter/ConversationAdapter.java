/*
 * Renders the conversation history list. Items come from HistoryHelper by position, titles from
 * CategoryHelper by category id, and the unread dot from the shared UnreadMsgHelper. Each row
 * shows the last reply and its update date in FeedbackManager's locale, and taps are reported with
 * the item position to the listener inherited from BaseAdapter.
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

import com.dorvirix.feedbacklib.FeedbackManager;
import com.dorvirix.feedbacklib.R;
import com.dorvirix.feedbacklib.data.Conversation;
import com.dorvirix.feedbacklib.helper.CategoryHelper;
import com.dorvirix.feedbacklib.helper.HistoryHelper;
import com.dorvirix.feedbacklib.helper.UnreadMsgHelper;
import com.dorvirix.feedbacklib.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ConversationAdapter extends BaseAdapter<ConversationAdapter.ViewHolder> {
    private HistoryHelper mHistoryHelper;
    private CategoryHelper mCategoryHelper;
    private UnreadMsgHelper mUnreadMsgHelper;

    public ConversationAdapter(Context context, HistoryHelper helper) {
        mHistoryHelper = helper;
        mCategoryHelper = new CategoryHelper(context);
        mUnreadMsgHelper = UnreadMsgHelper.getInstance();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.layout_conversation_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Conversation conversation = mHistoryHelper.getItem(position);
        // When the helper yields no conversation for this position, the recycled row is left
        // showing whatever it held before.
        if (conversation == null) {
            return;
        }

        viewHolder.titleView.setText(mCategoryHelper.getTitleById(conversation.getCategory()));

        String content = conversation.getLast_reply();
        // A picture reply is stored as this placeholder
        if ("[img]".equals(content)) {
            Context context = viewHolder.itemView.getContext();
            // The placeholder is shown instead as the localized picture label in square brackets.
            content = "[" + context.getString(R.string.picture) + "]";
        }

        viewHolder.messageView.setText(content);

        // update_time is read as epoch milliseconds and shown as a medium-style date only, without
        // the time of day.
        String date = SimpleDateFormat.getDateInstance(
                SimpleDateFormat.MEDIUM,
                FeedbackManager.getInstance().getLocale()).format(new Date(conversation.getUpdate_time()));
        viewHolder.timeView.setText(date);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemActionListener != null) {
                    // The second argument is always 0, so the receiver tells rows apart by
                    // position alone.
                    mOnItemActionListener.onPositiveAction(position, 0);
                }
            }
        });

        if (mUnreadMsgHelper.hasNewMessage(conversation)) {
            viewHolder.unreadView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
            // between read and unread.
            viewHolder.unreadView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mHistoryHelper.getCount();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        TextView messageView;
        TextView timeView;
        View unreadView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.tv_title);
            messageView = itemView.findViewById(R.id.tv_msg);
            timeView = itemView.findViewById(R.id.tv_time);
            unreadView = itemView.findViewById(R.id.ic_unread);

            // The app's round icon is set once per holder rather than on every bind; a 0 result
            // keeps whatever image the layout defines.
            ImageView iconView = itemView.findViewById(R.id.icon);
            int iconRes = Util.getAppRoundIcon(itemView.getContext());
            if (iconRes != 0 ) {
                iconView.setImageResource(iconRes);
            }
        }
    }
}
