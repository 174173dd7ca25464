package com.lanlaza.kminternal.kinemaster.kmpackage;

/**
 * Query over the effect packages; a filter decides which filter ids it keeps.
 */
public class PackageQuery {
    public interface FilterCallback {
        boolean accept(String filterId);
    }
}
