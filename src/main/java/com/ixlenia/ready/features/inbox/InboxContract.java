/*
 * Inbox form of the paginator contract: the view adds nothing, and the presenter adds reading and
 * setting the inbox where value used by its query.
 */
package com.ixlenia.ready.features.inbox;

import com.ixlenia.ready.features.jraw.PaginatorContract;
import com.ixlenia.ready.model.reddit.InboxPaginatorWhereValues;

public interface InboxContract {

    interface View extends PaginatorContract.View {

    }

    interface Presenter<V extends View> extends PaginatorContract.Presenter<V> {

        InboxPaginatorWhereValues getWhereValue();
        void setWhereValue(InboxPaginatorWhereValues whereValue);
    }
}
