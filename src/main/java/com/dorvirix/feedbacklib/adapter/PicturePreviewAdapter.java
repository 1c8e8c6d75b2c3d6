/*
 * Feeds the preview pager with one page per path in the list. Each page's root view is the
 * ImageView that Glide loads the path into. Taps on a page report its position to the inherited
 * listener, which the preview screen uses to close itself.
 */
package com.dorvirix.feedbacklib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorvirix.feedbacklib.R;

import java.util.ArrayList;

public class PicturePreviewAdapter extends BaseAdapter<PicturePreviewAdapter.ViewHolder> {
    private ArrayList<String> mPictures;

    /**
     * The list is kept by reference and not copied, so later changes to it show up on the next
     * bind.
     */
    public PicturePreviewAdapter(ArrayList<String> pictures) {
        mPictures = pictures;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_preview_picture_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The inflated item layout's root is cast to ImageView, so that layout must have an
        // ImageView as its root.
        Glide.with(viewHolder.itemView)
                .load(mPictures.get(position))
                .into((ImageView) viewHolder.itemView);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemActionListener != null) {
                    mOnItemActionListener.onPositiveAction(position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero pages.
        return mPictures == null ? 0 : mPictures.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
