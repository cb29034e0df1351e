// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): thrown when a JSON value names no enum constant.
package net.dean.jraw.util;

public class NoSuchEnumConstantException extends RuntimeException {
    public NoSuchEnumConstantException(Class<?> enumClass, String value) {
        super("No constant in " + enumClass.getName() + " for \"" + value + "\"");
    }
}
