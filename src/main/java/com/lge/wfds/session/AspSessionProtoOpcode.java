/*
 * Opcode constants for session coordination messages, with getReqTypeString turning a code into
 * its name. Each instance also keeps two pieces of state: a map from sequence number to request
 * type, and a first-in-first-out queue of pending send requests, each holding a copy of its
 * session. Callers add to the queue with putPendedSendRequest, read the head with
 * getPendedSendReqType and getPendedSendReqSession, then pop it with removePendedSendReqSession.
 */
package com.lge.wfds.session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AspSessionProtoOpcode {

    public static final int ADDED_SESSION = 0x01;
    public static final int REJECTED_SESSION = 0x02;
    public static final int REMOVE_SESSION = 0x03;
    public static final int ALLOWED_PORT = 0x04;
    public static final int VERSION = 0x05;
    public static final int DEFERRED_SESSION = 0x06;

    public static final int ACK = 0xfe;
    public static final int NACK = 0xff;
    
    public static final int REQUEST_SESSION = 0x00;

    /**
     * Returned by getPendedSendReqType when the queue is empty.
     */
    public static final int UNKNOWN = -1;

    public AspSessionProtoOpcode() {
        mPendedSendReqProto = new ArrayList<SendReqProto>();
        mRequestedMap = new HashMap<Integer, Integer>();
    }

    /**
     * Recording a second type for the same seq replaces the first.
     */
    public void setRequestedType(int seq, int type) {
        mRequestedMap.put(seq, type);
    }

    /**
     * Returns 50 when no type has been recorded for seq.
     */
    public int getRequestedType(int seq) {
        int req = 50;
        if (mRequestedMap != null && mRequestedMap.get(seq) != null) {
            req = mRequestedMap.get(seq);
        }
        return req;
    }

    private ArrayList<SendReqProto> mPendedSendReqProto = null;
    private Map<Integer, Integer> mRequestedMap = null;

    private class SendReqProto {
        int mReqType;
        AspSession mSession;

        public SendReqProto(int reqType, AspSession session) {
            mReqType = reqType;
            // Queues a copy, so later changes to the caller's session do not alter the queued one.
            // The copy still shares the AspServicePort objects, and its state starts at 3.
            mSession = new AspSession(session);
        }
    }

    public void putPendedSendRequest(int _reqType, AspSession _session) {
        mPendedSendReqProto.add(new SendReqProto(_reqType, _session));
    }

    public boolean hasPendedSendRequest() {
        return !mPendedSendReqProto.isEmpty();
    }

    /**
     * Looks at the head without removing it, so repeated calls return the same type until
     * removePendedSendReqSession runs.
     */
    public int getPendedSendReqType() {
        Iterator<SendReqProto> sendReqProto = mPendedSendReqProto.iterator();
        if (sendReqProto.hasNext()) {
            return sendReqProto.next().mReqType;
        } else {
            return UNKNOWN;
        }
    }

    public AspSession getPendedSendReqSession() {
        Iterator<SendReqProto> sendReqProto = mPendedSendReqProto.iterator();
        if (sendReqProto.hasNext()) {
            return sendReqProto.next().mSession;
        } else {
            return null;
        }
    }

    /**
     * Removes only the head entry and does nothing when the queue is empty.
     */
    public void removePendedSendReqSession() {
        Iterator<SendReqProto> sendReqProto = mPendedSendReqProto.iterator();
        if (sendReqProto.hasNext()) {
            sendReqProto.next();
            sendReqProto.remove();
        }
    }

    public void removeAllPendedSendReqSession() {
        mPendedSendReqProto.clear();
    }

    /**
     * For example, 0xfe gives "ACK". Any code without a case, including 0x07 and UNKNOWN (-1),
     * gives "UNKNOWN".
     */
    public static String getReqTypeString(int type) {
        String s;
        switch (type) {
            case REQUEST_SESSION:
                s = "REQUEST_SESSION";
                break;
            case ADDED_SESSION:
                s = "ADDED_SESSION";
                break;
            case REJECTED_SESSION:
                s = "REJECTED_SESSION";
                break;
            case REMOVE_SESSION:
                s = "REMOVE_SESSION";
                break;
            case ALLOWED_PORT:
                s = "ALLOWED_PORT";
                break;
            case VERSION:
                s = "VERSION";
                break;
            case DEFERRED_SESSION:
                s = "DEFERRED_SESSION";
                break;
            case ACK:
                s = "ACK";
                break;
            case NACK:
                s = "NACK";
                break;
            default:
                s = "UNKNOWN";
                break;
        }
        return s;
    }
}
