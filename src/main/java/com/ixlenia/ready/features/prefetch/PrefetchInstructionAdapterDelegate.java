/*
 * Plugs prefetch-instruction rows into a delegate-based RecyclerView adapter. It claims a position
 * only when the item there is exactly a PrefetchInstruction, inflates and wires the row layout
 * once per view holder, and leaves binding to the holder. Click handlers look up the current item
 * through the owning adapter at click time instead of capturing it, so a reused holder acts on
 * whatever it now shows. Expansion state is written back to the model, and deletion and expansion
 * are reported to an optional listener set with setListener.
 */
package com.ixlenia.ready.features.prefetch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixlenia.ready.R;
import com.ixlenia.ready.adapter.adapterdelegateslegacy.AdapterDelegate;
import com.ixlenia.ready.base.GenericAdapter;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

public class PrefetchInstructionAdapterDelegate implements AdapterDelegate {
    private GenericAdapter adapter;
    private ItemListener listener;

    /**
     * Callbacks for the hosting screen. onExpand fires only when a row opens, never on collapse,
     * and onDelete receives the instruction at the clicked position.
     */
    public interface ItemListener {
        void onExpand(PrefetchInstruction instruction, PrefetchInstructionsViewHolder viewHolder);

        void onDelete(PrefetchInstruction instruction);
    }

    public PrefetchInstructionAdapterDelegate(GenericAdapter adapter) {
        this.adapter = adapter;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void bindInstruction(List<PrefetchInstruction> items, int position, RecyclerView.ViewHolder holder) {
        final PrefetchInstruction instruction = items.get(position);
        final PrefetchInstructionsViewHolder instructionsViewHolder = (PrefetchInstructionsViewHolder) holder;
        instructionsViewHolder.bind(instruction);
    }

    public boolean isPrefetchInstructionAt(List<PrefetchInstruction> items, int position) {
        // Compares exact classes, so a subclass of PrefetchInstruction at this position is not
        // matched by this delegate.
        return items.get(position).getClass() == PrefetchInstruction.class;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        return isPrefetchInstructionAt((List) items, position);
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder) {
        bindInstruction((List) items, position, holder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_prefetch_instructions, parent, false);
        final PrefetchInstructionsViewHolder viewHolder = new PrefetchInstructionsViewHolder(view);
        viewHolder.deleteContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read on each click because the holder may have been rebound
                    // to another item. NO_POSITION means the row has no current adapter position,
                    // so the click is dropped.
                    int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    listener.onDelete((PrefetchInstruction) adapter.getDataItem(position));
                }
            }
        });
        viewHolder.layoutContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object dataItem = adapter.getDataItem(viewHolder.getAdapterPosition());
                // The settings panel's visibility decides which way the row toggles. The model's
                // expanded flag is kept in step so that bind() restores the same state after the
                // holder is recycled.
                if (ViewUtils.isVisible(viewHolder.settingsContainer)) {
                    if (dataItem instanceof PrefetchInstruction) {
                        ((PrefetchInstruction) dataItem).setExpanded(false);
                    }
                    viewHolder.collapse();
                } else {
                    viewHolder.expand();
                    if (dataItem instanceof PrefetchInstruction) {
                        PrefetchInstruction instruction = (PrefetchInstruction) dataItem;
                        instruction.setExpanded(true);
                        if (listener != null) {
                            listener.onExpand(instruction, viewHolder);
                        }
                    }
                }
            }
        });
        return viewHolder;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder viewHolder) {

    }
}
