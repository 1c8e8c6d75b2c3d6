/*
 * Shows PrivilegeItem entries in a RecyclerView through the package's shared ViewHolder. The
 * onDialog flag picks which of two row layouts is inflated, and at bind time it picks whether a
 * row gets an icon or a description, so both choices follow the same flag.
 */
package com.dorvirix.billing.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvirix.billing.vo.PrivilegeItem;

import java.util.List;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

public class PrivilegeAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<PrivilegeItem> items;
    private final boolean onDialog;

    public PrivilegeAdapter(List<PrivilegeItem> items, boolean onDialog) {
        this.items = items;
        this.onDialog = onDialog;
    }

    @NonNull @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(onDialog ? R.layout.layout_manage_privilege_item1
                : R.layout.layout_manage_privilege_item, parent, false));
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PrivilegeItem item = items.get(position);
        // title and desc hold string resource ids, so setText looks up the text rather than
        // showing the number.
        holder.nameView.setText(item.title);
        // Only the view that belongs to the active layout is filled; the other holder field is
        // left untouched.
        if (onDialog) {
            holder.iconView.setImageResource(item.icon);
        } else {
            holder.descView.setText(item.desc);
        }
    }

    @Override public int getItemCount() {
        return items.size();
    }
}
