/*
 * Runs as a thread body that listens for session-coordination datagrams on UDP port 7235. It
 * parses each datagram by its leading type and sequence bytes, answers most types with an ACK
 * carrying the same sequence number, and forwards the result as a Message to the shared
 * StateMachine. run() blocks in a receive loop until stopReceiver(), called from another thread,
 * clears the running flag and closes the socket, which makes the blocked receive throw. Payloads
 * are decoded into AspSession objects by one parser per type. notifyReceivedData then picks the
 * message code, using AspSessionList to decide the local role and AspSessionProtoOpcode to match
 * ACKs to earlier requests.
 */
package com.lge.wfds.session;

import android.os.Message;
import android.util.Log;

import com.android.internal.util.StateMachine;
import com.lge.wfds.SessionController;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class UdpDataReceiver implements Runnable {

  private static final String TAG = "WfdsSession:RECEIVE";
  private static final boolean DBG = false;

  /**
   * Volatile because stopReceiver closes it from another thread; it is null before binding and
   * after closing, and sendAckPacket treats null as closed.
   */
  private volatile DatagramSocket mSocket;
  /**
   * Set true only in the constructor and false only by stopReceiver, so a stopped instance cannot
   * be restarted: a later run() would bind, skip the loop and close.
   */
  private volatile boolean bThreadRunning;
  private StateMachine mWfdsStateMachine = null;
  private AspSessionList mSessionList = null;
  private AspSessionProtoOpcode mSessionProtoOpcode = null;

  public UdpDataReceiver(StateMachine sm, AspSessionList sessionList, AspSessionProtoOpcode sessionOp) {
    Log.d(TAG, "UdpDataReceiver Created");
    mWfdsStateMachine = sm;
    mSessionList = sessionList;
    mSessionProtoOpcode = sessionOp;
    bThreadRunning = true;
    mSocket = null;
  }

  @Override
  public void run() {
    receiveUdpDatatPacket();
  }

  /**
   * Clears the flag before closing, so the SocketException that the blocked receive then throws is
   * logged as a normal stop instead of printed as an error.
   */
  public void stopReceiver() {
    bThreadRunning = false;

    // to interrupt blocking operation, socket must be closed
    closeSocket();

    Log.d(TAG, "Stop Receiver : Socket Closed");
  }

  /**
   * Formats each byte as two lower-case hex digits joined by colons, e.g. {0x02,(byte)0xAB,0x00}
   * gives "02:ab:00".
   */
  private String byteArrayToAddress(byte[] bytes) {
    String mac = "";

    for (int i = 0; i < bytes.length; i++) {
      mac += String.format("%02x", bytes[i]);

      if (i < (bytes.length - 1)) {
        mac += ":";
      }
    }

    return mac;
  }

  /**
   * Called from both the receive thread and stopReceiver; nulling the field after closing lets
   * sendAckPacket see the socket as closed.
   */
  private void closeSocket() {
    if (mSocket != null) {
      mSocket.close();
      mSocket = null;
    }
  }

  private void receiveUdpDatatPacket() {
    Log.d(TAG, "Wfds UdpDatatPacket Receiver Start");

    try {
      // Created unbound so that address reuse can be enabled before bind; the setting only takes
      // effect if made before binding.
      DatagramSocket socket = new DatagramSocket(null);
      mSocket = socket;
      socket.setReuseAddress(true);
      socket.setTrafficClass(0x10); // IPTOS_LOWDELAY:0x10 - minimize the delay
      InetSocketAddress addr = new InetSocketAddress(7235);
      socket.bind(addr);

      // msg is the raw receive buffer and buff a copy used for parsing; both are reused for every
      // packet, which is why buff is cleared each time.
      byte[] msg = new byte[UdpDataSender.REQ_BUFF_MAX_SIZE];
      ByteBuffer buff = ByteBuffer.allocate(UdpDataSender.REQ_BUFF_MAX_SIZE);

      DatagramPacket pack = new DatagramPacket(msg, msg.length);
      AspSession session = null;

      while (bThreadRunning) {

        socket.receive(pack);
        int req_type;
        int seq;
        try {
          // Copies only the received bytes and flips, so the limit equals the packet length and
          // any read past it throws BufferUnderflowException; e.g. a 1-byte packet fails at the
          // seq read.
          buff.clear();
          buff.put(pack.getData(), 0, pack.getLength());
          buff.flip();
          req_type = buff.get() & 0xFF;
          seq = buff.get() & 0xFF;
          // Reset so that a type producing no session does not pass on the previous packet's
          // session.
          session = null;

          Log.d(TAG, "Received :" + AspSessionProtoOpcode.getReqTypeString(req_type));

          // Each session type is parsed before its ACK is sent, so a packet too short to parse is
          // discarded without an ACK; ACK itself is never acknowledged, and NACK gets no ACK
          // either.
          switch (req_type) {
            case AspSessionProtoOpcode.REQUEST_SESSION:
              session = processRequestSession(pack, buff);
              sendAckPacket(req_type, pack, seq);
              break;

            case AspSessionProtoOpcode.ADDED_SESSION:
            case AspSessionProtoOpcode.REJECTED_SESSION:
              session = processAddedRejectedSession(pack, buff);
              sendAckPacket(req_type, pack, seq);
              break;

            case AspSessionProtoOpcode.REMOVE_SESSION:
              session = processRemoveSession(pack, buff);
              sendAckPacket(req_type, pack, seq);
              break;

            case AspSessionProtoOpcode.ALLOWED_PORT:
              session = processAllowedPort(pack, buff);
              sendAckPacket(req_type, pack, seq);
              break;

            case AspSessionProtoOpcode.DEFERRED_SESSION:
              session = processDeferredSession(pack, buff);
              sendAckPacket(req_type, pack, seq);
              break;
            case AspSessionProtoOpcode.NACK:
              processNack(buff);
              break;
            case AspSessionProtoOpcode.ACK:
              break;
            case AspSessionProtoOpcode.VERSION:
              processVersion(buff);
              sendAckPacket(req_type, pack, seq);
              break;

            default:
              Log.d(TAG, "Unknown Request Type [" + req_type + "]");
              break;

          }
        } catch (BufferUnderflowException e) {
          // A truncated packet skips both the ACK and the notification; the packet length is reset
          // to the full buffer before the next receive.
          Log.d(TAG, "Discard truncated packet of length " + pack.getLength());
          pack.setLength(msg.length);
          continue;
        }

        // Unknown types also reach this point and stop in notifyReceivedData because their session
        // is null.
        if(pack.getAddress() != null)
          notifyReceivedData(req_type, seq, session,pack.getAddress().getHostAddress());
      }

      Log.d(TAG, "Close Socket");
      closeSocket();

    } catch (SocketException e) {
      // An exception after stopReceiver cleared the flag is the expected result of closing the
      // socket under a blocked receive.
      if (!bThreadRunning) {
        Log.d(TAG, "SocketException : Socket is Closed");
      } else {
        e.printStackTrace();
      }
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // Also runs on exits by exception; closeSocket does nothing once the field is already null.
      Log.d(TAG, "Close Socket - stopReceiver called");
      closeSocket();
    }
  }

  /**
   * Layout after type and seq: 6-byte MAC, 4-byte big-endian session id, 4-byte advertisement id,
   * then optionally one skipped byte (where UdpDataSender writes the info length) and the
   * information text up to the end. E.g. 14 bytes after seq give null info, 17 bytes give a 2-byte
   * info.
   */
  private AspSession processRequestSession(DatagramPacket pack, ByteBuffer buff) {
    AspSession session = null;
    byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
    int session_id;
    int reserved;
    int adv_id;
    if(pack != null && pack.getAddress() != null) {
      buff.get(mac);

      session_id = buff.getInt();

      adv_id = buff.getInt();
      if (buff.remaining() > 0) {
        reserved = buff.get() & 0xFF;
        byte[] info = new byte[buff.remaining()];
        buff.get(info);

        session = new AspSession(pack.getAddress().getHostAddress(), byteArrayToAddress(mac), session_id, adv_id,
                                  new String(info));
      } else {
        session = new AspSession(pack.getAddress().getHostAddress(), byteArrayToAddress(mac), session_id, adv_id, null);
      }

      session.setIpAddress(pack.getAddress().getHostAddress());
    }else
       Log.d(TAG, "REQUEST_SESSION failed because DatagramPacket is null");

    return session;
  }

  /**
   * Reads only the 6-byte MAC and 4-byte session id and ignores anything after them; a short
   * packet throws from these reads before the null check, and the caller discards it.
   */
  private AspSession processAddedRejectedSession(DatagramPacket pack, ByteBuffer buff) {
    AspSession session = null;
    byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
    int session_id;

    buff.get(mac);

    session_id = buff.getInt();

    if(pack != null && pack.getAddress() != null)
      session = new AspSession(byteArrayToAddress(mac), session_id, pack.getAddress().getHostAddress());
    else
      Log.d(TAG, "ADDED/REJECTED_SESSION failed because DatagramPacket is null");
    return session;
  }

  /**
   * Same layout as added/rejected plus one reason byte; the byte must be present or the packet is
   * discarded as truncated, but its value is not placed in the session.
   */
  private AspSession processRemoveSession(DatagramPacket pack, ByteBuffer buff) {
    AspSession session = null;
    byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
    int session_id;
    int reason;

    buff.get(mac);

    session_id = buff.getInt();

    reason = buff.get() & 0xFF;

    if(pack != null && pack.getAddress() != null)
      session = new AspSession(byteArrayToAddress(mac), session_id, pack.getAddress().getHostAddress());
    else
      Log.d(TAG, "REMOVE_SESSION failed because DatagramPacket is null");
    return session;
  }

  /**
   * Port is a 2-byte unsigned big-endian value, masked to 0–65535, followed by a 1-byte protocol;
   * e.g. bytes 0x1F 0x90 0x11 give port 8080 and proto 17. Only one port pair is read per packet.
   */
  private AspSession processAllowedPort(DatagramPacket pack, ByteBuffer buff) {
    AspSession session = null;
    byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
    int session_id;
    int port;
    int proto;

    buff.get(mac);

    session_id = buff.getInt();

    port = buff.getChar() & 0xFFFF;

    proto = buff.get() & 0xFF;

    if(pack != null && pack.getAddress() != null) {
      session = new AspSession(byteArrayToAddress(mac), session_id, pack.getAddress().getHostAddress());
      session.addPort(port, proto);
    }else
      Log.d(TAG, "ALLOWED_SESSION failed because DatagramPacket is null");

    return session;
  }

  /**
   * Carries no advertisement id, so the session is built with 0; the byte after the session id is
   * skipped and the rest, possibly empty, is the information text. A packet that ends right after
   * the session id throws at the skipped-byte read.
   */
  private AspSession processDeferredSession(DatagramPacket pack, ByteBuffer buff) {
    AspSession session = null;
    byte[] mac = new byte[UdpDataSender.SESSION_MAC_SIZE];
    int session_id;
    int adv_id = 0;
    int reserved;

    if(pack != null && pack.getAddress() != null) {
      buff.get(mac);

      session_id = buff.getInt();

      reserved = buff.get() & 0xFF;

      byte[] info = new byte[buff.remaining()];
      buff.get(info);

      session = new AspSession(pack.getAddress().getHostAddress(), byteArrayToAddress(mac), session_id, adv_id,
                                new String(info));
    }else
      Log.d(TAG, "DEFERRED_SESSION fail because DatagramPacket is null");

    return session;
  }

  /**
   * The two reads require at least four bytes in all, so a shorter VERSION packet is discarded
   * without an ACK.
   */
  private void processVersion(ByteBuffer buff) {
    int version;
    int reserved;

    version = buff.get() & 0xFF;

    reserved = buff.get() & 0xFF;

    byte[] vendor_info = new byte[buff.remaining()];
    buff.get(vendor_info);
  }

  /**
   * Reads one reason byte, so a NACK needs three bytes in all; nothing is forwarded for it.
   */
  private void processNack(ByteBuffer buff) {
    int reason = buff.get();
  }

  /**
   * Replies with a 2-byte ACK that echoes seq to the sender's address on port 7235, not to the
   * packet's source port.
   */
  private void sendAckPacket(int req_type, DatagramPacket pack, int seq) throws IOException {
    byte[] ack = UdpDataSender.requestBuilderAck(AspSessionProtoOpcode.ACK, seq, 0);
    DatagramPacket p = new DatagramPacket(ack, ack.length, pack.getAddress(), 7235);
    DatagramSocket socket = mSocket;
    // A null socket means stopReceiver already ran; throwing here ends the receive loop through
    // its SocketException handler.
    if (socket == null) {
      throw new SocketException("Socket is closed");
    }
    try {
      socket.send(p);
    } catch (IOException e) {
      // While running, a failed send is only logged so the loop keeps receiving; after a stop it
      // is rethrown to end the loop.
      if (!bThreadRunning) {
        throw e;
      }
      Log.e(TAG, "Failed to send ACK of " + AspSessionProtoOpcode.getReqTypeString(req_type), e);
      return;
    }
    Log.d(TAG, "Send ACK of " + AspSessionProtoOpcode.getReqTypeString(req_type) + " to "
                + pack.getAddress().getHostAddress());
  }

  /**
   * VERSION and ACK are forwarded without a session; every other type needs the parsed session and
   * is dropped when it is null, which covers NACK, unknown types and parsers that saw a null
   * address.
   */
  private void notifyReceivedData(int type, int seq, AspSession session,String hostIpAddress) {
    Log.d(TAG, "notifyReceivedData : " + AspSessionProtoOpcode.getReqTypeString(type) + ", Seq:" + seq + ", From:"
                + hostIpAddress);

    if(AspSessionProtoOpcode.VERSION == type) {
      sendMessageToStateMachine(SessionController.ASP_VERSION_RECEIVED, 0, 0, session);
    }else if( AspSessionProtoOpcode.ACK == type) {
      Log.d(TAG, "Received :ACK (" + AspSessionProtoOpcode.getReqTypeString(mSessionProtoOpcode.getRequestedType(seq)) + ")");
      notifyReceivedAck(seq);
    } else {
      if (session == null) {
        if (DBG) Log.d(TAG, "ERROR : Session is null !!");
        return;
      }

      switch (type) {
        case AspSessionProtoOpcode.REQUEST_SESSION:
        case AspSessionProtoOpcode.ADDED_SESSION:
        case AspSessionProtoOpcode.REJECTED_SESSION:
          notifyReceivedDataTo(type, session);
          break;
        case AspSessionProtoOpcode.REMOVE_SESSION:
          sendMessageToStateMachine(SessionController.ASP_REMOVE_SESSION_RECEIVED, 0, 0, session);
          break;
        case AspSessionProtoOpcode.ALLOWED_PORT:
          sendMessageToStateMachine(SessionController.ASP_ALLOWED_PORT_RECEIVED, 0, 0, session);
          break;
        case AspSessionProtoOpcode.DEFERRED_SESSION:
          sendMessageToStateMachine(SessionController.ASP_DEFERRED_SESSION_RECEIVED, 0, 0, session);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Classifies the ACK by what mSessionProtoOpcode.getRequestedType returns for its seq:
   * ADDED_SESSION and VERSION get their own codes, and any other result gets the unknown code.
   */
  private void notifyReceivedAck(int seq) {

    if(mSessionProtoOpcode.getRequestedType(seq) == AspSessionProtoOpcode.ADDED_SESSION) {
      sendMessageToStateMachine(SessionController.ASP_ACK_ADDED_SESSION_RECEIVED, 0, 0, null);
    }else if(mSessionProtoOpcode.getRequestedType(seq) == AspSessionProtoOpcode.VERSION) {
      sendMessageToStateMachine(SessionController.ASP_ACK_VERSION_RECEIVED, 0, 0, null);
    }
    else
      sendMessageToStateMachine(SessionController.ASP_ACK_UNKNOWN_RECEIVED, 0, 0, null);
  }

  /**
   * The role comes from the locally stored session with the same MAC and id. If its session MAC
   * differs from its service MAC, ignoring case, this side is the seeker; otherwise, including
   * when no stored session exists, it is the advertiser. Advertisers only forward REQUEST_SESSION
   * and seekers only ADDED and REJECTED; the rest are dropped silently.
   */
  private void notifyReceivedDataTo(int type, AspSession session) {
    boolean bSeeker = false;
    AspSession s = mSessionList.getSession(session.session_mac, session.session_id);

    if (s != null && s.session_mac != null &&
        !s.session_mac.equalsIgnoreCase(s.service_mac)) {
      Log.d(TAG, "notifyReceivedDataTo : I'm a Seeker");
      bSeeker = true;
    } else {
      Log.d(TAG, "notifyReceivedDataTo : I'm an Advertiser");
      bSeeker = false;
    }

    // TO STATE MACHINE //
    switch (type) {
      case AspSessionProtoOpcode.REQUEST_SESSION:
        if (!bSeeker)
          sendMessageToStateMachine(SessionController.ASP_REQUEST_SESSION_RECEIVED, 0, 0,
                                    session);
        break;
      case AspSessionProtoOpcode.ADDED_SESSION:
        if (bSeeker)
          sendMessageToStateMachine(SessionController.ASP_ADDED_SESSION_RECEIVED, 0, 0, session);
        break;
      case AspSessionProtoOpcode.REJECTED_SESSION:
        if (bSeeker)
          sendMessageToStateMachine(SessionController.ASP_REJECTED_SESSION_RECEIVED, 0, 0,
                                    session);
        break;
      default:
        break;
    }
  }

  /**
   * The session goes into the message's Bundle under a null key, so readers must fetch it with a
   * null key; when session is null no Bundle entry is added.
   */
  private void sendMessageToStateMachine(int type, int arg1, int arg2, AspSession session) {
    Message msg = Message.obtain();
    msg.what = type;
    msg.arg1 = arg1;
    msg.arg2 = arg2;
    if (session != null) {
      msg.getData().putParcelable(null, session);
    }
    mWfdsStateMachine.sendMessage(msg);
  }
}
