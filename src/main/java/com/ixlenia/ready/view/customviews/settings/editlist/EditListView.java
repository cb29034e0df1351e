/*
 * Edits a list of strings: an input field and an add icon append trimmed text to an
 * EditListItemAdapter shown in a RecyclerView, and each row's cross icon removes its item. An
 * AdapterDataObserver copies the adapter's dataset into the bound EditListObject after every
 * change notification, and EditListObject.setData saves it. bindData takes the header, data, hint,
 * editable flag and listeners from the object. When the object has an override listener, taps on
 * the input field and the add icon go to that listener instead of adding text.
 */
package com.ixlenia.ready.view.customviews.settings.editlist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.ready.R;
import com.ixlenia.touchdelegatemanager.TouchDelegateManager;
import com.ixlenia.utils.SafeUtils;
import com.ixlenia.utils.ViewUtils;

import java.util.Set;

public class EditListView extends FrameLayout {
    @BindView(R.id.preference_edit_list_edittext) EditText editText;
    @BindView(R.id.preference_edit_list_add_icon_imageview) ImageView addIconImageView;
    @BindView(R.id.preference_edit_list_header_textview) TextView headerTextView;
    @BindView(R.id.preference_edit_list_collapsed_summary_textview) TextView collapsedSummaryTextView;
    @BindView(R.id.preference_edit_list_recyclerview) RecyclerView recyclerView;
    @BindView(R.id.preference_edit_list_add_item_container) View addItemContainer;

    private String header;
    /**
     * The set last passed to setData; after bindData this is the EditListObject's own set, so
     * removing from it also changes that object's set.
     */
    private Set<String> data;
    private EditListItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Null until bindData runs; while null, adapter changes are not written back anywhere.
     */
    private EditListObject editListObject;

    public EditListView(Context context) {
        super(context);
        init();
    }

    public EditListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EditListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Only the adapter gets the item; the data field is left unchanged.
     */
    private void addItem(String item) {
        adapter.addItem(item);
    }

    /**
     * Inflating and binding must come first because each later step uses the bound views; the
     * adapter exists before the add handlers that call addItem can run.
     */
    private void init() {
        inflate(getContext(), R.layout.custom_view_edit_list, this);
        ButterKnife.bind(this);

        initHeader();
        initRecyclerView();
        initEditText();
        initAddButton();
    }

    private void initAdapter() {
        adapter = new EditListItemAdapter();
        // At construction, data has not been set yet; the real list comes later through setData.
        adapter.showData(SafeUtils.toList(data));
        setAdapterFunctions();
    }

