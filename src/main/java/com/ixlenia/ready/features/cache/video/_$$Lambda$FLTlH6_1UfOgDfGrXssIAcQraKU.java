/*
 * Stateless Function that passes each String through ImgurUtils.gifvToMp4, so a stream can rewrite
 * its values before later steps.
 */
package com.ixlenia.ready.features.cache.video;

import com.ixlenia.ready.features.contentviewers.utils.contentdomainutils.ImgurUtils;

import io.reactivex.functions.Function;

public final class _$$Lambda$FLTlH6_1UfOgDfGrXssIAcQraKU implements Function {
    /**
     * The only instance; the private constructor prevents others.
     */
    public static final _$$Lambda$FLTlH6_1UfOgDfGrXssIAcQraKU INSTANCE = new _$$Lambda$FLTlH6_1UfOgDfGrXssIAcQraKU();

    private _$$Lambda$FLTlH6_1UfOgDfGrXssIAcQraKU() {
    }

    @Override
    public final Object apply(Object obj) {
        return ImgurUtils.gifvToMp4((String) obj);
    }
}
