/*
 * Shows a list of strings in a RecyclerView, one inflated row per string with the text in a single
 * TextView. The list is a public field that callers fill or replace directly. The adapter sends no
 * change notifications of its own, so callers must call a notify method after editing it.
 */
package com.alsato.emptyfolderclean.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsato.emptyfolderclean.R;

import java.util.ArrayList;
import java.util.List;

public final class StringListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<String> items = new ArrayList<>();

    public StringListAdapter() {
        // Stable ids let RecyclerView match rows across data changes by getItemId rather than by
        // position.
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.b2, parent, false);
        return new TextViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextViewHolder itemViewHolder = (TextViewHolder) holder;

        itemViewHolder.titleView.setText(items.get(position));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the string's int hashCode widened to long, so equal strings, such as two "a"
        // entries, share one id, as do distinct strings whose hash codes collide.
        return items.get(position).hashCode();
    }

    final class TextViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextViewHolder(View v) {
            super(v);
            this.titleView = v.findViewById(R.id.il);
        }
    }
}
