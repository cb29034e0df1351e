/*
 * Shows the remote debugging log as a list and lets the user turn debugging on and off from a
 * switch in the toolbar. The injected RemoteDebugger does the Firebase work. While debugging is
 * on, this fragment keeps a listener registered on it that turns each command into an end-aligned
 * item and each response into a start-aligned one. On view creation the debugger's stored history
 * is replayed with the same alignment, so the log survives the fragment being rebuilt. A notice
 * dialog appears on every view creation, and its Leave button closes the activity.
 */
package com.ixlenia.ready.features.debug.remotedebug;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixlenia.ready.R;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.base.ReadyFragment;
import com.ixlenia.ready.features.settings.ReadyPrefs;
import com.ixlenia.ready.other.materialdialog.MaterialDialogUtils;
import com.ixlenia.ready.utils.SnackbarUtils;
import com.ixlenia.ready.view.basiciconstringrecyclerview.RemoteDebuggerItem;
import com.ixlenia.ready.view.basiciconstringrecyclerview.RemoteDebuggerItemAdapter;
import com.ixlenia.ready.view.customviews.customtoolbar.CustomToolbar;
import com.ixlenia.ready.view.interfaces.HasToolbar;
import com.ixlenia.utils.AndroidUtils;
import com.ixlenia.utils.IntentUtils;
import com.ixlenia.utils.SafeUtils;

import java.util.List;

public class RemoteDebuggingFragment extends ReadyFragment {

    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    /**
     * Set by the members injector during onCreate; every other method assumes it is non-null.
     */
    protected RemoteDebugger debugger;
    private LinearLayoutManager layoutManager;
    private RemoteDebuggerItemAdapter adapter;
    /**
     * Created lazily by startDebugging and cleared by stopDebugging and onDestroy. It is kept so
     * the same instance can later be removed from the debugger.
     */
    private RemoteDebuggerListener listener;

    /**
     * The preference is written first and then read back, so starting or stopping follows the
     * stored value.
     */
    private void onToggleChanged(final Context context, CompoundButton compoundButton, boolean enabled) {
        // Update Ready prefs value
        ReadyPrefs.setRemoteDebuggingEnabled(context, enabled);

        if (ReadyPrefs.isRemoteDebuggingEnabled(getContext())) {
            startDebugging();
        } else {
            stopDebugging();
        }
    }

    private void addItem(RemoteDebuggerItem item) {
        adapter.addItem(item);
        // Scrolls to the newest item after each addition, including every replayed history item.
        recyclerView.smoothScrollToPosition(adapter.getItemCount()-1);
    }

    public static Fragment newInstance() {
        return new RemoteDebuggingFragment();
    }

