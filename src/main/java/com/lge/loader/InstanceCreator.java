/*
 * Lazily builds one shared object per creator: subclasses implement newInstance, and
 * getDefaultInstance caches its first non-null result.
 */
package com.lge.loader;

public abstract class InstanceCreator {

    private Object mDefault;
    public abstract Object newInstance(Object init);

    public Object getDefaultInstance() {
        return getDefaultInstance(null);
    }

    public Object getDefaultInstance(Object init) {

        // A null result is not cached, so newInstance runs again on the next call; after a
        // non-null result, later init values are ignored.
        if (mDefault == null) {
            mDefault = newInstance(init);
        }

        return mDefault;
    }

    public void setDefaultInstance(Object newInstance) {
        mDefault = newInstance;
    }
}
