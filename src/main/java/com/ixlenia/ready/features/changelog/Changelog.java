/*
 * Builds the list of release notes a user has not yet seen, from the version code passed in as the
 * last one viewed. One static method walks a chain of nested threshold checks that starts at the
 * newest release and moves toward older ones. Each block it enters builds one item list, wraps it
 * in a Release with a version code, a version name and, for most releases, a calendar, and appends
 * that Release. A block runs only if every check around it passed, so the walk ends at the first
 * threshold the input does not fall below. No state survives between calls, and each call builds
 * and returns new objects.
 */
package com.ixlenia.ready.features.changelog;

import com.ixlenia.model.CorrectlyIndexedCalendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and no instance state. Its only member is the static getReleases, which keeps
 * every release note as literal data inside one method body, so adding or editing a release means
 * changing that body and nothing else in this type.
 */
public class Changelog {

    /**
     * Returns every release newer than the given version code, newest first.
     */
    public static List<Release> getReleases(int lastViewedChangelogIcicle) {
        // Starts empty and is returned unchanged when the first check fails. An input of 84 or
        // more therefore yields an empty list rather than null, and a caller can use isEmpty() to
        // tell that there is nothing newer to show.
        List<Release> releases = new ArrayList<>();

        // Outermost gate for the newest release, and every other check sits inside it. The
        // comparison is strict, so an input equal to 84 means that release was already viewed and
        // nothing is added. For example, an input of 83 passes here, fails the next check against
        // 82, and returns a list with exactly one release.
        if (lastViewedChangelogIcicle < 84) {
            // Every release follows the same pattern: create a list, add items in the order they
            // should appear, then pass the list to a Release. The variable name is reused by every
            // block below, but each block points it at a new list before adding anything.
            List<ChangelogItem> items = new ArrayList<>();
            // The single-argument constructor takes only the text, so the item's type is whatever
            // that constructor assigns. Later entries pass a ChangelogItem.Type first when a
            // category is wanted, and both forms can appear in the same list.
            items.add(new ChangelogItem("Added some stuff to prepare for 3.0 update"));
            items.add(new ChangelogItem("Fixed crash issue for some YouTube videos"));
            items.add(new ChangelogItem("Fixed crash issue on enter/exit app"));
            items.add(new ChangelogItem("Fixed crash when trying to preview some comments/selfposts"));
            // Arguments are version code, version name, item list and a calendar built from three
            // integers. The code matches the threshold of the enclosing check, so passing this
            // release's own code back in as the input leaves it out, because 84 < 84 is false.
            releases.add(new Release(84, "2.5.0", items, new CorrectlyIndexedCalendar(2019, 8, 27)));

            // Reached only when the input is below 84. Because no release sits between 84 and 82,
            // the inputs 82 and 83 behave the same: both fail here and stop with one release. An
            // input of 81 passes and moves on to the next check.
            if (lastViewedChangelogIcicle < 82) {
                // A new list object is assigned instead of clearing the old one. The Release added
                // just above therefore keeps the list it was given, and the adds that follow
                // cannot change what that release holds.
                items = new ArrayList<>();
                items.add(new ChangelogItem("Added ability for comments to be collapsed at top level by default"));
                items.add(new ChangelogItem("Added ability to set what happens when you press back button at the main feed"));
                items.add(new ChangelogItem("Removed Google Amp Link handling"));
                items.add(new ChangelogItem("Fixed Imgur images not loading in some rare scenarios"));
                // Here only the last item names a Type. The other four in the same list use the
                // text-only constructor, so one release can hold items built by both forms.
                items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Rudimentary fix to bug where drawer items sometimes does not show up."));
                // Appending keeps newer releases at the front, because a newer block always runs
                // and adds before the older block nested inside it. With an input of 81 the result
                // at this point is release 84 followed by release 82.
                releases.add(new Release(82, "2.4.1", items, new CorrectlyIndexedCalendar(2019, 6, 29)));

                // Inputs of 80 and below continue. An input of 81 fails here, so the walk ends
                // with the two releases already added.
                if (lastViewedChangelogIcicle < 81) {
                    items = new ArrayList<>();
                    items.add(new ChangelogItem("Added support for Reddit's inline spoiler system"));
                    items.add(new ChangelogItem("Fixed VReddit Videos not having audio option"));
                    items.add(new ChangelogItem("Fixed downloading VReddit Videos. If there is audio, it has to be downloaded as a standalone file (sorry that is how VReddit works)"));
                    // The embedded double quotes are escaped with backslashes so the whole message
                    // stays one string literal. Long messages are kept as single items and are not
                    // split into several entries.
                    items.add(new ChangelogItem("Fixed bug where the message asking if you want to subscribe to /r/ReadyReddit had mixed up buttons so those who said \"Subscribe\" were not subscribed and those that said \"Never Remind\" were subscribed. All current subscribers will be getting a message in app notifying them of this bug with a button to unsubscribe. Sorry about that."));
                    // Third release appended. Its version name moves down in step with its code,
                    // but only the integer code takes part in any comparison; the name is carried
                    // as text.
                    releases.add(new Release(81, "2.4.0", items, new CorrectlyIndexedCalendar(2019, 5, 29)));

                    // An input of exactly 80 fails here and returns three releases, 84, 82 and 81.
                    // An input of 79 passes and adds release 80 as the fourth entry.
                    if (lastViewedChangelogIcicle < 80) {
                        items = new ArrayList<>();
                        items.add(new ChangelogItem("Added support for two factor authentication enabled accounts"));
                        // Type.CHANGED sets this item apart from the text-only item above it. How
                        // each type is shown is decided by whatever reads the item, not by this
                        // method.
                        items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Made Navy theme slightly bluer"));
                        items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Changed message notification icon"));
                        items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed some albums not working or crashing the app"));
                        // For an input of 79 the list now ends here with four entries, since the
                        // next check, 79 < 79, is false.
                        releases.add(new Release(80, "2.3.1", items, new CorrectlyIndexedCalendar(2019, 5, 1)));

                        // The threshold equals the code of the release created inside, as in every
                        // block that follows this pattern. A threshold above the code would show
                        // the release again after its own code is passed in. A threshold below it
                        // would drop the release for an input just under its code, for example
                        // dropping release 79 when 78 is passed.
                        if (lastViewedChangelogIcicle < 79) {
                            items = new ArrayList<>();
                            // Every item in this release passes its Type explicitly, unlike the
                            // mostly text-only items in the newer releases above.
                            items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Added floating card layout"));
                            items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Old Full Height Card and Cropped Card layouts is now Wide Cards. Option to crop height of content in now in settings"));
                            items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Tweaked List to Content transition animation"));
                            items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Fixed sort timing not working for searches"));
                            items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed issue where Subreddits wont show up in drawer if upgraded to Android 9 while keeping old data"));
                            // With an input of 78, the walk adds this release as the fifth entry
                            // and then stops at the next check, because 78 < 78 is false.
                            releases.add(new Release(79, "2.3.0", items, new CorrectlyIndexedCalendar(2019, 2, 25)));

                            // An input of 77 enters here, adds release 78 as the sixth entry, and
                            // then fails 77 < 77, so the list it returns has six releases.
                            if (lastViewedChangelogIcicle < 78) {
                                items = new ArrayList<>();
                                items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Changed List and Compact List Submission Layouts to use shorthand for score, comment count, and age. You can enable for Card Layouts as well in Settings."));
                                items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Darkened some of the yellow tint colors"));
                                // This release has only two items. Item lists are not fixed in
                                // size: they range from one entry in several releases to
                                // thirty-one in the largest.
                                releases.add(new Release(78, "2.2.1", items, new CorrectlyIndexedCalendar(2019, 2, 12)));

                                // Inputs of 76 and below continue. An input of 76 adds release 77
                                // here and then stops at the 76 check, giving seven releases.
                                if (lastViewedChangelogIcicle < 77) {
                                    items = new ArrayList<>();
                                    // Item text is stored as written, including the settings path
                                    // built with a greater-than sign. Nothing in this method
                                    // splits, parses or formats the text.
                                    items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Added notification that shows up after you have not used Ready for a while that lets you clear cached Reddit data and pause background tasks such as prefetching and checking inbox. It is also an option in Settings > Misc"));
                                    items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Added option to show thumbnail above title"));
                                    items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Added option to view a comment's parent comment"));
                                    items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Added option to set amount of comments to query for preview"));
                                    items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed sidebar padding issue on devices with notches"));
                                    items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Crash fixes"));
                                    // The two FIXED items come last because of the order of the
                                    // add calls. Nothing in this method sorts items by type, so
                                    // reordering the add calls changes the order a reader of the
                                    // list sees.
                                    releases.add(new Release(77, "2.2.0", items, new CorrectlyIndexedCalendar(2019, 2, 5)));

                                    // An input of 75 enters, appends release 76 as the eighth
                                    // entry, and stops at the next check.
                                    if (lastViewedChangelogIcicle < 76) {
                                        items = new ArrayList<>();
                                        // This release mixes one typed CHANGED item, three
                                        // text-only items and one typed FIXED item. The three
                                        // middle items get whatever type the text-only constructor
                                        // gives.
                                        items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Improved Cropped Card layout transition animation"));
                                        items.add(new ChangelogItem("Fixed subscribed subreddits sometimes not synced upon logging in"));
                                        items.add(new ChangelogItem("Fixed reload data prompt showing when it shouldn't"));
                                        items.add(new ChangelogItem("Fixed video seekbar sometimes starting at non-zero position"));
                                        items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Crash fixes"));
                                        // After this add, inputs of 75 end with eight releases.
                                        // Any lower input keeps going and collects every older
                                        // release whose threshold it falls below.
                                        releases.add(new Release(76, "2.1.6", items, new CorrectlyIndexedCalendar(2019, 1, 23)));

                                        // An input of 74 enters here, adds release 75 as the ninth
                                        // entry, and then ends because 74 < 74 is false.
                                        if (lastViewedChangelogIcicle < 75) {
                                            items = new ArrayList<>();
                                            items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Improved video controls when in expanded view"));
                                            items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "If showing cached comments, show how old they are"));
                                            items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Tweaked reload old data prompt"));
                                            items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Minor visual tweaks"));
                                            items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Crash fixes"));
                                            releases.add(new Release(75, "2.1.5", items, new CorrectlyIndexedCalendar(2019, 1, 20)));

                                            // Release 74 holds a single item. A one-element list
                                            // goes through the same Release constructor as the
                                            // longer ones, and nothing here requires a minimum
                                            // number of items.
                                            if (lastViewedChangelogIcicle < 74) {
                                                items = new ArrayList<>();
                                                items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed issue where some image/gif urls won't load on devices with Android 9+"));
                                                releases.add(new Release(74, "2.1.4", items, new CorrectlyIndexedCalendar(2019, 1, 11)));

                                                // An input of 72 reaches this block, adds release 73
                                                // as the eleventh entry, and then fails 72 < 72, so
                                                // eleven releases are returned.
                                                if (lastViewedChangelogIcicle < 73) {
                                                    items = new ArrayList<>();
                                                    items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Crash Fixes"));
                                                    releases.add(new Release(73, "2.1.3", items, new CorrectlyIndexedCalendar(2019, 1, 8)));

                                                    // An input of 71 enters, appends release 72 as the
                                                    // twelfth entry, and ends. An input of 70 continues
                                                    // one block further.
                                                    if (lastViewedChangelogIcicle < 72) {
                                                        items = new ArrayList<>();
                                                        items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed error when prefetching more than 1 page of data"));
                                                        items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed link clickable area sometimes extending past end of text"));
                                                        items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed issue with some Multireddits not showing up"));
                                                        items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed save icon sometime still shown when not logged in"));
                                                        items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed issue with tap target tip"));
                                                        // MISC is a further Type used alongside ADDED,
                                                        // CHANGED and FIXED. Here five FIXED items come
                                                        // before one MISC item, again in plain add order.
                                                        items.add(new ChangelogItem(ChangelogItem.Type.MISC, "Minor tweaks and fixes"));
                                                        releases.add(new Release(72, "2.1.2", items, new CorrectlyIndexedCalendar(2019, 1, 5)));

                                                        // An input of 70 passes here (70 < 71) and adds
                                                        // release 71 as the thirteenth entry before stopping
                                                        // at the next check.
                                                        if (lastViewedChangelogIcicle < 71) {
                                                            items = new ArrayList<>();
                                                            items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed compatibility issue with devices with notches"));
                                                            releases.add(new Release(71, "2.1.1", items, new CorrectlyIndexedCalendar(2019, 1, 2)));

                                                            // An input of exactly 70 fails here, so release 70
                                                            // is left out and thirteen releases come back.
                                                            // Inputs of 69 and below enter this block.
                                                            if (lastViewedChangelogIcicle < 70) {
                                                                items = new ArrayList<>();
                                                                // Besides the type and full text, this call passes a
                                                                // shorter label and the flag true. The next item
                                                                // uses the same label and flag without a type. What
                                                                // the label and flag control is decided inside
                                                                // ChangelogItem and the code that reads it.
                                                                items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "New redesign with Material Design 2.0", "Material Design 2.0", true));
                                                                items.add(new ChangelogItem("Added font options", "Font Options", true));
                                                                items.add(new ChangelogItem("Added convenient refresh data popup when you return to app after not using it for a while"));
                                                                items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Added more stringent content filters to comply with Google Play Policy. You will want to login for optimal Ready experience."));
                                                                items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Fixed issue with some gifs loaded as images"));
                                                                items.add(new ChangelogItem("Fixed some crashes"));
                                                                items.add(new ChangelogItem(ChangelogItem.Type.MISC, "Other tweaks, fixes, and optimizations"));
                                                                // Fourteenth release appended. Any input from 63
                                                                // through 69 ends with this release as the last
                                                                // element.
                                                                releases.add(new Release(70, "2.1.0", items, new CorrectlyIndexedCalendar(2019, 1, 1)));

                                                                // No threshold sits between 70 and 63, so every
                                                                // input from 63 to 69 returns the same fourteen
                                                                // releases, 84 down to 70. Only inputs of 62 and
                                                                // below reach the next release.
                                                                if (lastViewedChangelogIcicle < 63) {
                                                                    items = new ArrayList<>();
                                                                    // This list is the longest in the method at
                                                                    // thirty-one items. The first four use the text,
                                                                    // short label and true form, and none of the later
                                                                    // items in this release do.
                                                                    items.add(new ChangelogItem("Added comprehensive offline/spotty connection support. Show cached content and retry failed actions (upvote, save, etc) in background", "Offline/Spotty Connection support", true));
                                                                    items.add(new ChangelogItem("Added background prefetching support in Settings.", "Prefetching", true));
                                                                    items.add(new ChangelogItem("Added a lot more animations.", "Animations", true));
                                                                    items.add(new ChangelogItem("Added inline link previews for links in comments", "Inline link previews", true));
                                                                    items.add(new ChangelogItem("Added support for subreddit banners, icons, and subreddit descriptions"));
                                                                    items.add(new ChangelogItem("Added inline reply function to notifications for Android N and above"));
                                                                    items.add(new ChangelogItem("Added feature for Ready to automatically refresh comments every few seconds for you. You will get a prompt if you refresh manually in quick succession"));
                                                                    items.add(new ChangelogItem("Added option to open links internally instead of Chrome Custom Tabs or External Browser"));
                                                                    items.add(new ChangelogItem("Added option to copy comment text"));
                                                                    items.add(new ChangelogItem("Added option to manually refresh subscribed subreddits in Subreddit Management Settings screen"));
                                                                    items.add(new ChangelogItem("Added \"Best\" Sort Option"));
                                                                    items.add(new ChangelogItem("Added Icons for Sort Menu"));
                                                                    items.add(new ChangelogItem("Added support for some Google Amp links"));
                                                                    items.add(new ChangelogItem("Added tips for some features that show up if you have not discovered those features"));
                                                                    items.add(new ChangelogItem("Added splash screen"));
                                                                    items.add(new ChangelogItem("Added GDPR Compliancy"));
                                                                    items.add(new ChangelogItem("Updated library versions"));
                                                                    items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Revamped and improved comment navigation and comment submission interface"));
                                                                    items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Moved comment options to the right side for easier access"));
                                                                    items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Subreddit/Author text in List and Compact List layouts no longer clikable by default to prevent accidental clicks. Re-enable in View Customization Settings"));
                                                                    items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Made Navy theme a little bluer"));
                                                                    items.add(new ChangelogItem("Fixed some obfuscated thumbnails not filling view"));
                                                                    items.add(new ChangelogItem("Fixed Reddit Videos not playing when the submission is a crosspost of a Reddit Video"));
                                                                    items.add(new ChangelogItem("Fixed issue with some Gfycat videos"));
                                                                    items.add(new ChangelogItem("Fixed issue with some VReddit videos"));
                                                                    items.add(new ChangelogItem("Fixed issue with some Imgur albums"));
                                                                    items.add(new ChangelogItem("Fixed issue with some timestamped YouTube urls"));
                                                                    items.add(new ChangelogItem("Fixed unusable sort options shown when viewing user's contributions"));
                                                                    items.add(new ChangelogItem("Fixed Submit Content Title not captilized by default"));
                                                                    items.add(new ChangelogItem("Fixed some crashes"));
                                                                    items.add(new ChangelogItem(ChangelogItem.Type.MISC, "Other tweaks, fixes, and optimizations"));
                                                                    // This release and release 70 pass the same three
                                                                    // calendar arguments, so the calendar alone cannot
                                                                    // order them. Their order in the result comes only
                                                                    // from the order of the add calls.
                                                                    releases.add(new Release(63, "2.0.0", items, new CorrectlyIndexedCalendar(2019, 1, 1)));

                                                                    // A gap runs from 63 to 51, so every input from 51
                                                                    // through 62 returns fifteen releases, ending with
                                                                    // release 63. An input of 50 enters and adds release
                                                                    // 51 as the sixteenth entry.
                                                                    if (lastViewedChangelogIcicle < 51) {
                                                                        items = new ArrayList<>();
                                                                        items.add(new ChangelogItem("Fixed crashes"));
                                                                        // The same text "Fixed crashes" appears in several
                                                                        // releases. Nothing here removes duplicate items or
                                                                        // checks them across releases, so identical entries
                                                                        // are kept as separate objects in separate lists.
                                                                        releases.add(new Release(51, "1.2.12", items, new CorrectlyIndexedCalendar(2018, 4, 2)));

                                                                        // From 51 down to 40 the codes step by one with no
                                                                        // gaps. Each input in that range therefore returns
                                                                        // exactly one more release than the input one
                                                                        // higher: 50 gives sixteen and 49 gives seventeen.
                                                                        if (lastViewedChangelogIcicle < 50) {
                                                                            items = new ArrayList<>();
                                                                            items.add(new ChangelogItem("Fixed crashes"));
                                                                            releases.add(new Release(50, "1.2.11", items, new CorrectlyIndexedCalendar(2018, 3, 25)));

                                                                            // An input of 48 enters, appends release 49 as the
                                                                            // eighteenth entry, and ends at the next check.
                                                                            if (lastViewedChangelogIcicle < 49) {
                                                                                items = new ArrayList<>();
                                                                                items.add(new ChangelogItem("Fixed crashes"));
                                                                                releases.add(new Release(49, "1.2.10", items, new CorrectlyIndexedCalendar(2018, 3, 24)));

                                                                                // An input of 47 passes here (47 < 48) and adds
                                                                                // release 48 as the nineteenth entry.
                                                                                if (lastViewedChangelogIcicle < 48) {
                                                                                    items = new ArrayList<>();
                                                                                    items.add(new ChangelogItem("Added private message button when viewing user's profile"));
                                                                                    items.add(new ChangelogItem("Fixed long subreddit names in toolbar would overlap with icons"));
                                                                                    releases.add(new Release(48, "1.2.9", items, new CorrectlyIndexedCalendar(2018, 3, 22)));

                                                                                    if (lastViewedChangelogIcicle < 47) {
                                                                                        items = new ArrayList<>();
                                                                                        items.add(new ChangelogItem("Added option to hide most NSFW subreddits from search"));
                                                                                        items.add(new ChangelogItem("Added keeping screen on when watching gifs or videos"));
                                                                                        items.add(new ChangelogItem("Fixed swiping on gifs or videos would register as click and close"));
                                                                                        // One typed CHANGED item sits among text-only items.
                                                                                        // Moving it or dropping the type only affects how
                                                                                        // this single item is categorised.
                                                                                        items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Updated library versions"));
                                                                                        items.add(new ChangelogItem("Fixed crashes"));
                                                                                        releases.add(new Release(47, "1.2.8", items, new CorrectlyIndexedCalendar(2018, 3, 11)));

                                                                                        // An input of 45 enters here and adds release 46 as
                                                                                        // the twenty-first entry, then stops at 45 < 45.
                                                                                        if (lastViewedChangelogIcicle < 46) {
                                                                                            items = new ArrayList<>();
                                                                                            items.add(new ChangelogItem("Added option to use your default browser instead of Chrome Custom Tabs"));
                                                                                            items.add(new ChangelogItem("Added shortcut to open sidebar in overflow menu"));
                                                                                            items.add(new ChangelogItem("Fixed text size changes not applying to Submission author"));
                                                                                            items.add(new ChangelogItem("Fixed Subreddits with underscore being detected as invalid format"));
                                                                                            items.add(new ChangelogItem("Fixed crashes"));
                                                                                            releases.add(new Release(46, "1.2.7", items, new CorrectlyIndexedCalendar(2018, 2, 28)));

                                                                                            if (lastViewedChangelogIcicle < 45) {
                                                                                                items = new ArrayList<>();
                                                                                                items.add(new ChangelogItem("Fixed crashes"));
                                                                                                // Release 45 repeats the single-item pattern with
                                                                                                // text already used by releases 49, 50 and 51. Each
                                                                                                // repeat is still a new ChangelogItem in its own
                                                                                                // list.
                                                                                                releases.add(new Release(45, "1.2.6", items, new CorrectlyIndexedCalendar(2018, 2, 14)));

                                                                                                if (lastViewedChangelogIcicle < 44) {
                                                                                                    items = new ArrayList<>();
                                                                                                    items.add(new ChangelogItem("Fixed Remove Ads purchase option showing after purchase"));
                                                                                                    items.add(new ChangelogItem("Fixed crashes"));
                                                                                                    releases.add(new Release(44, "1.2.5", items, new CorrectlyIndexedCalendar(2018, 2, 10)));

                                                                                                    if (lastViewedChangelogIcicle < 43) {
                                                                                                        items = new ArrayList<>();
                                                                                                        // Both items here pass the text, a short label and
                                                                                                        // true. Neither names a type, so this is the
                                                                                                        // three-argument form rather than the four-argument
                                                                                                        // form used in the 2.1.0 release.
                                                                                                        items.add(new ChangelogItem("Added ability to reorder subreddits", "Reorder subreddits", true));
                                                                                                        items.add(new ChangelogItem("Added ability to set default sorts", "Change default sorts", true));
                                                                                                        releases.add(new Release(43, "1.2.4", items, new CorrectlyIndexedCalendar(2018, 1, 31)));

                                                                                                        // An input of 42 fails here and returns twenty-four
                                                                                                        // releases, ending with 43. An input of 41 enters
                                                                                                        // and adds release 42 as the twenty-fifth.
                                                                                                        if (lastViewedChangelogIcicle < 42) {
                                                                                                            items = new ArrayList<>();
                                                                                                            items.add(new ChangelogItem("Added ability to edit or delete comments", "Edit or delete comments", true));
                                                                                                            items.add(new ChangelogItem("Added ability to preview text submissions", "Preview text submissions", true));
                                                                                                            items.add(new ChangelogItem("Fixed unordered list button was creating ordered lists"));
                                                                                                            releases.add(new Release(42, "1.2.3", items, new CorrectlyIndexedCalendar(2018, 1, 25)));

                                                                                                            if (lastViewedChangelogIcicle < 41) {
                                                                                                                items = new ArrayList<>();
                                                                                                                items.add(new ChangelogItem(ChangelogItem.Type.FIXED, "Reenabled hide read options"));
                                                                                                                items.add(new ChangelogItem("Fixed a few crashes"));
                                                                                                                releases.add(new Release(41, "1.2.2", items, new CorrectlyIndexedCalendar(2018, 1, 16)));

                                                                                                                // An input of 40 fails here and returns twenty-six
                                                                                                                // releases. An input of 39 enters and adds release
                                                                                                                // 40 as the twenty-seventh.
                                                                                                                if (lastViewedChangelogIcicle < 40) {
                                                                                                                    items = new ArrayList<>();
                                                                                                                    items.add(new ChangelogItem(ChangelogItem.Type.CHANGED, "Temporarily disabled some hide read options as they are causing an issue where wrong posts are being opened"));
                                                                                                                    items.add(new ChangelogItem("Fixed crash from last update"));
                                                                                                                    releases.add(new Release(40, "1.2.1", items, new CorrectlyIndexedCalendar(2018, 1, 15)));

                                                                                                                    // No release code 39 exists, so the inputs 38 and 39
                                                                                                                    // both stop at this check with twenty-seven
                                                                                                                    // releases. Only inputs of 37 and below include
                                                                                                                    // release 38.
                                                                                                                    if (lastViewedChangelogIcicle < 38) {
                                                                                                                        items = new ArrayList<>();
                                                                                                                        // The first two items use the text, short label and
                                                                                                                        // true form, and the remaining thirteen in this
                                                                                                                        // fifteen-item list use text only. That makes this
                                                                                                                        // the second-largest list in the method.
                                                                                                                        items.add(new ChangelogItem("Added better View Customization options", "View Customization Options", true));
                                                                                                                        items.add(new ChangelogItem("Added ability to adjust font sizes", "Added text size options", true));
                                                                                                                        items.add(new ChangelogItem("Added new default domain display option that shows domain only for webpages that open in browser"));
                                                                                                                        items.add(new ChangelogItem("Added ability to access drawer from nearly anywhere by pressing on Toolbar title"));
                                                                                                                        items.add(new ChangelogItem("Added About section in Settings"));
                                                                                                                        items.add(new ChangelogItem("Added a new and shiny comprehensive changelog display"));
                                                                                                                        items.add(new ChangelogItem("Added startup message letting you know of new features that were added since you last launched"));
                                                                                                                        items.add(new ChangelogItem("Added ability to mark as read when scrolled past"));
                                                                                                                        items.add(new ChangelogItem("Added ability to permanently hide any read items"));
                                                                                                                        items.add(new ChangelogItem("Added ability to set read items as hidden on your Reddit account"));
                                                                                                                        items.add(new ChangelogItem("Added ability to dim image if marked as read"));
                                                                                                                        items.add(new ChangelogItem("Fixed slower clicks not registering when double tap to upvote enabled"));
                                                                                                                        items.add(new ChangelogItem("Fixed minor UI issues"));
                                                                                                                        items.add(new ChangelogItem("Fixed logout issues"));
                                                                                                                        items.add(new ChangelogItem("Fixed bugs"));
                                                                                                                        releases.add(new Release(38, "1.2.0", items, new CorrectlyIndexedCalendar(2018, 1, 13)));

                                                                                                                        // An input of 37 fails here and returns twenty-eight
                                                                                                                        // releases, ending with release 38. Lower inputs
                                                                                                                        // keep descending one code at a time through the
                                                                                                                        // blocks below.
                                                                                                                        if (lastViewedChangelogIcicle < 37) {
                                                                                                                            items = new ArrayList<>();
                                                                                                                            items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Added ability to display author on submission", "Display author on submission", true));
                                                                                                                            releases.add(new Release(37, "1.1.2", items, new CorrectlyIndexedCalendar(2017, 12, 31)));

                                                                                                                            // Releases 36, 35 and 34 pass the same three
                                                                                                                            // calendar arguments, so if a reader orders them by
                                                                                                                            // calendar it must keep their list order among equal
                                                                                                                            // values.
                                                                                                                            if (lastViewedChangelogIcicle < 36) {
                                                                                                                                items = new ArrayList<>();
                                                                                                                                items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                releases.add(new Release(36, "1.1.1", items, new CorrectlyIndexedCalendar(2017, 12, 30)));

                                                                                                                                if (lastViewedChangelogIcicle < 35) {
                                                                                                                                    items = new ArrayList<>();
                                                                                                                                    items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Added internal YouTube player", "Internal YouTube Player", true));
                                                                                                                                    items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                    releases.add(new Release(35, "1.1.0", items, new CorrectlyIndexedCalendar(2017, 12, 30)));

                                                                                                                                    // An input of 34 fails here and returns thirty-one
                                                                                                                                    // releases. An input of 33 adds release 34 as the
                                                                                                                                    // thirty-second.
                                                                                                                                    if (lastViewedChangelogIcicle < 34) {
                                                                                                                                        items = new ArrayList<>();
                                                                                                                                        items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                        releases.add(new Release(34, "1.0.5", items, new CorrectlyIndexedCalendar(2017, 12, 30)));

                                                                                                                                        if (lastViewedChangelogIcicle < 33) {
                                                                                                                                            items = new ArrayList<>();
                                                                                                                                            items.add(new ChangelogItem("Added option to flip thumbnail side"));
                                                                                                                                            items.add(new ChangelogItem("Changed padding in Compact List layout"));
                                                                                                                                            releases.add(new Release(33, "1.0.4", items, new CorrectlyIndexedCalendar(2017, 12, 26)));

                                                                                                                                            // Releases 33 and 32 share calendar arguments, and
                                                                                                                                            // so do 31, 30 and 29 further down. The list
                                                                                                                                            // position set by the add calls is the only thing
                                                                                                                                            // that separates each group.
                                                                                                                                            if (lastViewedChangelogIcicle < 32) {
                                                                                                                                                items = new ArrayList<>();
                                                                                                                                                items.add(new ChangelogItem("Added cropped thumbnail as default for list layouts"));
                                                                                                                                                releases.add(new Release(32, "1.0.3", items, new CorrectlyIndexedCalendar(2017, 12, 26)));

                                                                                                                                                if (lastViewedChangelogIcicle < 31) {
                                                                                                                                                    items = new ArrayList<>();
                                                                                                                                                    items.add(new ChangelogItem("Added more functions to remote startup messages"));
                                                                                                                                                    releases.add(new Release(31, "1.0.2", items, new CorrectlyIndexedCalendar(2017, 12, 20)));

                                                                                                                                                    if (lastViewedChangelogIcicle < 30) {
                                                                                                                                                        items = new ArrayList<>();
                                                                                                                                                        items.add(new ChangelogItem("Fixed Toolbar Switch color"));
                                                                                                                                                        items.add(new ChangelogItem("Fixed multitap to vote triggering even when not logged in"));
                                                                                                                                                        releases.add(new Release(30, "1.0.1", items, new CorrectlyIndexedCalendar(2017, 12, 20)));

                                                                                                                                                        // An input of 29 fails here and returns thirty-six
                                                                                                                                                        // releases. An input of 28 adds release 29 as the
                                                                                                                                                        // thirty-seventh and then stops.
                                                                                                                                                        if (lastViewedChangelogIcicle < 29) {
                                                                                                                                                            items = new ArrayList<>();
                                                                                                                                                            items.add(new ChangelogItem("Added more options for remote startup messages"));
                                                                                                                                                            items.add(new ChangelogItem("Tweaked font sizes"));
                                                                                                                                                            items.add(new ChangelogItem("Fixed things opening multiple times if clicked really fast"));
                                                                                                                                                            releases.add(new Release(29, "1.0.0", items, new CorrectlyIndexedCalendar(2017, 12, 20)));

                                                                                                                                                            if (lastViewedChangelogIcicle < 28) {
                                                                                                                                                                items = new ArrayList<>();
                                                                                                                                                                items.add(new ChangelogItem("Added spoiler tag support"));
                                                                                                                                                                items.add(new ChangelogItem("Added new compact list layout"));
                                                                                                                                                                items.add(new ChangelogItem("Added double tap to vote, triple tap to downvote. Note that this feature causes a delay with single tap actions as it has to wait and check if it is actually a multi tap. Hence, this feature is only enabled for comments by default."));
                                                                                                                                                                items.add(new ChangelogItem("Added ability to show save icon on card"));
                                                                                                                                                                items.add(new ChangelogItem("Added setting to hide scrollbar. Enabled by default"));
                                                                                                                                                                items.add(new ChangelogItem("Changed Floating Action Button so it won't hide if being used to navigate comments"));
                                                                                                                                                                items.add(new ChangelogItem("Fixed crash when transfeering focus from one text field to another"));
                                                                                                                                                                items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                // From here down, each Release is built with the
                                                                                                                                                                // three-argument constructor and no calendar
                                                                                                                                                                // argument. Whatever date value such a release holds
                                                                                                                                                                // comes from that constructor, so code that shows or
                                                                                                                                                                // compares dates must handle releases built both
                                                                                                                                                                // ways.
                                                                                                                                                                releases.add(new Release(28, "0.7.0", items));

                                                                                                                                                                // An input of 27 fails here and returns thirty-eight
                                                                                                                                                                // releases, ending with release 28. Lower inputs
                                                                                                                                                                // enter and append release 27 next.
                                                                                                                                                                if (lastViewedChangelogIcicle < 27) {
                                                                                                                                                                    items = new ArrayList<>();
                                                                                                                                                                    items.add(new ChangelogItem("Added support for Flair filters"));
                                                                                                                                                                    items.add(new ChangelogItem("Improved filters so changes apply to already loaded data"));
                                                                                                                                                                    items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                    releases.add(new Release(27, "0.6.3", items));

                                                                                                                                                                    if (lastViewedChangelogIcicle < 26) {
                                                                                                                                                                        items = new ArrayList<>();
                                                                                                                                                                        items.add(new ChangelogItem("Added background prefetching support"));
                                                                                                                                                                        items.add(new ChangelogItem("Improved filters so changes apply to already loaded data"));
                                                                                                                                                                        items.add(new ChangelogItem("Changed to a faster ad implementation"));
                                                                                                                                                                        items.add(new ChangelogItem("Changed filters in Settings to be display alphabetically"));
                                                                                                                                                                        items.add(new ChangelogItem("Changed Navy theme to be slighly bluer"));
                                                                                                                                                                        items.add(new ChangelogItem("Tweaked UI"));
                                                                                                                                                                        items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                        releases.add(new Release(26, "0.6.0", items));

                                                                                                                                                                        // An input of 25 fails here and returns forty
                                                                                                                                                                        // releases. An input of 24 adds release 25 as the
                                                                                                                                                                        // forty-first.
                                                                                                                                                                        if (lastViewedChangelogIcicle < 25) {
                                                                                                                                                                            items = new ArrayList<>();
                                                                                                                                                                            items.add(new ChangelogItem("Added share option"));
                                                                                                                                                                            items.add(new ChangelogItem("Fixed back button not closing drawers if they're open"));
                                                                                                                                                                            items.add(new ChangelogItem("Fixed issue where sometimes content would scroll a minor amount after comments loaded"));
                                                                                                                                                                            items.add(new ChangelogItem(ChangelogItem.Type.ADDED, "Updated library versions"));
                                                                                                                                                                            items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                            releases.add(new Release(25, "0.5.0", items));

                                                                                                                                                                            if (lastViewedChangelogIcicle < 24) {
                                                                                                                                                                                items = new ArrayList<>();
                                                                                                                                                                                items.add(new ChangelogItem("Added way for me to remotely send in app message in case I can't push an update"));
                                                                                                                                                                                items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                                releases.add(new Release(24, "0.4.2", items));

                                                                                                                                                                                // An input of 23 fails here and returns forty-two
                                                                                                                                                                                // releases. An input of 22 adds release 23 as the
                                                                                                                                                                                // forty-third.
                                                                                                                                                                                if (lastViewedChangelogIcicle < 23) {
                                                                                                                                                                                    items = new ArrayList<>();
                                                                                                                                                                                    items.add(new ChangelogItem("Added hide read option to overflow menu"));
                                                                                                                                                                                    items.add(new ChangelogItem("Fixed submissions reached by swiping not being marked as read"));
                                                                                                                                                                                    items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                                    releases.add(new Release(23, "0.4.1", items));

                                                                                                                                                                                    if (lastViewedChangelogIcicle < 22) {
                                                                                                                                                                                        items = new ArrayList<>();
                                                                                                                                                                                        items.add(new ChangelogItem("Added more subreddits when searching in drawer"));
                                                                                                                                                                                        items.add(new ChangelogItem("Added highlighting currently selected subreddit in drawer"));
                                                                                                                                                                                        items.add(new ChangelogItem("Added sort button to Toolbar"));
                                                                                                                                                                                        items.add(new ChangelogItem("Fixed issue with some obfuscated having thumbnails not having correct height"));
                                                                                                                                                                                        items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                                        releases.add(new Release(22, "0.4.0", items));

                                                                                                                                                                                        // An input of 21 fails here and returns forty-four
                                                                                                                                                                                        // releases. An input of 20 adds release 21 as the
                                                                                                                                                                                        // forty-fifth and stops at 20 < 20.
                                                                                                                                                                                        if (lastViewedChangelogIcicle < 21) {
                                                                                                                                                                                            items = new ArrayList<>();
                                                                                                                                                                                            items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                                            releases.add(new Release(21, "0.3.5", items));

                                                                                                                                                                                            // An input of exactly 20 fails here and returns
                                                                                                                                                                                            // forty-five releases. Inputs of 19 and below enter
                                                                                                                                                                                            // and append release 20.
                                                                                                                                                                                            if (lastViewedChangelogIcicle < 20) {
                                                                                                                                                                                                items = new ArrayList<>();
                                                                                                                                                                                                items.add(new ChangelogItem("Fixed clicking on comment messages not bringing you to the comment context after recent update"));
                                                                                                                                                                                                items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                                                releases.add(new Release(20, "0.3.4", items));

                                                                                                                                                                                                if (lastViewedChangelogIcicle < 19) {
                                                                                                                                                                                                    items = new ArrayList<>();
                                                                                                                                                                                                    items.add(new ChangelogItem("Fixed issue in last update that would cause app to crash if you were in Guest mode"));
                                                                                                                                                                                                    items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                                                    releases.add(new Release(21, "0.3.3", items));

                                                                                                                                                                                                    if (lastViewedChangelogIcicle < 20) {
                                                                                                                                                                                                        items = new ArrayList<>();
                                                                                                                                                                                                        items.add(new ChangelogItem("Fixed subscribed subreddits not showing for users subscribed to certain Gold-Only subreddits"));
                                                                                                                                                                                                        items.add(new ChangelogItem("Fixed items that should not be available when not logged in"));
                                                                                                                                                                                                        items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                                                        releases.add(new Release(19, "0.3.2", items));

                                                                                                                                                                                                        // This is the last check in the chain. Any input of
                                                                                                                                                                                                        // 17 or lower, including zero or any negative value,
                                                                                                                                                                                                        // passes every check, runs every block and returns
                                                                                                                                                                                                        // forty-nine releases.
                                                                                                                                                                                                        if (lastViewedChangelogIcicle < 18) {
                                                                                                                                                                                                            items = new ArrayList<>();
                                                                                                                                                                                                            items.add(new ChangelogItem("Fixed vote button visibility when logging in/out"));
                                                                                                                                                                                                            items.add(new ChangelogItem("Fixed Bugs"));
                                                                                                                                                                                                            // No deeper check exists, so nothing is appended
                                                                                                                                                                                                            // after this release however small the input is. An
                                                                                                                                                                                                            // older release would need a new block nested inside
                                                                                                                                                                                                            // this one, following the same threshold-equals-code
                                                                                                                                                                                                            // pattern.
                                                                                                                                                                                                            releases.add(new Release(18, "0.3.1", items));
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Every call returns a newly built ArrayList filled with newly constructed Release and
        // ChangelogItem objects. A caller that modifies the result does not affect what later
        // calls return.
        return releases;
    }
}
