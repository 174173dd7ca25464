/*
 * Fake of the phone's "leccp" system service (ILeccpManager): the on-connection card service. It
 * keeps the listener of each pid, the discovered cards and my-cards, the BLE server, friend-check
 * and speaker flags; addCard (called by the test, as a discovery would) reports the new card to
 * every listener, and requestAction answers a request id and reports onResponseAction.
 */
package com.lge.host;

import android.os.RemoteException;
import com.lge.systemservice.core.ILeccpManager;
import com.lge.systemservice.core.ILeccpManagerListener;
import com.lge.systemservice.core.LeccpInfo.ActionRequest;
import com.lge.systemservice.core.LeccpInfo.Card;
import com.lge.systemservice.core.LeccpInfo.Status;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FakeLeccpService extends ILeccpManager.Stub {
    public final Map<Integer, ILeccpManagerListener> listeners = new HashMap<>();
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final List<String> myCards = new ArrayList<>();
    public final List<ActionRequest> requests = new ArrayList<>();
    public final Status status = new Status();
    public boolean bleServer, friendCheck, speaker, discovering;

    public void addCard(Card card) throws RemoteException {
        cards.put(card.id, card);
        for (ILeccpManagerListener l : listeners.values()) l.onCardAdded(card);
    }

    public void register(ILeccpManagerListener l, int pid) { listeners.put(pid, l); }
    public void unregister(int pid) { listeners.remove(pid); }
    public Status getStatus() { return status; }
    public boolean isBLEServerEnabled() { return bleServer; }
    public int getBLEServerState() { return bleServer ? 1 : 0; }
    public void setBLEServerEnabled(boolean e) throws RemoteException {
        bleServer = e;
        for (ILeccpManagerListener l : listeners.values()) l.onBLEServerStatusChanged(e);
    }
    public void startDiscovery() { discovering = true; }
    public void startDiscoveryWithServices(int[] services) { discovering = true; }
    public void stopDiscovery() { discovering = false; }
    public void discoverService(int service) { discovering = true; }
    public void startActiveWifiDiscovery(ILeccpManagerListener l, int pid) { listeners.put(pid, l); discovering = true; }
    public void startActiveWifiDiscoveryWithServices(ILeccpManagerListener l, int pid, int[] services) {
        startActiveWifiDiscovery(l, pid);
    }
    public void stopActiveWifiDiscovery(int pid) { discovering = false; }
    public List<Card> getCards() { return new ArrayList<>(cards.values()); }
    public Card getCard(String id) { return cards.get(id); }
    public List<String> getRecentUsedCardIds(int[] services, boolean all) { return new ArrayList<>(cards.keySet()); }
    public List<Card> getMyCards() {
        List<Card> list = new ArrayList<>();
        for (String id : myCards) list.add(cards.get(id));
        return list;
    }
    public Card getMyCard(String id) { return myCards.contains(id) ? cards.get(id) : null; }
    public boolean addMyCard(String id) { return cards.containsKey(id) && !myCards.contains(id) && myCards.add(id); }
    public boolean removeMyCard(String id) { return myCards.remove(id); }
    public boolean clearMyCard() { myCards.clear(); return true; }
    public String requestAction(String cardId, ActionRequest request) throws RemoteException {
        requests.add(request);
        String id = "request-" + requests.size();
        for (ILeccpManagerListener l : listeners.values()) l.onResponseAction(id, cardId, cards.containsKey(cardId), 0);
        return id;
    }
    public void setFriendCheck(boolean c) { friendCheck = c; }
    public boolean isFriendCheck() { return friendCheck; }
    public boolean isPhoneSpeakerEnabled() { return speaker; }
    public void setPhoneSpeakerEnabled(boolean e) { speaker = e; }
}
