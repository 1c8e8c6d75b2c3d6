/*
 * Package-private holder that PrivilegeAdapter uses for both row layouts; it finds name,
 * description and icon views, and any id absent from the inflated layout leaves that field null.
 */
package com.dorvirix.billing.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import volume.booster.sound.louder.speaker.bass.equalizer.audio.amplifier.R;

class ViewHolder extends RecyclerView.ViewHolder {

    TextView nameView;
    TextView descView;
    ImageView iconView;

    ViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        descView = itemView.findViewById(R.id.tv_desc);
        iconView = itemView.findViewById(R.id.icon);
    }
}
