// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): marks a model class with its kind.
package net.dean.jraw.models.meta;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Model {
    enum Kind {
        COMMENT("t1"), ACCOUNT("t2"), LINK("t3"), MESSAGE("t4"), SUBREDDIT("t5"), AWARD("t6"), MORE("more"), LISTING("Listing"), MULTIREDDIT("LabeledMulti");

        private final String value;

        Kind(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
