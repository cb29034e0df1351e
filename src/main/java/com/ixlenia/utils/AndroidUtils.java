/*
 * Static helpers for Android app code: unit conversion using system display metrics, font loading
 * from assets, delayed posting, window and status bar flags, keyboard, fragment and permission
 * calls, connectivity and charging checks, and a device speed bucket derived from YearClass. The
 * only state is the cached speed class. Most methods take a Context, Activity, Fragment or View
 * and pass the call to a platform service.
 */
package com.ixlenia.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.ixlenia.model.DeviceSpeedClass;
import com.facebook.device.yearclass.YearClass;

public class AndroidUtils {

    /**
     * Uses the system resources' density, not an app Context. At densityDpi 480 the factor is 3,
     * so 90 px becomes 30 dp.
     */
    public static float pxToDp(float px){
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return px / (displayMetrics.densityDpi / 160f);
    }

    /**
     * The result truncates toward zero. At 420 dpi the factor is 2.625, so 10 dp gives 26.25,
     * which becomes 26 px.
     */
    public static int dpToPx(double dp){
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) (dp * (displayMetrics.densityDpi / 160f));
    }

    public static int getScreenWidth(Context context)
    {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Looks in the "fonts" asset directory first, then in the asset root, each time with and without a ".ttf" extension.
     * Returns null if no font could be loaded.
     */
    public static Typeface loadTypeface(Context context, String fontName) {
        Typeface result = null;

        // createFromAsset throws a RuntimeException when the asset is missing, so each later path
        // is tried only after the previous one fails. The last failure is swallowed.
        try {
            result = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
        } catch (RuntimeException e1) {
            try {
                result = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName + ".ttf");
            } catch (RuntimeException e2) {
                try {
                    result = Typeface.createFromAsset(context.getAssets(), fontName);
                } catch (RuntimeException e3) {
                    try {
                        result = Typeface.createFromAsset(context.getAssets(), fontName + ".ttf");
                    } catch (RuntimeException e4) {

                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds a multi-line block from os.version, the build increment, the release name with its
     * SDK level, the device, and the model with its product. Each line ends in a newline.
     */
    public static String getDeviceInfo()
    {
        String results = "Device Info:\n";
        String version = System.getProperty("os.version");
        results += "OS Version: " + version;
        results += "("+ Build.VERSION.INCREMENTAL + ")\n";
        results += "OS API Level: " + Build.VERSION.RELEASE + "("+Build.VERSION.SDK_INT+")\n";
        results += "Device: " + Build.DEVICE+ "\n";
        results += "Model (Product): " + Build.MODEL + " (" + Build.PRODUCT + ")\n";

        return results;
    }

    /**
     * A Handler created with no arguments binds to the calling thread's Looper, so this must run
     * on a thread that has one.
     */
    public static void postDelayed(int delay, Runnable runnable)
    {
        AndroidUtils.postDelayed(delay, new Handler(), runnable);
    }

    /**
     * The delay is in milliseconds and runs on the handler's own thread.
     */
    public static void postDelayed(int delay, Handler handler, Runnable runnable)
    {
        handler.postDelayed(runnable, delay);
    }

    public static void postDelayedOnMainThread(int delay, Runnable runnable)
    {
        // Always targets the main looper, so it can be called from any thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public static void makeStatusBarTransparent(Activity activity)
    {
        // Status bar coloring needs Lollipop (API 21); earlier versions are left unchanged.
        // Clearing the translucent flag and enabling draws-system-bar-backgrounds lets the
        // transparent color show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(android.R.color.transparent));
        }
    }

    /**
     * A null activity is ignored.
     */
    public static void setWindowStatusBarColor(Activity activity, int color) {
        if(activity == null) return;
        
        Window window = activity.getWindow();
        setStatusBarColor(window, color);
    }

    public static void setStatusBarColor(Window window, int color) {
        if(window == null) return;

        // Below API 21 the call returns without doing anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    public static void setKeepScreenOn(Activity activity, boolean keepScreenOn)
    {
        if(keepScreenOn)
        {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }else{
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void cancelNotification(Context c, int notificationId) {
        String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager nMgr = (NotificationManager) c.getSystemService(ns);
        nMgr.cancel(notificationId);
    }

    /**
     * The VIBRATE permission must be declared in the manifest; the annotation only silences the
     * lint check.
     */
    @SuppressWarnings("MissingPermission")
    public static void vibrate(Context context, long milliseconds) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(milliseconds);
    }

    public static void setAdjustResize(Fragment fragment) {
        // The fragment must be attached, because getActivity supplies the window.
        fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode){
        // The result arrives in the fragment's onRequestPermissionsResult with the same
        // requestCode.
        fragment.requestPermissions(new String[]{permission}, requestCode);
    }

    /**
     * Replace removes the fragments already in the container. commit schedules the transaction
     * rather than running it at once.
     */
    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, int layoutId) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        transaction.replace(layoutId, fragment);
        transaction.commit();
    }

    public static void addFragment(AppCompatActivity activity, Fragment fragment, int layoutId) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        transaction.add(layoutId, fragment);
        transaction.commit();
    }

    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // showSoftInput is only tried after requestFocus succeeds, because the or short-circuits.
        if (!view.requestFocus() || !inputMethodManager.showSoftInput(view, 0)) {
            // Fall back to toggling the keyboard
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token, so nothing is hidden.
        if(activity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    public static void openUrl(final Context context, String url)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(browserIntent);
    }

    public static boolean hasNetworkConnection(Context context) {
        // Only Wi-Fi and mobile network types are checked.
        return isWifiConnected(context) || isMobileConnected(context);
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Fragment fragment, String permission) {
        return ContextCompat.checkSelfPermission(fragment.getActivity(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static int getActivityTheme(Activity activity) {
        try {
            PackageManager pm = activity.getPackageManager();
            ActivityInfo ai = pm.getActivityInfo(activity.getComponentName(), 0);
            // Returns the theme resource id declared for this activity component, or -1 when the
            // lookup throws.
            return ai.theme;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Divides by scaledDensity, which includes the user's font scale, so the result differs from
     * pxToDp when text is enlarged.
     */
    public static double pxToSp(double px){
        float scaledDensity = Resources.getSystem().getDisplayMetrics().scaledDensity;
        double pixelToScaledPixels = px / scaledDensity;
        return pixelToScaledPixels;
    }

    public static boolean isFirebaseTestLab(Context context)
    {
        if(context == null) return false;

        try
        {
            // Only the exact string "true" counts. A missing setting, or an error while reading
            // it, yields false.
            String testLabSetting = Settings.System.getString(context.getContentResolver(), "firebase.test.lab");
            return "true".equals(testLabSetting);
        }
        catch(Exception e)
        {
            return false;
        }
    }

    public static void copyToClipboard(Context context, String text)
    {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copies the text as plain text with a fixed clip label.
        android.content.ClipData clip = android.content.ClipData.newPlainText("None", text);
        clipboard.setPrimaryClip(clip);
    }

    public static boolean isWifiConnected(Context context)
    {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null when the device has no network of this type, which counts as
        // not connected.
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isMobileConnected(Context context)
    {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isCharging(Context context)
    {
        // Registering a null receiver for the sticky battery broadcast returns its last intent
        // without subscribing. A missing extra becomes -1, which matches no plug type.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isCharging = plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB;
        // The wireless constant exists from API 17, which is the first level above JELLY_BEAN.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            isCharging = isCharging || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;
        }
        return isCharging;
    }

    public static int getStatusBarHeight(Context c) {
        int result = 0;
        // Looks up the framework dimen by name. Zero is returned when no such resource exists.
        int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = c.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Cached for the life of the process, so only the first call's context is used.
     */
    private static DeviceSpeedClass deviceSpeedClass;
    public static DeviceSpeedClass getDeviceSpeedClass(Context context) {
        if(deviceSpeedClass == null) {
            // YearClass -1 maps to UNKNOWN, 2015 and later to HIGH_END, 2013 and earlier to
            // LOW_END, and 2014 to MID_END.
            int yearClass = YearClass.get(context);
            if (yearClass == -1) {
                deviceSpeedClass = DeviceSpeedClass.UNKNOWN;
            } else if (yearClass >= 2015) {
                deviceSpeedClass = DeviceSpeedClass.HIGH_END;
            } else if (yearClass <= 2013) {
                deviceSpeedClass = DeviceSpeedClass.LOW_END;
            } else {
                deviceSpeedClass = DeviceSpeedClass.MID_END;
            }
        }

        return deviceSpeedClass;
    }

    public static boolean isActivityDestroyed(Context context) {
        if(context == null) return true;
        // A context that is not an Activity is reported as not destroyed. Before API 17 Activity
        // has no isDestroyed, so false is returned there too.
        if(context instanceof Activity == false) return false;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) return false;

        Activity activity = (Activity) context;
        return activity.isDestroyed();
    }

    public static Activity getActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity appears. Returns null once the chain
        // reaches a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }
        return null;
    }
}
