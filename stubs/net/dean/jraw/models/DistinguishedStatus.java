// Stand-in for JRAW (net.dean.jraw, 0.9-era API, served nowhere): how a post or comment is marked ("distinguished").
package net.dean.jraw.models;

import net.dean.jraw.util.NoSuchEnumConstantException;

public enum DistinguishedStatus {
    NORMAL, MODERATOR, ADMIN, SPECIAL;

    /** null (not distinguished) gives NORMAL */
    static DistinguishedStatus byJsonValue(String value) {
        if (value == null) return NORMAL;
        for (DistinguishedStatus status : values()) {
            if (status.name().equalsIgnoreCase(value)) return status;
        }
        throw new NoSuchEnumConstantException(DistinguishedStatus.class, value);
    }
}
