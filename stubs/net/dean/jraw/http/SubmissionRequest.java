// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): what to fetch of a post's comment tree.
package net.dean.jraw.http;

import net.dean.jraw.models.CommentSort;

public final class SubmissionRequest {
    private final String id;
    private final CommentSort sort;
    private final Integer limit;
    private final Integer depth;
    private final String focus;
    private final Integer context;

    private SubmissionRequest(Builder builder) {
        this.id = builder.id;
        this.sort = builder.sort;
        this.limit = builder.limit;
        this.depth = builder.depth;
        this.focus = builder.focus;
        this.context = builder.context;
    }

    public String getId() {
        return id;
    }

    public CommentSort getSort() {
        return sort;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getDepth() {
        return depth;
    }

    public String getFocus() {
        return focus;
    }

    public Integer getContext() {
        return context;
    }

    /** Null values keep the site's defaults */
    public static final class Builder {
        private final String id;
        private CommentSort sort;
        private Integer limit;
        private Integer depth;
        private String focus;
        private Integer context;

        public Builder(String id) {
            this.id = id;
        }

        public Builder sort(CommentSort sort) {
            this.sort = sort;
            return this;
        }

        /** The most comments in the tree */
        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        /** The most levels of the tree */
        public Builder depth(Integer depth) {
            this.depth = depth;
            return this;
        }

        /** A comment id: the tree shows that comment's thread */
        public Builder focus(String focus) {
            this.focus = focus;
            return this;
        }

        /** Levels of parents shown above the focused comment */
        public Builder context(Integer context) {
            this.context = context;
            return this;
        }

        public SubmissionRequest build() {
            return new SubmissionRequest(this);
        }
    }
}
