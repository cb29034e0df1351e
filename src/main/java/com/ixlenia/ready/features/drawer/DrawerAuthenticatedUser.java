/*
 * Holds one account username for the drawer's account list; fromUsernames wraps each username of a
 * collection, in its iteration order, into a new instance.
 */
package com.ixlenia.ready.features.drawer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DrawerAuthenticatedUser {
    public static List<DrawerAuthenticatedUser> fromUsernames(Collection<String> usernames){
        List<DrawerAuthenticatedUser> drawerAuthenticatedUsers = new ArrayList<>();
        // Duplicates are kept, and an empty collection gives an empty list.
        for(String username : usernames){
            drawerAuthenticatedUsers.add(new DrawerAuthenticatedUser(username));
        }
        return drawerAuthenticatedUsers;
    }

    private String username;

    public DrawerAuthenticatedUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
