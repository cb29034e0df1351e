/*
 * A RecyclerView adapter that shows RemoteDebuggerItem rows. Items are appended one at a time and
 * each is bound through RemoteDebuggerItemViewHolder, using the layout_remote_debugger_item
 * layout. Every row uses the same view type.
 */
package com.ixlenia.ready.view.basiciconstringrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixlenia.ready.R;

import java.util.ArrayList;
import java.util.List;

public class RemoteDebuggerItemAdapter extends RecyclerView.Adapter<RemoteDebuggerItemViewHolder> {
    protected List<RemoteDebuggerItem> dataset = new ArrayList<>();

    public void addItem(RemoteDebuggerItem remoteDebuggerItem) {
        this.dataset.add(remoteDebuggerItem);
        // Notifying only the new last position lets the RecyclerView animate a single insertion
        // instead of redrawing the whole list.
        notifyItemInserted(this.dataset.size() - 1);
    }

    @Override
    public int getItemCount() {
        // The list is protected and not final, so a subclass can set it to null, and that case
        // reports zero rows.
        if (this.dataset == null) {
            return 0;
        }
        return this.dataset.size();
    }

    @Override
    public void onBindViewHolder(RemoteDebuggerItemViewHolder remoteDebuggerItemViewHolder, int i) {
        remoteDebuggerItemViewHolder.bindData(this.dataset.get(i));
    }

    @Override
    public RemoteDebuggerItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself, while passing the
        // parent still applies the layout params from the XML.
        return new RemoteDebuggerItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_remote_debugger_item, viewGroup, false));
    }
}
