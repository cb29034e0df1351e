/*
 * Treats a public contribution as votable exactly when it is not archived.
 */
package com.ixlenia.ready.model.reddit;

public abstract class PublicContributionComposite extends PublicContributionForwarder {
    public boolean isVotable() {
        return !isArchived();
    }
}
