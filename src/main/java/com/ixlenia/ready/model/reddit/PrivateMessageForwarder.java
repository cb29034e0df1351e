/*
 * Holds a private message's nested replies on top of the fields MessageComposite keeps.
 * setFieldsWithJrawObject fills the list from a JRAW message, and merge keeps whichever of two
 * reply lists is longer.
 */
package com.ixlenia.ready.model.reddit;

import com.ixlenia.ready.utils.JrawUtils;
import com.ixlenia.utils.SafeUtils;

import java.util.ArrayList;
import java.util.List;

import net.dean.jraw.models.PrivateMessage;

public abstract class PrivateMessageForwarder extends MessageComposite {
    private List<PrivateMessageComposite> replies;

    public List<PrivateMessageComposite> getReplies() {
        return replies;
    }

    public void merge(PrivateMessageForwarder other) {
        super.merge(other);

        // Ties go to other: with 3 replies here and 3 in other, other's list is taken, but with 2
        // in other this list stays.
        if(SafeUtils.size(other.getReplies()) >= SafeUtils.size(getReplies())) {
            setReplies(other.getReplies());
        }
    }

    public void setFieldsWithJrawObject(PrivateMessage jrawPrivateMessage) {
        super.setFieldsWithJrawObject(jrawPrivateMessage);

        List<PrivateMessage> jrawReplies = new ArrayList(JrawUtils.getReplies(jrawPrivateMessage));
        List<PrivateMessageComposite> nestedReplies = new ArrayList<>();

        for(PrivateMessage privateMessage : jrawReplies) {
            PrivateMessageComposite privateMessageComposite = PrivateMessageComposite.fromJrawPrivateMessage(privateMessage);
            // Each reply becomes a new PrivateMessageComposite flagged as nested, and the built
            // list replaces any earlier replies.
            privateMessageComposite.setNestedReply(true);
            nestedReplies.add(privateMessageComposite);
        }

        setReplies(nestedReplies);
    }

    public void setReplies(List<PrivateMessageComposite> replies) {
        this.replies = replies;
    }
}
