/*
 * Creates a multireddit model by having a new instance copy a JRAW MultiReddit's fields through
 * the inherited setFieldsWithJrawObject.
 */
package com.ixlenia.ready.model.reddit.multireddit;

import net.dean.jraw.models.MultiReddit;

public class MultiredditComposite extends MultiredditForwarder{
    public static MultiredditComposite fromJraw(MultiReddit jrawMultiReddit){
        MultiredditComposite multireddit = new MultiredditComposite();
        multireddit.setFieldsWithJrawObject(jrawMultiReddit);
        return multireddit;
    }
}