    private void setupToolbar() {
        // Unless the activity is a HasToolbar whose toolbar is a CustomToolbar, no switch or title
        // handler is set up here.
        if (getActivity() instanceof HasToolbar == false) {
            return;
        }

        Toolbar toolbar = ((HasToolbar) getActivity()).getToolbar();

        if (toolbar instanceof CustomToolbar) {
            CustomToolbar customToolbar = (CustomToolbar) toolbar;
            SwitchCompat toggle = customToolbar.getToolbarSwitch();
            final Context context = getActivity();

            String debugID = ReadyPrefs.getRemoteDebuggingId(context);
            customToolbar.setSubtitle("ID: " + debugID);

            toggle.setVisibility(View.VISIBLE);
            // The switch is set from the connection state before its listener is attached, so this
            // setChecked does not call onToggleChanged. isConnected stays false until connect's
            // first read completes.
            toggle.setChecked(debugger.isConnected());
            toggle.setOnCheckedChangeListener((CompoundButton compoundButton, boolean enabled) -> {
                onToggleChanged(context, compoundButton, enabled);
            });

            // Tapping the title copies the ID to the clipboard and shows a snackbar whose action
            // opens an email containing the ID.
            customToolbar.setTitleClickedListener(new CustomToolbar.TitleClickedListener() {
                @Override
                public void onTitleClicked(String title, String subtitle) {
                    AndroidUtils.copyToClipboard(context, ReadyPrefs.getRemoteDebuggingId(getContext()));

                    SnackbarUtils.makeSnackbarForFragment(RemoteDebuggingFragment.this, "Remote Debugging ID Copied", Snackbar.LENGTH_LONG)
                            .setAction("Email", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(IntentUtils.createEmailIntent("contact@app.example", "Debug ID: " + ReadyPrefs.getRemoteDebuggingId(getContext())));
                                }
                            }).show();
                }
            });
        }
    }

    private void setupRecyclerView() {
        // Setup layout manager
        layoutManager = new LinearLayoutManager(getContext());

        // Setup list
        adapter = new RemoteDebuggerItemAdapter();

        // Setup RecyclerView
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void startDebugging() {
        // Reusing one listener instance across restarts keeps the debugger's listener set free of
        // duplicates.
        if (listener == null) {
            listener = new RemoteDebuggerListener() {
                @Override
                public void onPermissionDenied() {
                    RemoteDebuggerItem item = new RemoteDebuggerItem("Permission Denied");
                    item.setGravity(Gravity.END);
                    addItem(item);

                    debugger.disconnect();
                }

                @Override
                public void onCommand(String command) {
                    RemoteDebuggerItem item = new RemoteDebuggerItem(command);
                    item.setGravity(Gravity.END);
                    addItem(item);
                }

                @Override
                public void onResponse(String response) {
                    RemoteDebuggerItem item = new RemoteDebuggerItem(response);
                    item.setGravity(Gravity.START);
                    addItem(item);
                }
            };
        }

        debugger.addListener(listener);
        debugger.connect();
        ReadyPrefs.onRemoteDebuggingStarted(getContext());
        // This status item goes only to the adapter, not to the debugger's history, so it does not
        // reappear when the view is rebuilt.
        RemoteDebuggerItem item = new RemoteDebuggerItem("Remote Debugging Started");
        item.setGravity(Gravity.START);
        item.setIcon(R.drawable.ic_rss_feed_white_24dp);
        addItem(item);
    }

    private void stopDebugging() {
        // The listener is removed and nulled before disconnecting, so the next start creates a
        // fresh one.
        debugger.removeListener(listener);
        listener = null;
        debugger.disconnect();
        RemoteDebuggerItem item = new RemoteDebuggerItem("Remote Debugging Stopped");
        item.setGravity(Gravity.START);
        item.setIcon(R.drawable.ic_close_white_24dp);
        addItem(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView reads debugger.
        ReadyApplication.get(getActivity()).getAppComponent().inject(this);
    }

    @Override
    public void onDestroy() {
        // Only the listener is removed. The debugger is not disconnected, so its history can keep
        // growing and is replayed by the next view.
        if (listener != null) {
            debugger.removeListener(listener);
            listener = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_remote_debugging, container, false);
        ButterKnife.bind(this, rootView);

        setupToolbar();
        setupRecyclerView();

        // Replays every stored action, sending commands to the end side and responses to the start
        // side, the same as the live listener.
        List<RemoteDebuggerAction> actions = debugger.getActions();
        for (RemoteDebuggerAction action : actions) {
            if (action.getType() == RemoteDebuggerAction.Type.COMMAND) {
                RemoteDebuggerItem item = new RemoteDebuggerItem(action.getMessage());
                item.setGravity(Gravity.END);
                addItem(item);
            } else {
                RemoteDebuggerItem item = new RemoteDebuggerItem(action.getMessage());
                item.setGravity(Gravity.START);
                addItem(item);
            }

        }

        // This dialog appears on every view creation. Its negative button finishes the hosting
        // activity through SafeUtils.
        MaterialDialogUtils.createBuilder(getContext())
                .title("Remote Debugging")
                .iconRes(R.drawable.ic_bug_report_white_24dp)
                .titleColorRes(R.color.md_teal_700)
                .content("Remote debugging allows me to remotely read/edit any data you have stored with Ready. You should be able to see, albeit messily, any data that I read/edit. No guarantees, since this is a work in progress feature. If possible, you should also backup your Ready data in case something gets corrupted. Again, work in progress feature.")
                .positiveText("Okay")
                .positiveColorRes(R.color.md_teal_700)
                .negativeText("Leave").onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                SafeUtils.finishSafely(getActivity());
            }
        }).show();

        return rootView;
    }
}
