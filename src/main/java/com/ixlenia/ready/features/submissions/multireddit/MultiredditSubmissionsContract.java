/*
 * Extends the generic submission contract so a multireddit presenter exposes, and can replace, the
 * path container that selects which multireddit it pages.
 */
package com.ixlenia.ready.features.submissions.multireddit;

import com.ixlenia.ready.features.submissions.generic.SubmissionContract;

public interface MultiredditSubmissionsContract {

    // region Presenter
    interface Presenter<V extends View> extends SubmissionContract.Presenter<V> {

        // region Getters
        MultiredditPathContainer getPathContainer();
        /**
         * Implementations are expected to reload when the container differs from the current one.
         */
        void setPathContainer(MultiredditPathContainer pathContainer);
        // endregion

    }
    // endregion


    // region View
    interface View extends SubmissionContract.View {

    }
    // endregion

}
