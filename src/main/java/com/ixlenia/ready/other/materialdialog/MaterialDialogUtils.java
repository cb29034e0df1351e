/*
 * Builds MaterialDialog builders tinted from the current theme. Further helpers start from that
 * base, or restyle a given builder with an icon and matching title and positive-button colors.
 */
package com.ixlenia.ready.other.materialdialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import com.ixlenia.ready.features.theme.ReadyThemeManager;
import com.ixlenia.ready.model.reddit.SubmissionComposite;
import com.ixlenia.ready.utils.SubredditUtils;
import com.ixlenia.utils.IntentUtils;

public class MaterialDialogUtils
{
	/**
	 * Each color is read from ReadyThemeManager at call time, so a builder created after a theme
	 * change picks up the new values.
	 */
	public static MaterialDialog.Builder createBuilder(Context context)
	{
		return new MaterialDialog.Builder(context)
				//Background Colors
				.backgroundColor(ReadyThemeManager.getDialogBackgroundColor())

				//Header Text Colors
				.titleColor(ReadyThemeManager.getPrimaryColor())

				//Body Text Colors
				.contentColor(ReadyThemeManager.getDialogContentTextColor())
				.itemsColor(ReadyThemeManager.getDialogContentTextColor())

				//Button Colors
				.positiveColor(ReadyThemeManager.getDialogPositiveTextColor())
				.negativeColor(ReadyThemeManager.getDialogNegativeTextColor())
				.neutralColor(ReadyThemeManager.getDialogNeutralTextColor());
	}

	/**
	 * Runs after createBuilder, so color is set as title and positive color after the theme values set there.
	 */
	public static MaterialDialog.Builder createColoredBuilder(Context context, int color)
	{
		return createBuilder(context)
				.titleColor(color)
				.positiveColor(color);
	}

	/**
	 * Styles are applied to the passed builder and return that same builder, so they can be
	 * chained after createBuilder.
	 */
	public static MaterialDialog.Builder applyErrorStyle(Context context, MaterialDialog.Builder builder)
	{
		return builder
				.iconRes(R.drawable.alert_outline)
				.titleColorRes(R.color.error)
				.positiveColorRes(R.color.error);
	}


	/**
	 * Offers two share actions tinted with the subreddit's color, and picks the URL to share from
	 * the tapped item's label.
	 */
	public static MaterialDialog.Builder createSubmissionDialog(Context context, SubmissionComposite submission)
	{
		int subredditColor = SubredditUtils.getSubredditColor(context, submission.getSubredditName());

		return createColoredBuilder(context, subredditColor)
				.items(new CharSequence[]{"Share Link", "Share Comments"})
				.itemsCallback((MaterialDialog.ListCallback) (dialog, itemView, which, text) ->
				{
					String urlToShare = null;

					// The tapped text is compared with the literal labels in the items array
					// above. Renaming an item there without changing these checks leaves
					// urlToShare null, and nothing is shared.
					if(text.equals("Share Link"))
					{
						urlToShare = submission.getUrl();
					}
					else if(text.equals("Share Comments"))
					{
						urlToShare = submission.getShortURL();
					}

					if(urlToShare != null)
					{
						context.startActivity(IntentUtils.createShareIntent(urlToShare));
					}
				})
				.icon(new ColorDrawable(subredditColor))
				.iconRes(R.drawable.ic_share_white_48dp);
	}

	/**
	 * Uses the same yellow for the title and positive button as applyBirthdayStyle; only the icon
	 * differs.
	 */
	public static MaterialDialog.Builder applyOfflineStyle(Context context, MaterialDialog.Builder builder)
	{
		return builder
				.iconRes(R.drawable.ic_cloud_off_white_24dp)
				.titleColorRes(R.color.md_yellow_650)
				.positiveColorRes(R.color.md_yellow_650);
	}

	public static MaterialDialog.Builder applyBirthdayStyle(Context context, MaterialDialog.Builder builder)
	{
		return builder
				.iconRes(R.drawable.ic_cake_white_48dp)
				.titleColorRes(R.color.md_yellow_650)
				.positiveColorRes(R.color.md_yellow_650);
	}
}
