/*
 * Shows one inbox tab as a paginated list, keeping its where value as a string in the fragment
 * arguments. The adapter and presenter are each built on first request and then reused, and the
 * inherited paginator code reaches them through getAdapter and getPresenter. In the MESSAGES tab,
 * each private message is followed in the list by its replies. The Sort menu entry is removed, and
 * the toolbar subtitle shows the current where value unless the hosting activity turns it off.
 */
package com.ixlenia.ready.features.inbox;

import android.os.Bundle;

import com.ixlenia.ready.adapter.adapterdelegates.AbsDelegationAdapter;
import com.ixlenia.ready.application.ReadyApplication;
import com.ixlenia.ready.features.jraw.PaginatorContract;
import com.ixlenia.ready.features.jraw.PaginatorFragment;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;
import com.ixlenia.ready.model.reddit.MessageComposite;
import com.ixlenia.ready.model.reddit.PrivateMessageComposite;
import com.ixlenia.ready.view.customviews.materiallistpopupwindow.PopupMenuItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InboxFragment extends PaginatorFragment implements InboxContract.View {

    // HELPERS

    private String getWhereValueArgument() {
        return getArguments().getString("bundle_key_where_value");
    }

    // Static

    public static InboxFragment newInstance(InboxPaginatorWhereValues inboxPaginatorWhereValues) {
        InboxFragment fragment = new InboxFragment();

        Bundle args = new Bundle();
        // Stored as a string and converted back with fromValue, both in insertNativeAds and when
        // the presenter is built.
        args.putString("bundle_key_where_value", inboxPaginatorWhereValues.getValue());

        fragment.setArguments(args);

        return fragment;
    }

    private InboxAdapter adapter;
    private InboxContract.Presenter presenter;
    private boolean subtitleEnabled = true;


    @Override
    public List insertNativeAds(List commentsAndMessages) {
        List<Object> dataList = super.insertNativeAds(commentsAndMessages);
        List<Object> composites = new ArrayList<>();

        InboxPaginatorWhereValues whereValue = InboxPaginatorWhereValues.fromValue(getWhereValueArgument());
        // Only the MESSAGES tab flattens threads: a list of A with replies r1 and r2, then B,
        // becomes A, r1, r2, B. A MessageComposite that is not a private message adds nothing
        // after itself, and other tabs get the list unchanged.
        if (whereValue == InboxPaginatorWhereValues.MESSAGES) {
            for (Object dataObject : dataList) {
                composites.add(dataObject);
                if (dataObject instanceof MessageComposite) {
                    List<Object> messageCompositesAndReplies = new ArrayList<>();
                    MessageComposite messageComposite = (MessageComposite)dataObject;
                    if (messageComposite instanceof PrivateMessageComposite) {
                        PrivateMessageComposite privateMessageComposite = (PrivateMessageComposite)messageComposite;
                        messageCompositesAndReplies.addAll(privateMessageComposite.getReplies());
                    }
                    composites.addAll(messageCompositesAndReplies);
                }
            }
        } else {
            composites.addAll(dataList);
        }
        return composites;
    }

    public void setSubtitleEnabled(boolean subtitleEnabled) {
        this.subtitleEnabled = subtitleEnabled;
    }

    public InboxAdapter getInboxAdapter() {
        if (adapter == null) {
            adapter = new InboxAdapter(getActivity());
        }
        return adapter;
    }

    public InboxContract.Presenter getInboxPresenter() {
        if(presenter == null) {
            // Built once. When the arguments carry no where value, none is set, and the
            // presenter's query falls back to INBOX.
            presenter = new InboxPresenter<InboxContract.View>(this.sqliteOpenHelper, this.getRedditApi(), this.redditPaginatorDataRepository);
            if (getWhereValueArgument() != null) {
                presenter.setWhereValue(InboxPaginatorWhereValues.fromValue(getWhereValueArgument()));
            }
            // The view is attached here, so even the first caller gets a presenter already bound
            // to this fragment.
            presenter.attachView(this);
            hideProgress();
        }
        return (InboxContract.Presenter)presenter;
    }


    // <PaginatorFragment>

    @Override
    public AbsDelegationAdapter getAdapter() {
        return getInboxAdapter();
    }

    @Override
    public PaginatorContract.Presenter getPresenter() {
        return getInboxPresenter();
    }

    // <PaginatorFragment/>


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReadyApplication.getAppComponent(getActivity()).inject(this);
        setPrecacheEnabled(false);
    }


    @Override
    public List<PopupMenuItem> provideMenuOptions() {
        // Copied, so removing entries leaves the parent's list untouched. The iterator's remove
        // avoids a ConcurrentModificationException during the scan, and the match is exact and
        // case-sensitive on the text Sort.
        List<PopupMenuItem> menuOptions = new ArrayList<>(super.provideMenuOptions());

        Iterator<PopupMenuItem> i = menuOptions.iterator();
        while (i.hasNext()) {
            PopupMenuItem popupMenuItem = i.next();
            if (popupMenuItem.getString().equals("Sort")) {
                i.remove();
            }
        }

        return menuOptions;
    }

    @Override
    public String provideToolbarTitle() {
        return "Inbox";
    }

    @Override
    public String provideToolbarSubtitle() {
        if (!subtitleEnabled) {
            return "";
        }
        // Never null, because the presenter's getQuery fills in INBOX whenever no value is set;
        // the value's string is upper-cased for display.
        InboxPaginatorWhereValues value = getInboxPresenter().getWhereValue();
        return value.getValue().toUpperCase();
    }
}
