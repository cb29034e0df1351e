/*
 * Creates a multireddit member subreddit model by filling a new instance from a JRAW
 * MultiSubreddit through the inherited setFieldsWithJrawObject.
 */
package com.ixlenia.ready.model.reddit.multireddit;

import net.dean.jraw.models.MultiSubreddit;

public class MultiSubredditComposite extends MultiSubredditForwarder{
    public static MultiSubredditComposite fromJraw(MultiSubreddit jrawMultiSubreddit){
        MultiSubredditComposite multiSubredditForwarder = new MultiSubredditComposite();
        multiSubredditForwarder.setFieldsWithJrawObject(jrawMultiSubreddit);
        return multiSubredditForwarder;
    }
}
