/*
 * Builds session-coordination datagrams and sends them to one target address on UDP port 7235,
 * from local port 7235. sendRequest encodes a type byte, a sequence byte and a type-specific body,
 * optionally retargets, and hands the bytes to an AsyncTask on the thread-pool executor, so the
 * call returns before the send happens. Each send opens, binds and closes its own socket.
 * UdpDataReceiver uses the static ACK builder and shares the buffer size and MAC length defined
 * here.
 */
package com.lge.wfds.session;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class UdpDataSender {
  private static final int COORDINATION_VERSION = 0;
  private static final String VENDOR_INFORMATION = "Acme Devices Co.";

  private static final String TAG = "WfdsSession:SEND";

  /**
   * Capacity of every build buffer and of the receiver's buffer; a body that would exceed it makes
   * the builder throw BufferOverflowException.
   */
  static final int REQ_BUFF_MAX_SIZE = 512;
  static final int SESSION_MAC_SIZE = 6;
  /**
   * Static, so all instances share the last built request.
   */
  static byte[] mRequestByteArray = null;

  /**
   * Must be set before sendRequest, which dereferences it; a failed lookup leaves the previous
   * value in place.
   */
  InetAddress mServerIpAddress = null;

  public void setTargetIpAddress(String ipAddr) {
    try {
      mServerIpAddress = InetAddress.getByName(ipAddr);
    } catch (UnknownHostException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private class UdpClient extends AsyncTask<byte[], Void, Void> {
    @Override
    protected Void doInBackground(byte[]... msg) {
      // Sends each array in order on one pool thread; sendRequest passes exactly one.
      for (int i = 0; i < msg.length; i++) {
      sendDataPacket(msg[i]);
      }
      return null;
    }
  }

  public void sendRequest(int req_type, int seq, AspSession session, String ip_address) {
    Log.d(TAG,
          "SendRequest :" + AspSessionProtoOpcode.getReqTypeString(req_type) + ", Seq:" + seq
              + ", To:" + mServerIpAddress.getHostAddress() + " (" + ip_address+")");

    // VERSION carries no session and uses its own builder; the other types need a non-null session
    // with a parsable MAC, otherwise the built array is null.
    if(req_type != AspSessionProtoOpcode.VERSION)
      mRequestByteArray = requestBuilder(req_type, seq, session);
    else
      mRequestByteArray = requestBuilderVersion(req_type, seq, COORDINATION_VERSION, VENDOR_INFORMATION);


    // The request is built before retargeting; the target changes only when a different address is
    // given, and the new address stays in use for later sends.
    if(ip_address != null && !ip_address.equalsIgnoreCase(mServerIpAddress.getHostAddress())) {
      setTargetIpAddress(ip_address);
      Log.d(TAG, "Target ip address is changed to "+ip_address);
    }
    send(mRequestByteArray);
  }

  private void sendDataPacket(byte[] msg) {
    if (mServerIpAddress != null) {
      DatagramSocket socket = null;
      try {
        // Reuse is enabled before binding, as in UdpDataReceiver, so this socket can take local
        // port 7235 alongside the receiving socket.
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.setTrafficClass(0x10);// IPTOS_LOWDELAY:0x10 - minimize the delay
        InetSocketAddress addr = new InetSocketAddress(7235);
        socket.bind(addr);

        DatagramPacket data = new DatagramPacket(msg, msg.length, mServerIpAddress, 7235);
        socket.send(data);
        Log.d(TAG, "SEND: Dst IP(" + data.getAddress().getHostAddress() + "), Dst Port("
            + data.getPort() + ")");
        socket.close();
      } catch (SocketException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (socket != null) {
          socket.close();
        }
      }
    }
  }

  /**
   * Parses six colon-separated hex fields, e.g. "02:1a:FF:00:00:01" gives
   * {0x02,0x1A,(byte)0xFF,0,0,1}; a non-hex field returns null, extra fields are ignored, and
   * fewer than six throw ArrayIndexOutOfBoundsException.
   */
  public static byte[] macToByteArray(String macAddress) {
    String s[] = macAddress.split(":"); // FF:FF:FF:FF:FF:FF
    byte[] mac = new byte[6];

    for (int i = 0; i < 6; i++) {
      try {
        Integer x = Integer.parseInt(s[i], 16);
        mac[i] = x.byteValue();
      } catch (NumberFormatException e) {
        Log.e(TAG, "Cannot convert: " + e);
        mac = null; // Error - Reset MAC to NULL
        break;
      }
    }

    return mac;
  }

  /**
   * Produces type, seq, version, a length byte and the vendor text bytes, e.g. a 16-character
   * ASCII string gives 4 + 16 = 20 bytes; the length byte counts characters, not encoded bytes.
   */
  public static byte[] requestBuilderVersion(int type, int seq, int version, String vendor_information) {

    ByteBuffer buff = ByteBuffer.allocate(REQ_BUFF_MAX_SIZE);
    buff.order(ByteOrder.BIG_ENDIAN);

    buff.put((byte)type);
    buff.put((byte)seq);

    buff.put((byte)version);
    buff.put((byte)vendor_information.length());
    buff.put(vendor_information.getBytes());

    // flip sets the limit to the bytes written, so the copy holds only the packet and not the
    // whole 512-byte buffer.
    buff.flip();

    byte[] t = new byte[buff.limit()];
    buff.get(t);

    return t;

  }

  /**
   * ACK is 2 bytes, type then seq; NACK adds the reason as a third byte.
   */
  public static byte[] requestBuilderAck(int type, int seq,int reason) {

    ByteBuffer buff = ByteBuffer.allocate(REQ_BUFF_MAX_SIZE);
    buff.order(ByteOrder.BIG_ENDIAN);

    buff.put((byte)type);
    buff.put((byte)seq);

    // only a NACK carries a reason byte
    if(type == AspSessionProtoOpcode.NACK){
      buff.put((byte)reason);
    }

    buff.flip();

    byte[] t = new byte[buff.limit()];
    buff.get(t);

    return t;

  }

  /**
   * Returns null if session is null or its MAC fails to parse. The fixed header is 12 bytes: type,
   * seq, 6-byte MAC and 4-byte big-endian session id.
   */
  public static byte[] requestBuilder(int type, int seq, AspSession session) {
    byte[] t = null;

    if (session == null) {
      return t;
    }

    ByteBuffer buff = ByteBuffer.allocate(REQ_BUFF_MAX_SIZE);
    buff.order(ByteOrder.BIG_ENDIAN);

    buff.put((byte) type);
    buff.put((byte) seq);

    byte[] session_mac_byte_array = macToByteArray(session.session_mac);

    if (null == session_mac_byte_array) {
      return t;
    }

    buff.put(session_mac_byte_array);
    buff.putInt(session.session_id);

    // CONDITION //
    switch (type) {
      // E.g. info "ab" gives 12 + 4 + 1 + 2 = 19 bytes; without info the packet ends after the
      // advertisement id.
      case AspSessionProtoOpcode.REQUEST_SESSION:
        buff.putInt(session.advertise_id);
        if (session.session_information != null) {
          byte[] info = session.session_information.getBytes(StandardCharsets.UTF_8);
          buff.put((byte) info.length);
          buff.put(info);
        }
        break;
      case AspSessionProtoOpcode.ADDED_SESSION:
        break;

      case AspSessionProtoOpcode.REJECTED_SESSION:
        break;

      case AspSessionProtoOpcode.REMOVE_SESSION:
        buff.put((byte) session.reason);
        break;

      // Only the first port is sent, as a 2-byte port and a 1-byte protocol; with no ports the
      // packet ends after the session id.
      case AspSessionProtoOpcode.ALLOWED_PORT:
        if (session.ports != null) {
          if (session.ports.size() > 0) {
            AspServicePort port_ = (AspServicePort) session.ports.get(0);
            buff.putChar((char) port_.port);
            buff.put((byte) port_.proto);
            break;
          } else {
            Log.e(TAG, "ALLOWED_PORT : ports.size() is 0 !!!");
            break;
          }
        }
        break;

      // Same length-prefixed info as REQUEST_SESSION but without the advertisement id; the
      // receiver skips the length byte and reads the info to the end of the packet.
      case AspSessionProtoOpcode.DEFERRED_SESSION:
        if (session.session_information != null) {
          byte[] info = session.session_information.getBytes(StandardCharsets.UTF_8);
          buff.put((byte) info.length);
          buff.put(info);
        }
        break;

      default:
        break;
    }

    buff.flip();

    t = new byte[buff.limit()];
    buff.get(t);

    return t;
  }

  /**
   * Returns immediately; the send runs on AsyncTask's shared thread pool, so separate requests may
   * go out in any order.
   */
  private void send(byte[] msg) {
    UdpClient udpClient = new UdpClient();
    udpClient.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msg);
  }
}
