/*
 * Displays and edits one PrefetchInstruction inside a list row. ButterKnife injects the views in
 * the constructor, and the row starts collapsed. bind() colours the subreddit label, restores the
 * expanded state from the model and attaches handlers that change the instruction in place. After
 * every change, the private bindInstruction() rebuilds the switch, page label, dimmed option tiles
 * and one-line summary from the model, so the model alone decides what the row shows. expand() and
 * collapse() switch between the editable settings panel and the summary.
 */
package com.ixlenia.ready.features.prefetch;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.ixlenia.ready.R;
import com.ixlenia.ready.utils.SubredditUtils;

import java.math.BigDecimal;
import java.math.BigInteger;

public class PrefetchInstructionsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.layout_container)
    View layoutContainer;
    @BindView(R.id.prefetch_instructions_subreddit_container)
    View prefetchInstructionsSubredditContainer;
    @BindView(R.id.prefetch_instructions_subreddit_circle_imageview)
    ImageView prefetchInstructionsSubredditCircleImageView;
    @BindView(R.id.prefetch_instructions_subreddit_textview)
    TextView prefetchInstructionsSubredditTextView;
    @BindView(R.id.preference_switch)
    SwitchCompat prefetchInstructionEnabledSwitch;

    @BindView(R.id.prefetch_instructions_prefetch_settings_container)
    View settingsContainer;

    @BindView(R.id.prefetch_instructions_prefetch_pages_container)
    View pagesContainer;

    @BindView(R.id.prefetch_instructions_prefetch_pages_edit_text)
    TextView pagesTextView;

    @BindView(R.id.prefetch_instructions_prefetch_images_container)
    View prefetchImagesContainer;

    @BindView(R.id.prefetch_instructions_prefetch_gifs_videos_container)
    View prefetchGifsVideoContainer;

    @BindView(R.id.prefetch_instructions_prefetch_comments_container)
    View prefetchCommentsContainer;

    @BindView(R.id.prefetch_instructions_summary_or_delete_container)
    View summaryOrDeleteContainer;

    @BindView(R.id.prefetch_instructions_delete_container)
    public View deleteContainer;

    @BindView(R.id.prefetch_instructions_summary_textview)
    TextView summaryTextView;

    @BindView(R.id.prefetch_instructions_collapse_arrow_imageview)
    ImageView collapseArrowImageView;

    public PrefetchInstructionsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // Starting collapsed means a fresh row shows the summary and hides the settings and delete
        // controls until bind() or a click changes that.
        collapse();
    }

    public void bind(final PrefetchInstruction instruction) {
        final Context context = itemView.getContext();
        int color = SubredditUtils.getSubredditColor(context, instruction.getSubredditName());
        prefetchInstructionsSubredditTextView.setText(instruction.getSubredditName());
        prefetchInstructionsSubredditTextView.setTextColor(color);
        prefetchInstructionsSubredditCircleImageView.setColorFilter(color);

        // Follows the model's expanded flag, not the view's current state, because this holder may
        // last have shown another instruction.
        if (instruction.isExpanded()) {
            expand();
        } else {
            collapse();
        }

        // The old listener must be removed before setChecked runs in bindInstruction. Otherwise
        // the listener still tied to the previously bound instruction would fire and write this
        // row's enabled value into that other object.
        prefetchInstructionEnabledSwitch.setOnCheckedChangeListener(null);
        bindInstruction(instruction);

        prefetchInstructionEnabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // bindInstruction calls setChecked with the value the switch already holds, so the
                // switch does not notify again and no loop occurs.
                instruction.setEnabled(checked);
                bindInstruction(instruction);
            }
        });

        pagesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context is cast to AppCompatActivity to reach its fragment manager, so this
                // row must be hosted in one. The picker accepts no value below 1.
                NumberPickerBuilder numberPickerDialogFragment = new NumberPickerBuilder()
                        .setFragmentManager(((AppCompatActivity) context).getSupportFragmentManager())
                        .setPlusMinusVisibility(8)
                        .setDecimalVisibility(8)
                        .setMinNumber(new BigDecimal(1))
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {
                            @Override
                            public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean negative, BigDecimal fullNumber) {
                                int newValue = number.intValue();
                                // Only a real change is stored and redrawn. Picking the current
                                // count leaves the row untouched.
                                if (newValue != instruction.getPages()) {
                                    instruction.setPages(newValue);
                                    bindInstruction(instruction);
                                }
                            }
                        });
                numberPickerDialogFragment.show();
            }
        });

        prefetchImagesContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option tile flips its flag, and a turned-off option is drawn at half
                // opacity. For example, turning images off sets that tile's alpha to 0.5.
                instruction.setImages(!instruction.isImages());
                prefetchImagesContainer.setAlpha(instruction.isImages() ? 1 : .5f);
                bindInstruction(instruction);
            }
        });

        prefetchGifsVideoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instruction.setGifsVideos(!instruction.isGifsVideos());
                prefetchGifsVideoContainer.setAlpha(instruction.isGifsVideos() ? 1 : .5f);
                bindInstruction(instruction);
            }
        });

        prefetchCommentsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instruction.setComments(!instruction.isComments());
                prefetchCommentsContainer.setAlpha(instruction.isComments() ? 1 : .5f);
                bindInstruction(instruction);
            }
        });
    }

    private void bindInstruction(PrefetchInstruction instruction) {
        prefetchInstructionEnabledSwitch.setChecked(instruction.isEnabled());
        // The label is singular only for exactly 1, so 1 gives "1 page" and 2 gives "2 pages".
        pagesTextView.setText(String.valueOf(instruction.getPages()) + " " + (instruction.getPages() == 1 ? "page" : "pages"));
        prefetchImagesContainer.setAlpha(instruction.isImages() ? 1 : .5f);
        prefetchGifsVideoContainer.setAlpha(instruction.isGifsVideos() ? 1 : .5f);
        prefetchCommentsContainer.setAlpha(instruction.isComments() ? 1 : .5f);
        StringBuilder summary = new StringBuilder();
        // The page segment is always appended, so the builder is never shorter than the two
        // characters trimmed below.
        summary.append(String.valueOf(instruction.getPages()) + " " + (instruction.getPages() == 1 ? "page" : "pages") + ", ");
        if (instruction.isImages()) {
            summary.append("images" + ", ");
        }
        if (instruction.isGifsVideos()) {
            summary.append("gifs/videos" + ", ");
        }
        // For 3 pages with images and comments on and gifs/videos off, the builder holds "3 pages,
        // images, comments, " and the text shown is "3 pages, images, comments".
        if (instruction.isComments()) {
            summary.append("comments" + ", ");
        }
        // Drop the trailing ", "
        summaryTextView.setText(summary.subSequence(0, summary.length() - 2).toString());
    }

    /**
     * Opening the row shows the up arrow, the settings panel and the delete button, and hides the
     * summary. collapse() does the exact reverse, so the delete button is reachable only while the
     * row is expanded.
     */
    public void expand() {
        collapseArrowImageView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_keyboard_arrow_up_white_24dp));
        settingsContainer.setVisibility(View.VISIBLE);
        summaryTextView.setVisibility(View.GONE);
        deleteContainer.setVisibility(View.VISIBLE);
    }

    public void collapse() {
        collapseArrowImageView.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.ic_keyboard_arrow_down_white_24dp));
        settingsContainer.setVisibility(View.GONE);
        summaryTextView.setVisibility(View.VISIBLE);
        deleteContainer.setVisibility(View.GONE);
    }
}
