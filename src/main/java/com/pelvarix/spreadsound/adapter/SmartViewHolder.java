package com.pelvarix.spreadsound.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView row whose click is handed to an AdapterView.OnItemClickListener as
 * onItemClick(null, itemView, position, itemId). The setters return the holder so calls chain.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final AdapterView.OnItemClickListener mListener;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        // A row that is being removed has no position any more; its click is dropped.
        if (mListener != null && position != RecyclerView.NO_POSITION) {
            mListener.onItemClick(null, v, position, getItemId());
        }
    }

    public SmartViewHolder text(int id, CharSequence sequence) {
        View view = itemView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(sequence);
        }
        return this;
    }

    public SmartViewHolder textColorId(int id, int colorId) {
        View view = itemView.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(ContextCompat.getColor(itemView.getContext(), colorId));
        }
        return this;
    }

    public SmartViewHolder image(int id, int imageId) {
        View view = itemView.findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageId);
        }
        return this;
    }
}
