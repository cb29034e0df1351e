/*
 * Keeps one OptionsBottomSheetAdapter for the fragment's lifetime. setOptions pushes data into it
 * at once, while setTitle only stores the string until onCreateView inflates the sheet.
 * onCreateView applies the theme background, fills the header and attaches the adapter to the
 * list. Callers reach the adapter through getAdapter to set its item listener.
 */
package com.ixlenia.ready.view.customviews.optionsbottomsheet;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlenia.ready.R;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.utils.StringUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.List;

/**
 * A bottom sheet listing options under an optional title. Set the options, title and the
 * adapter's item listener before showing it.
 */
public class OptionsBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Because the field is final, the same adapter is reattached whenever the view is recreated,
     * and options set before onCreateView are already in it.
     */
    private final OptionsBottomSheetAdapter adapter = new OptionsBottomSheetAdapter();
    /**
     * This is read only in onCreateView, so a title set after the view exists shows up only when
     * the view is created again.
     */
    private String title;

    public OptionsBottomSheetAdapter getAdapter() {
        return adapter;
    }

    public void setOptions(List<BottomSheetOption> options) {
        adapter.showData(options);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_options_bottom_sheet, container, false);
        view.setBackgroundColor(ReadyThemeManager.getOptionsBottomSheetBackgroundColor());

        TextView headerTextView = view.findViewById(R.id.options_bottom_sheet_header_textview);
        headerTextView.setText(title);
        // The header's visibility follows StringUtils.isEmpty(title), which covers a title that
        // was never set.
        ViewUtils.setVisibleOrGone(headerTextView, !StringUtils.isEmpty(title));

        RecyclerView recyclerView = view.findViewById(R.id.options_bottom_sheet_recyclerview);
        // A LinearLayoutManager created with only a context lays the rows out vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return view;
    }
}
