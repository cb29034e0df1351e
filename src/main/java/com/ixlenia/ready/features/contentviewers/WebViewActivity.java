/*
 * Shows a web page inside an AdvancedWebView, with the URL carried in the launch intent under the
 * key "bundle_key_url" that createIntent sets. onCreate titles the toolbar with the URL's host
 * without "www" and adds an "Open In Browser" menu option. It then attaches a listener that keeps
 * the subtitle in step with the page title, and loads the URL last. The activity's result, back,
 * pause, resume and destroy callbacks are forwarded to the web view.
 */
package com.ixlenia.ready.features.contentviewers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import com.ixlenia.ready.base.ReadyActivity;
import com.ixlenia.ready.features.crash.Crash;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.ready.view.interfaces.MenuOptionsProvider;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.LinkUtils;
import com.ixlenia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import im.delight.android.webview.AdvancedWebView;

public class WebViewActivity extends ReadyActivity implements HasToolbar
{
    @BindView(R.id.webView)
    protected AdvancedWebView webView;

    @BindView(R.id.toolbar)
    protected CustomToolbar toolbar;

    /**
     * The extra key must match the one read back in getUrl.
     */
    public static Intent createIntent(Context context, String uri)
    {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("bundle_key_url", uri);
        return intent;
    }

    private String getUrl()
    {
        return getIntent().getStringExtra("bundle_key_url");
    }

    @Override
    public int getContentLayoutId()
    {
        return R.layout.activity_web_view;
    }

    @Override
    public Toolbar getToolbar()
    {
        return toolbar;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Called after the superclass so that the web view also sees every activity result.
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed()
    {
        // A false return from the web view consumes the press and keeps the activity open. Only a
        // true return lets the default back handling finish it.
        if (!webView.onBackPressed())
        {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        toolbar.getTitleTextView().setTextSize(14.0F);
        toolbar.setTitle(LinkUtils.getHostWithoutWww(getUrl()));

        if (getSupportActionBar() != null)
        {
            // The up arrow becomes a close icon, and onOptionsItemSelected finishes the activity
            // on it instead of stepping back through page history.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }

        toolbar.attachMenuOptionsProvider(new MenuOptionsProvider()
        {
            @Override
            public boolean onMenuItemSelected(PopupMenuItem menuItem)
            {
                // Items are matched by their display text, so this case must stay identical to the
                // string added in provideMenuOptions.
                switch (menuItem.getString())
                {
                    case "Open In Browser":
                        try
                        {
                            // Opens the page the web view currently shows, which can differ from
                            // the launch URL after navigation inside the view.
                            AndroidUtils.openUrl(asActivity(), webView.getUrl());
                        } catch (final Exception e)
                        {
                            // If opening fails, the user is offered a dialog. Only the positive
                            // button sends the caught exception to Crash.logException.
                            MaterialDialogUtils.createBuilder(getActivityContext())
                                    .content("There was an issue trying to open this url in a browser. \n\nYou can choose to submit the url to me for debugging")
                                    .negativeText("Dismiss")
                                    .positiveText("Submit")
                                    .onPositive((MaterialDialog dialog, DialogAction which) -> {
                                        Crash.logException(e);
                                    })
                                    .show();
                        }
                        break;
                }
                return false;
            }

            @Override
            public List<PopupMenuItem> provideMenuOptions()
            {
                List<PopupMenuItem> menuItems = new ArrayList<>();
                menuItems.add(new PopupMenuItem("Open In Browser"));
                return menuItems;
            }
        });

        webView.setListener(this, new AdvancedWebView.Listener()
        {
            @Override
            public void onPageError(int code, String description, String url)
            {

            }

            @Override
            public void onPageStarted(String url, Bitmap bitmap)
            {

            }

            @Override
            public void onPageFinished(String url)
            {

            }

            @Override
            public void onDownloadRequested(String url, String fileName, String mimeType, long length, String disposition, String userAgent)
            {

            }

            @Override
            public void a(String pageTitle)
            {
                // The subtitle is built from the web view's current title, cut with a limit of 50.
                // "..." is appended only when the title is longer than 50 characters, so a
                // 60-character title gets it and a 50-character one does not.
                toolbar.setSubtitle(StringUtils.truncate(WebViewActivity.this.webView.getTitle(), 50) + ((webView.getTitle().length() > 50) ? "..." : ""));
            }
        });

        // Loading comes after the listener is attached, so title updates for the first page reach
        // the toolbar.
        webView.loadUrl(getUrl());
    }

    @Override
    protected void onDestroy()
    {
        // The web view is released before the superclass destroys the activity.
        webView.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Finishes even when the web view has back history, unlike the back button.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause()
    {
        // The web view is paused before the superclass pauses, mirroring onResume, where it
        // resumes after the superclass.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        webView.onResume();
    }
}
