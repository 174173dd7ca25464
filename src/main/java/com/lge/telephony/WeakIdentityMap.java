package com.lge.telephony;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Holds the fields that aspects add to platform objects (ServiceState, SignalStrength,
 * PhoneNumberFormattingTextWatcher, ApduServiceInfo), keyed by the object itself: by identity, since
 * those objects compare by value, and weakly, so a field lives no longer than its object.
 */
public class WeakIdentityMap<K, V> {
    private final HashMap<Key, V> mMap = new HashMap<Key, V>();
    private final ReferenceQueue<Object> mQueue = new ReferenceQueue<Object>();

    private static final class Key extends WeakReference<Object> {
        private final int mHash;

        Key(Object referent, ReferenceQueue<Object> queue) {
            super(referent, queue);
            mHash = System.identityHashCode(referent);
        }

        @Override
        public int hashCode() {
            return mHash;
        }

        @Override
        public boolean equals(Object o) {
            return o == this || (o instanceof Key && get() != null && ((Key) o).get() == get());
        }
    }

    public synchronized V get(K key) {
        return mMap.get(new Key(key, null));
    }

    public synchronized void put(K key, V value) {
        for (Object k; (k = mQueue.poll()) != null; ) {
            mMap.remove(k);
        }
        mMap.put(new Key(key, mQueue), value);
    }
}
