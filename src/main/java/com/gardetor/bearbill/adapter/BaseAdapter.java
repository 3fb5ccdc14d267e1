/*
 * Generic RecyclerView adapter base that owns a list of items and leaves only the row layout and
 * holder construction to subclasses. onCreateViewHolder inflates getLayoutId() into the parent,
 * keeps the parent's Context, and hands the view to createViewHolder. Subclasses bind rows
 * themselves through getItem, since the base onBindViewHolder does nothing.
 */
package com.gardetor.bearbill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T extends RecyclerView.ViewHolder, K> extends RecyclerView.Adapter<T> {

    public Context context;

    public List<K> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {

    }

    public void setItems(List<K> items) {
        // The passed list's elements are copied into the adapter's own list, so later edits to the
        // caller's list don't show until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        return createViewHolder(view);
    }

    public K getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public Context getContext() {
        return context;
    }

    public List<K> getItems() {
        return items;
    }

    public abstract T createViewHolder(View view);

    public abstract int getLayoutId();

}
