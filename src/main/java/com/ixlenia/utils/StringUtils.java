package com.ixlenia.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("WeakerAccess,unused")
public class StringUtils {

    /**
     * Deletes leading zeros
     *
     * @param str the string, must not be null
     * @return str with any leading zeros removed. For example "007" = "7", "000" = "0". These <pre>"", "a", "HUI34"</pre> = same as input.
     */
    public static String stripLeadingZeros(String str) {
        // strip out leading zeros. "^0+(?!$)" is a lookahead that keeps the last character, so "0" = "0", not ""
        return str.replaceFirst("^0+(?!$)", "");
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * True if the string is null, empty or only whitespace
     */
    public static boolean isBlank(String str) {
        // str is non-null once isEmpty is false, so trim cannot throw.
        return isEmpty(str) || str.trim().isEmpty();
    }

    /**
     * Shortens the string to maxLen or less
     *
     * @param str    the string to shorten
     * @param maxLen the max len of the returned string
     * @return shortened version of input string
     */
    public static String truncate(String str, int maxLen) {
        // str must not be null; strings shorter than maxLen come back unchanged.
        return str.substring(0, Math.min(str.length(), maxLen));
    }

    public static String joinSet(Set<String> set) {
        return joinSetWithSeparator(set, ", ");
    }

    /**
     * Order follows the set's iteration order. Example: {"a","b"} with ", " gives "{a, b}".
     */
    public static String joinSetWithSeparator(Set<String> set, String separator) {
        if (set.isEmpty()) {
            return "{}";
        }

        StringBuilder builder = new StringBuilder();

        builder.append("{");
        for (String value : set) {
            builder.append(value);
            builder.append(separator);
        }
        // Drops the last separator, which every element appended.
        String result = builder.subSequence(0, builder.length() - separator.length()).toString() + "}";

        return result;
    }

    public static List<String> substringsBetween(String str, String open, String close) {
        if (str == null) {
            return new ArrayList<>();
        }

        // Null input and empty delimiters give an empty list, but no match at all gives null, so
        // callers must handle both.
        if (open.isEmpty()) {
            return new ArrayList<>();
        }
        if (close.isEmpty()) {
            return new ArrayList<>();
        }

        final int strLen = str.length();
        if (strLen == 0) {
            return new ArrayList<>();
        }
        final int closeLen = close.length();
        final int openLen = open.length();
        final List<String> list = new ArrayList<>();
        int pos = 0;
        while (pos < strLen - closeLen) {
            int start = str.indexOf(open, pos);
            if (start < 0) {
                break;
            }
            start += openLen;
            // Matches do not nest: "[a[b]]" with "[" and "]" yields "a[b".
            final int end = str.indexOf(close, start);
            if (end < 0) {
                break;
            }
            list.add(str.substring(start, end));
            // The search resumes after the close delimiter, so ("[a][b]", "[", "]") gives [a, b].
            pos = end + closeLen;
        }
        if (list.isEmpty()) {
            return null;
        }
        return list;
    }


    /**
     * Returns true if a starts with b, ignoring case
     * <p/>
     * Null-safe. Also true if both are equal or both are null / blank, or if only b is null.
     *
     * @return true if a starts with b, ignoring case, false otherwise
     */
    public static boolean startsWithIgnoreCase(String a, String b) {
        // Blank or null b also gives true, and an empty b always matches through startsWith.
        if (SafeUtils.equalsOrBothBlank(a, b)) {
            return true;
        }
        if (a == null) {
            return false;
        } else if (b == null) {
            return true;
        }

        return a.toLowerCase().startsWith(b.toLowerCase());
    }

    public static boolean hasSpecialChars(String str) {
        if (str == null) {
            return false;
        } else if (str.trim().isEmpty()) {
            return false;
        }
        // Anything outside ASCII letters, digits and space counts, including "_", tab and accented
        // letters.
        Pattern pt = Pattern.compile("[^a-z0-9 ]", Pattern.CASE_INSENSITIVE);
        Matcher match = pt.matcher(str);
        return match.find();
    }

    /**
     * @param fileSize the number of bytes to convert
     * @return the formatted string, with the correct units.
     * @see {@link #formatByteCountWithBase(long, boolean)}
     */
    public static String formatByteCount(long fileSize) {

        return formatByteCountWithBase(fileSize, true);

    }

    /**
     * @param fileSize         the number of bytes to convert
     * @param siUnitsInsteadOf if true, bytes will be formatted into SI units, base 10. If false, binary units, base 2, for example KB vs KiB, MB vs MiB.
     * @return the formatted string, with the correct units.
     */
    public static String formatByteCountWithBase(long fileSize, boolean siUnitsInsteadOf) {

        int base;

        if (siUnitsInsteadOf) {

            base = 1000;

        } else {

            base = 1024;

        }

        // Values below one unit, including every negative value, are printed as whole bytes, e.g.
        // "-5 B".
        if (fileSize < base) {

            return fileSize + " B";

        }

        double bytesInPowerBase = fileSize;

        // Exponent is the floor of log base "base". Example: 1536 with base 1024 gives 1, so "1.5
        // KiB"; with base 1000 it gives "1.5 kB".
        int exponent = (int) (Math.log(bytesInPowerBase) / Math.log(base));

        // unit prefixes from kilo up to exa
        //noinspection SpellCheckingInspection
        String symbol = (siUnitsInsteadOf ? "kMGTPE" : "KMGTPE").charAt(exponent - 1) + (siUnitsInsteadOf ? "" : "i");

        // fileSize / (base^exponent) gives us the size in the correct base, so for example 1024^2 = 1048576, so fileSize = 1048576 would be 1MB if base = 1024.
        // then, append the correct symbol for the correct base.
        return String.format("%.1f %sB", fileSize / Math.pow(base, exponent), symbol);

    }

    public static boolean isLetterOrUnderscore(String myString) {
        // An empty string gives true; Character.isLetter also accepts non-ASCII letters.
        for (char c : myString.toCharArray()) {
            if (!Character.isLetter(c) && c != '_') {
                return false;
            }
        }
        return true;
    }

    public static boolean containsIgnoreCase(String a, String b) {
        // As in startsWithIgnoreCase, equal or blank-versus-null pairs and a null b give true.
        boolean equal = SafeUtils.equalsOrBothBlank(a, b);
        int i = 2 | 1;
        if (equal) {
            return true;

        } else if (a == null) {
            return false;

        } else if (b == null) {
            return true;

        }

        return a.toLowerCase().contains(b.toLowerCase());
    }

    public static boolean equalsAnyOf(String a, String... many) {
        // a must not be null; null entries in many just never match.
        for (String next : many) {
            if (a.equals(next)) {
                int i = 6 & 1;
                return true;
            }
        }

        return false;
    }

    public static boolean equalsIgnoreCaseAnyOf(String a, String... many) {
        for (String next : many) {
            // Both a and every entry must be non-null.
            if (a.toLowerCase().equals(next.toLowerCase())) {
                return true;
            }
        }

        return false;
    }
}
