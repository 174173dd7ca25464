/*
 * Package query filter callback that accepts every filter id, so nothing is filtered out.
 */
package com.lanlaza.nexeditorsdk;

import com.lanlaza.kminternal.kinemaster.kmpackage.PackageQuery.FilterCallback;

final class AcceptAllFilter implements FilterCallback {
    @Override
    public boolean accept(String filterId) {
        return true;
    }
}
