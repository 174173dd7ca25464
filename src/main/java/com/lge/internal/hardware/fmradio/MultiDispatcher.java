/*
 * Fans out every message this Handler receives to a set of registered Messenger observers, each
 * registered under a name that must be unique. Observers are added and removed through
 * synchronized methods that update the Messenger set and the name map together. A send that fails
 * with RemoteException drops that Messenger from the set.
 */
package com.lge.internal.hardware.fmradio;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * class MultiDispatcher
 * 
 * @hide
 */
public class MultiDispatcher extends Handler {
    private String name = null;
    /**
     * Insertion order is kept, so observers receive each message in the order they were added.
     */
    private Set<Messenger> observers = new LinkedHashSet<Messenger>();
    private Map<Messenger, String> names = new HashMap<Messenger, String>();
    
    public MultiDispatcher(String name) {
        this.name = "FMFRW_" + name;
    }
    
    public synchronized void addObserver(String name, Messenger observer) {
        Log.d(this.name, "addObserver(" + name + ")");
        if (names.containsValue(name)) {
            Log.w(this.name, "Observer named \"" + name + "\" is already added.");
        } else {
            observers.add(observer);
            names.put(observer, name);
        }
    }
    
    public synchronized void removeObserver(Messenger observer) {
        Log.d(name, "removeObserver(" + names.get(observer) + ")");
        observers.remove(observer);
        names.remove(observer);
        Log.d(name, "Remaining observers are " + names.values() + ".");
    }
    
    public synchronized Collection<String> getObserverNames() {
        return new ArrayList<String>(names.values());
    }
    
    public synchronized int getObserverCount() {
        return observers.size();
    }
    
    @Override
    public synchronized void handleMessage(Message msg) {
        // Iterates over a copy because sendSafely may remove a failed observer from the set in the
        // middle of the loop.
        for (Messenger o : new ArrayList<Messenger>(observers)) sendSafely(msg, o);
    }
    
    synchronized void sendSafely(Message msg, Messenger messenger) {
        if (messenger == null || msg == null) return;
        
        try {
            // Each observer gets its own copy, since the Looper recycles msg once handleMessage
            // returns.
            messenger.send(Message.obtain(msg));
        } catch (RemoteException e) {
            Log.d(name, "removed observer("+messenger+") due to failure.");
            observers.remove(messenger);
        }
    }
}
