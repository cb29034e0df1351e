/*
 * Checks two RxJava transformers from RxAndroidUtils, with the io scheduler swapped for trampoline
 * before each test and all plugin hooks reset after it.
 */
package com.ixlenia.utils;

import static org.junit.Assert.assertEquals;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RxAndroidUtilsTest {

    @Before
    public void runIoInline() {
        // Trampoline runs work on the calling thread, so any io scheduling in the transformers
        // completes inside test().
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    @Test
    public void emptyOnErrorTurnsAnErrorIntoCompletion() {
        TestObserver<Object> observer = Observable.error(new IllegalStateException())
                .compose(RxAndroidUtils.emptyOnErrorObservable())
                .test();
        // The error is swallowed: the stream simply completes.
        observer.assertNoErrors().assertComplete();
    }

    @Test
    public void loggingTransformerDeliversValuesAndErrorsOnTheMainThread() {
        TestObserver<Integer> values = Observable.just(1, 2)
                .compose(RxAndroidUtils.<Integer>logErrorsObservable())
                .test();
        TestObserver<Integer> errors = Observable.<Integer>error(new IllegalStateException())
                .compose(RxAndroidUtils.<Integer>logErrorsObservable())
                .test();
        // Nothing has arrived yet, because delivery is queued on the main looper.
        values.assertNoValues();
        // Runs the queued main-thread tasks, delivering both values, the completion and the other
        // stream's error.
        ShadowLooper.idleMainLooper();
        List<Integer> received = values.values();
        assertEquals(2, received.size());
        values.assertComplete();
        errors.assertError(IllegalStateException.class);
    }
}
