package com.pelvarix.spreadsound.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over its own copy of a list, one row of layoutId per item. A row click
 * reaches the listener given to the constructor. Subclasses fill rows in
 * onBindViewHolder(holder, model, position).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    private final List<T> mList;
    private final AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(List<T> list, int layoutId, AdapterView.OnItemClickListener listener) {
        this.mList = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        this.mLayoutId = layoutId;
        this.mListener = listener;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new SmartViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the contents with a copy of collection (null empties the list) and redraws.
     */
    public BaseRecyclerAdapter<T> refresh(Collection<T> collection) {
        List<T> copy = collection == null ? new ArrayList<T>() : new ArrayList<T>(collection);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
        return this;
    }

    public int getCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    /**
     * Redraws every row from the list as it is.
     */
    public void notifyListDataSetChanged() {
        notifyDataSetChanged();
    }
}
