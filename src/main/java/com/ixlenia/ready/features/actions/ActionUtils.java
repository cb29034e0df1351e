/*
 * Resolves an action class from its simple name. It returns one of the twelve action model classes
 * checked explicitly or, failing those, whatever Class.forName finds under the action model
 * package. Names are compared with each class's getSimpleName, so the match is exact and
 * case-sensitive, and a name that resolves nowhere yields null.
 */
package com.ixlenia.ready.features.actions;

import com.ixlenia.ready.features.actions.model.ContributionDeleteAction;
import com.ixlenia.ready.features.actions.model.ContributionReplyAction;
import com.ixlenia.ready.features.actions.model.ContributionSaveAction;
import com.ixlenia.ready.features.actions.model.ContributionUpdateAction;
import com.ixlenia.ready.features.actions.model.ContributionVoteAction;
import com.ixlenia.ready.features.actions.model.MessageReadAction;
import com.ixlenia.ready.features.actions.model.MessageSendAction;
import com.ixlenia.ready.features.actions.model.SubmissionHideAction;
import com.ixlenia.ready.features.actions.model.SubmissionMarkReadAction;
import com.ixlenia.ready.features.actions.model.SubmissionOpenCommentsAction;
import com.ixlenia.ready.features.actions.model.SubmissionOpenContentAction;
import com.ixlenia.ready.features.actions.model.SubredditSubscribeAction;

public class ActionUtils {
    /**
     * A null name throws NullPointerException at the first equals call, because the comparison is
     * made on the argument. Example: "MessageSendAction" returns MessageSendAction.class on the
     * twelfth check.
     */
    public static Class getActionClass(String actionClassSimpleName) {
        if (actionClassSimpleName.equals(SubmissionOpenCommentsAction.class.getSimpleName())) {
            return SubmissionOpenCommentsAction.class;
        } else if (actionClassSimpleName.equals(SubmissionOpenContentAction.class.getSimpleName())) {
            return SubmissionOpenContentAction.class;
        } else if (actionClassSimpleName.equals(SubmissionMarkReadAction.class.getSimpleName())) {
            return SubmissionMarkReadAction.class;
        } else if (actionClassSimpleName.equals(SubmissionHideAction.class.getSimpleName())) {
            return SubmissionHideAction.class;
        } else if (actionClassSimpleName.equals(ContributionVoteAction.class.getSimpleName())) {
            return ContributionVoteAction.class;
        } else if (actionClassSimpleName.equals(ContributionSaveAction.class.getSimpleName())) {
            return ContributionSaveAction.class;
        } else if (actionClassSimpleName.equals(ContributionDeleteAction.class.getSimpleName())) {
            return ContributionDeleteAction.class;
        } else if (actionClassSimpleName.equals(ContributionReplyAction.class.getSimpleName())) {
            return ContributionReplyAction.class;
        } else if (actionClassSimpleName.equals(ContributionUpdateAction.class.getSimpleName())) {
            return ContributionUpdateAction.class;
        } else if (actionClassSimpleName.equals(SubredditSubscribeAction.class.getSimpleName())) {
            return SubredditSubscribeAction.class;
        } else if (actionClassSimpleName.equals(MessageReadAction.class.getSimpleName())) {
            return MessageReadAction.class;
        } else if (actionClassSimpleName.equals(MessageSendAction.class.getSimpleName())) {
            return MessageSendAction.class;
        } else {
            // Example: "OtherAction" is tried as
            // com.ixlenia.ready.features.actions.model.OtherAction, and Class.forName also loads
            // and initializes the class when it is found.
            try {
                // Fall back to a reflective lookup in the action model package
                return Class.forName("com.ixlenia.ready.features.actions.model." + actionClassSimpleName);
            } catch (ClassNotFoundException e) {
                // Callers receive null instead of an exception, so they must check the result
                // before using it.
                return null;
            }
        }
    }
}
