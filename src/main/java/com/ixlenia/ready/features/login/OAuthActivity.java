/*
 * Runs a login flow in a web view: on create it clears stored cookies, then loads the API's OAuth
 * URL, on Lollipop and later only after the asynchronous cookie removal calls back. When a page
 * starts loading with a URL containing code=, loading stops and that URL goes to authenticateOAuth
 * while a progress dialog shows. Success saves the authenticated user to preferences, sets
 * RESULT_OK and finishes; failure shows an error dialog instead. The pending request is held in a
 * CompositeDisposable that is disposed in onDestroy.
 */
package com.ixlenia.ready.features.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.CookieManager;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import com.ixlenia.ready.base.ReadyActivity;
import com.ixlenia.ready.data.JrawReadyRedditApi;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.utils.SafeUtils;

import im.delight.android.webview.AdvancedWebView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import timber.log.Timber;

public class OAuthActivity extends ReadyActivity implements HasToolbar {

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.webview) AdvancedWebView webview;

  /**
   * Holds the authentication subscription so onDestroy can dispose it and stop its callbacks from
   * reaching a destroyed activity.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  public static Intent newIntent(Context context) {
    return new Intent(context, OAuthActivity.class);
  }

  @Override
  public int getContentLayoutId() {
    return R.layout.activity_oauth;
  }

  @Override
  public Toolbar getToolbar() {
    return toolbar;
  }

  /**
   * Takes the Boolean only to fit the cookie-removal callback; the cast requires getRedditApi to
   * return a JrawReadyRedditApi.
   */
  private void loadOAuthUrl(Boolean value) {
    String url = ((JrawReadyRedditApi) getRedditApi()).getOAuthUrl();
    webview.loadUrl(url);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    //Clear login session cookies
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Loading from the callback makes the OAuth page start only after the cookies are gone.
      CookieManager.getInstance().removeAllCookies(value -> loadOAuthUrl(value));
    } else {
      CookieManager.getInstance().removeAllCookie();
      loadOAuthUrl(null);
    }

    webview.setListener(this, new AdvancedWebView.Listener() {
      @Override
      public void onPageError(int errorCode, String description, String failingUrl) {

      }

      @Override
      public void onPageStarted(String url, Bitmap favicon) {
        // The redirect carrying the authorization code is caught as it starts, and stopLoading
        // keeps the web view from loading that page.
        if (url.contains("code=")) {
          webview.stopLoading();

          final MaterialDialog dialog = MaterialDialogUtils.createBuilder(getActivityContext())
              .progress(true, 1)
              .content("Logging In...")
              .show();

          disposables.add((DisposableObserver<?>) getRedditApi().authenticateOAuth(url).subscribeWith(new DisposableObserver<Object>() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable t) {
              dialog.dismiss();
              MaterialDialog.Builder dialogBuilder = MaterialDialogUtils.createBuilder(getActivityContext())
                  .content("Error Logging In");
              MaterialDialogUtils.applyErrorStyle(getActivityContext(), dialogBuilder);
              dialogBuilder.show();
              Timber.v(t, "");
            }

            @Override
            public void onComplete() {
              webview.setVisibility(View.GONE);
              dialog.hide();
              // The user is saved before RESULT_OK is set and the activity finishes, so it is
              // stored by the time the caller gets the result.
              ReadyPrefs.setLastAuthenticatedUser(getActivityContext(), getRedditApi().getAuthenticatedUser());
              setResult(RESULT_OK);
              SafeUtils.finishSafely(OAuthActivity.this);
            }
          }));
        }
      }

      @Override
      public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

      }

      @Override
      public void onPageFinished(String url) {

      }

      @Override
      public void a(String s) {

      }
    });
  }

  @Override
  protected void onDestroy() {
    disposables.dispose();
    super.onDestroy();
  }
}