    private void initAddButton() {
        TouchDelegateManager.expandTouchArea(addIconImageView);
        addIconImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an override listener the add icon only reports the click and never adds the
                // typed text.
                if (editListObject != null && editListObject.getOverideListener() != null) {
                    editListObject.getOverideListener().onEditBarClicked();
                }else{
                    // Whitespace-only input is ignored; for example "  milk " is added as "milk"
                    // and the field is then cleared.
                    if (!editText.getText().toString().trim().isEmpty()) {
                        addItem(editText.getText().toString().trim());
                        editText.setText("");
                    }
                }
            }
        });
    }

    private void initEditText() {
         editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                if (!s.toString().equals(text)) {
                    editText.setText(text);
                    editText.setSelection(text.length());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A null event comes from soft-keyboard actions; for key events only ACTION_UP
                // adds, so one Enter press does not add the item twice. Returning true for every
                // action means the default editor-action handling never runs.
                if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                    if (!editText.getText().toString().trim().isEmpty()) {
                        addItem(editText.getText().toString().trim());
                        editText.setText("");
                    }
                }
                return true;
            }
        });
    }

    private void initHeader() {
        headerTextView.setText(header);
        // The header view is gone whenever header is null, for example before bindData or when the
        // object has no header.
        ViewUtils.setVisibleOrGone(headerTextView, header != null);
    }

    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getContext());
    }

    private void initRecyclerView() {
        initAdapter();
        initLayoutManager();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        setRecyclerViewFunctions();
    }

    private void setRecyclerViewFunctions() {

    }

    protected void setAdapterFunctions() {
        adapter.setListener(new EditListItemAdapter.ItemListener() {
            @Override
            public void onClearClicked(String item) {
                // Removes from the local set, which is the bound object's set, and from the
                // adapter; the adapter's change notifications then reach the observer below.
                data.remove(item);
                adapter.removeItem(item);
            }
        });
        // Every kind of change notification ends in updateBindedData, so even a selection change
        // that only rebinds rows rewrites the stored preference.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateBindedData();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                updateBindedData();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                updateBindedData();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                updateBindedData();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                updateBindedData();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                updateBindedData();
            }
        });
    }

    /**
     * EditListObject.setData skips only when given the same set reference, so each call here can
     * rewrite the saved list; the header is copied over as well.
     */
    private void updateBindedData() {
        if (editListObject == null) {
            return;
        }

        editListObject.setHeader(header);

        editListObject.setData(SafeUtils.toSet(adapter.getDataset()));
    }

    /**
     * A null object only clears the binding; the earlier header, data, hint and listeners stay as
     * they were.
     */
    public void bindData(final EditListObject editListObject) {
        this.editListObject = editListObject;

        if (this.editListObject == null) {
            return;
        }

        setHeader(this.editListObject.getHeader());
        // Hands the object its own set back, which EditListObject.setData skips by its reference
        // check, and then refills the adapter from that set.
        setData(this.editListObject.getData());
        editText.setHint(editListObject.getEditTextHint());
        // A non-editable object hides the input row and makes the adapter ignore selection and
        // cross taps.
        ViewUtils.setVisibleOrGone(addItemContainer, editListObject.isEditable());
        adapter.setEditable(editListObject.isEditable());
        // Reset on every bind so a reused view does not keep the previous object's listener;
        // setting an item-click listener also turns off selection in the adapter.
        if (editListObject.getListener() != null) {
            adapter.setItemClickedListener(new EditListItemAdapter.ItemClickedListener() {
                @Override
                public void onItemClicked(String item) {
                    editListObject.getListener().onItemClicked(item);
                }
            });
        }else{
            adapter.setItemClickedListener(null);
        }
        if (editListObject.getOverideListener() != null) {
            // Returning true for every event keeps the EditText from handling touches itself. A
            // tap counts only when the down and up points differ by at most 200 pixels on each
            // axis: down at (10,10) and up at (150,60) is a tap, but up at (250,10) is not.
            editText.setOnTouchListener(new OnTouchListener() {
                private int CLICK_ACTION_THRESHOLD = 200;
                private float startX;
                private float startY;

                private boolean isAClick(float startX, float endX, float startY, float endY) {
                    float differenceX = Math.abs(startX - endX);
                    float differenceY = Math.abs(startY - endY);
                    if (differenceX > CLICK_ACTION_THRESHOLD || differenceY > CLICK_ACTION_THRESHOLD) {
                        return false;
                    }
                    return true;
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            startX = event.getX();
                            startY = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            float endX = event.getX();
                            float endY = event.getY();
                            if (isAClick(startX, endX, startY, endY)) {
                                editListObject.getOverideListener().onEditBarClicked();
                            }
                            break;
                    }
                    return true;
                }
            });
            // Gives the override listener each row right after its default text binding.
            adapter.setOnBindViewHolderListener(new EditListItemAdapter.OnBindViewHolderListener() {
                @Override
                public void onBindViewHolder(EditListItemViewHolder editListItemViewHolder, String item) {
                    editListObject.getOverideListener().onEditListItemOnBindListener(editListItemViewHolder, item);
                }
            });
        }else{
            // Cleared explicitly so a recycled view does not keep the previous object's touch and
            // bind listeners.
            editText.setOnTouchListener(null);
            adapter.setOnBindViewHolderListener(null);
        }
    }

    public String getHeader() {
        return header;
    }

    /**
     * Passes the set to the bound object first, which saves it unless it is the object's own set,
     * then refills the adapter when one exists.
     */
    public void setData(Set<String> data) {
        this.data = data;

        if (editListObject != null) {
            editListObject.setData(data);
        }
        if (adapter != null) {
            adapter.showData(SafeUtils.toList(data));
        }
    }

    /**
     * Updates the bound object, then redraws the header text and its visibility.
     */
    public void setHeader(String header) {
        this.header = header;

        if (editListObject != null) {
            editListObject.setHeader(header);
        }
        initHeader();
    }
}
