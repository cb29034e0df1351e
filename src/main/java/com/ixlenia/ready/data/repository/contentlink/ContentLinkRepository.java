/*
 * Keeps ContentLink objects in an in-memory set in front of the SQLite helper. Reads go through
 * getContentLink, which tries the set first and falls back to the database. Each link loaded from
 * disk is added to the set, so later reads for that URL are answered from memory. Deletion clears
 * the memory entry when the returned Observable is subscribed, while saving writes only to the
 * database and leaves the set untouched.
 */
package com.ixlenia.ready.data.repository.contentlink;

import android.content.SharedPreferences;

import com.ixlenia.ready.database.ReadySQLiteOpenHelper;
import com.ixlenia.ready.features.contentviewers.model.ContentLink;
import com.ixlenia.utils.CollectionsUtils;
import com.ixlenia.utils.RxAndroidUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import timber.log.Timber;

public class ContentLinkRepository {
    private SharedPreferences prefs;
    private ReadySQLiteOpenHelper readySQLiteOpenHelper;
    /**
     * Memory cache whose entries are matched by URL rather than by equals; addContentLink keeps
     * one entry per URL.
     */
    private Set<ContentLink> allContentLinks;

    public ContentLinkRepository(ReadySQLiteOpenHelper helper, SharedPreferences prefs) {
        readySQLiteOpenHelper = helper;
        this.prefs = prefs;
        allContentLinks = new HashSet<>();
    }

    public void addContentLink(ContentLink contentLink) {
        // Drops any entry with the same URL first, so a reloaded link replaces a stale copy
        // instead of sitting beside it in the set.
        removeContentLink(contentLink);
        allContentLinks.add(contentLink);
    }

    public Observable deleteContentLink(final ContentLink contentLink) {
        // The memory entry is removed as soon as the Observable is subscribed, before the database
        // delete runs; if the caller never subscribes, nothing is removed from either place.
        return readySQLiteOpenHelper.deleteContentLinkAsync(contentLink.getUrl()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                removeContentLink(contentLink);
            }
        });
    }

    public Observable<ContentLink> getContentLink(final String url) {
        // The memory lookup runs now, when this method is called, not at subscription, so a link
        // cached between this call and subscribing is not seen.
        Observable<ContentLink> memory = getContentLinkMemory(url);
        memory = memory.compose(RxAndroidUtils.<ContentLink>emptyOnErrorObservable());

        Observable<ContentLink> disk = getContentLinkDisk(url);
        // concat subscribes to disk only after memory completes, and take(1) stops at the first
        // link, so the database is read only on a memory miss.
        return Observable.concat(memory, disk).take(1L);
    }

    public Observable<ContentLink> getContentLinkDisk(final String url) {
        return readySQLiteOpenHelper.loadContentLink(url).doOnNext(new Consumer<ContentLink>() {
            @Override
            public void accept(ContentLink contentLink) throws Exception {
                Timber.d("ContentLink: " + url + " loaded from DISK");
                // Caches the loaded link so the next getContentLink for this URL is answered from
                // memory.
                addContentLink(contentLink);
            }
        });
    }

    public Observable<ContentLink> getContentLinkMemory(final String url) {
        if (CollectionsUtils.isNullOrEmpty(allContentLinks)) return Observable.empty();
        ContentLink memoryResult = null;

        for (ContentLink contentLink: allContentLinks) {
            if (contentLink.getUrl().equals(url)) {
                memoryResult = contentLink;
                break;
            }
        }

        if (memoryResult == null) return Observable.empty();

        return Observable.just(memoryResult).doOnNext(new Consumer<ContentLink>() {
            @Override
            public void accept(ContentLink contentLink) throws Exception {
                Timber.d("ContentLink: " + url + " loaded from MEMORY");
            }
        });
    }

    public void removeContentLink(ContentLink link) {
        // Removing through the iterator lets entries be dropped during the loop without a
        // ConcurrentModificationException; every entry with a matching URL goes, not just the
        // first.
        Iterator<ContentLink> iterator = allContentLinks.iterator();
        ContentLink next;

        while (iterator.hasNext()) {
            next = iterator.next();

            if (next.getUrl().equals(link.getUrl())) {
                iterator.remove();
            }
        }
    }

    public Observable saveContentLink(ContentLink contentLink) {
        return readySQLiteOpenHelper.saveContentLinkAsync(contentLink);
    }
}
