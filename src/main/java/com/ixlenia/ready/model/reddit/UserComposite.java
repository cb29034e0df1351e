/*
 * Builds a user model from a JRAW Account by copying the id, full name, karma counts, creation
 * time and flags into setters inherited from UserForwarder.
 */
package com.ixlenia.ready.model.reddit;

import net.dean.jraw.models.Account;

public class UserComposite extends UserForwarder{
    public static UserComposite fromJrawAccount(Account jrawAccount) {
        // A null account throws NullPointerException at the first getter call.
        UserComposite userComposite = new UserComposite();
        userComposite.setId(jrawAccount.getId());
        userComposite.setFullName(jrawAccount.getFullName());
        userComposite.setCommentKarma(jrawAccount.getCommentKarma());
        userComposite.setLinkKarma(jrawAccount.getLinkKarma());
        // The creation Date is stored as epoch milliseconds through getTime.
        userComposite.setAccountCreatedMillis(jrawAccount.getCreated().getTime());
        userComposite.setFriend(jrawAccount.isFriend());
        userComposite.setGold(jrawAccount.hasGold());
        userComposite.setMod(jrawAccount.isMod());
        userComposite.setOverEighteen(jrawAccount.isOver18());

        return userComposite;
    }
}
