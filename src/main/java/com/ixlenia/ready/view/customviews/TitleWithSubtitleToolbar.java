/*
 * Toolbar that replaces the built-in title with its own inflated layout holding a title and a
 * subtitle text view, and reports clicks on that layout to a listener. init inflates and binds the
 * layout before any text is set, then fills in defaults. The setTitle overrides clear the
 * superclass title and write to the custom view. The setSubtitle overrides hide the subtitle view
 * whenever its text is null or empty.
 */
package com.ixlenia.ready.view.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlenia.liveviews.liveviews.toolbar.LiveToolbar;
import com.ixlenia.ready.R;
import com.ixlenia.utils.StringUtils;

public class TitleWithSubtitleToolbar extends LiveToolbar
{
    //-------------------------------------------------------------------
    // region Variables
    //-------------------------------------------------------------------
    private TextClickedListener listener;
    // endregion

    // region Variables (Bound Views)
    @BindView(R.id.widget_title_with_subtitle_container) View titleAndSubtitleContainer;
    /**
     * These bound fields stay null until init calls ButterKnife.bind, and every setter below reads
     * them.
     */
    @BindView(R.id.widget_title_with_subtitle_title_textview) TextView titleTextView;
    @BindView(R.id.widget_title_with_subtitle_subtitle_textview) TextView subtitleTextView;
    // endregion

    //-------------------------------------------------------------------
    // region Constructors
    //-------------------------------------------------------------------
    public TitleWithSubtitleToolbar(Context context)
    {
        super(context);
        init();
    }

    public TitleWithSubtitleToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TitleWithSubtitleToolbar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }
    // endregion

    //-------------------------------------------------------------------
    // region Public Methods
    //-------------------------------------------------------------------
    public View getTitleAndSubtitleContainer()
    {
        return titleAndSubtitleContainer;
    }

    public void setListener(TextClickedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void setSubtitle(int resId)
    {
        // Visibility follows the text that the resource resolves to.
        subtitleTextView.setText(resId);

        updateSubtitleVisibility(subtitleTextView.getText());
    }

    @Override
    public void setSubtitle(CharSequence subtitle)
    {
        subtitleTextView.setText(subtitle);

        updateSubtitleVisibility(subtitle);
    }

    @Override
    public void setTitle(int resId)
    {
        // Passing null to the superclass keeps the built-in title empty, so only the custom text
        // view shows a title.
        super.setTitle(null);
        titleTextView.setText(resId);
    }

    @Override
    public void setTitle(CharSequence title)
    {
        super.setTitle(null);
        titleTextView.setText(title);
    }
    // endregion

    //-------------------------------------------------------------------
    // region Implementation Methods
    //-------------------------------------------------------------------
    private void updateSubtitleVisibility(CharSequence subtitle)
    {
        // A null or empty subtitle hides the view so it takes no space.
        if (subtitle == null || StringUtils.isEmpty(subtitle.toString()))
        {
            subtitleTextView.setVisibility(GONE);
        }
        else
        {
            subtitleTextView.setVisibility(VISIBLE);
        }
    }

    protected void init()
    {
        // Inflate a custom layout for this toolbar
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent, so its root layout attributes from XML are not
        // applied, and addView then gives it this toolbar's default layout params.
        View view = inflater.inflate(R.layout.widget_title_with_subtitle, null);

        // Bind to it
        ButterKnife.bind(this, view);

        // Add it
        addView(view);

        // Placeholder text in edit mode
        if (isInEditMode())
        {
            setTitle("title");
            setSubtitle("subtitle");
        }
        else
        {
            // Title defaults to the app name
            setTitle(getContext().getString(R.string.app_name));

            // Make sure that the subtitle is blank by default
            setSubtitle("");
        }

        // Intercept clicks on the toolbar
        titleAndSubtitleContainer.setOnClickListener(clickedView ->
        {
            // The listener is read at click time, so one set after init still receives clicks;
            // with none set the click is ignored. It receives the texts the views currently show.
            if (listener != null)
            {
                listener.toolbarTextClicked(titleTextView.getText().toString(), subtitleTextView.getText().toString());
            }
        });
    }
    // endregion

    //-------------------------------------------------------------------
    // region Inner Classes
    //-------------------------------------------------------------------
    public interface TextClickedListener
    {
        /**
         * The subtitle arrives as an empty string when it was set to null or empty, because it is
         * read back from the text view.
         */
        public void toolbarTextClicked(String title, String subtitle);
    }
    // endregion
}
