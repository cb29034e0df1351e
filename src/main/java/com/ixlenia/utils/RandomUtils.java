/*
 * Builds a random identifier of the requested length from the 36 digits and lowercase letters,
 * using a new unseeded java.util.Random on each call; a length of 0 gives "".
 */
package com.ixlenia.utils;

import java.util.Random;

public class RandomUtils {
    public static String generateRandomString(final int numCharacters) {
        Random r = new Random();
        final String chars = "0123456789qwertyuiopasdfghjklzxcvbnm";

        final StringBuilder identifier = new StringBuilder(numCharacters);
        for (int i = 0; i < numCharacters; i++) {
            // Each character is drawn independently and uniformly from the 36.
            identifier.append(chars.charAt(r.nextInt(chars.length())));
        }

        return identifier.toString();
    }
}
