package com.lge.systemservice.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Class for LECCP info.
 */
public class LeccpInfo {
    public static final String TAG = LeccpInfo.class.getSimpleName();
    private static final String NULL_STRING = "";
    /**
     * Stands in for a missing PlayAction media item on the wire. readFromParcel turns a MediaInfo
     * carrying this URI back into null, so a real item must not use this URI.
     */
    private static final Uri NULL_URI = Uri.parse("file://null");

    /**
     * Shared by every MediaInfo(Uri) built in this process. It goes up by one per instance, so ids
     * built in the same millisecond still differ.
     */
    private static long sMediaInfoSequenceId = 0;

    /**
     * A class representing whole status of a LG on-connection service.
     * 
     * @see #Card
     * @see #Action
     */
    public static class Status implements Parcelable {
        public boolean isDiscovering = false;
        public boolean isSupportedBle = false;
        public boolean isSupportedPhoneSpeaker = false;

        public Status() {

        }

        public Status(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
            @Override
            public Status createFromParcel(Parcel in) {
                return new Status(in);
            }

            @Override
            public Status[] newArray(int size) {
                return new Status[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(isDiscovering ? 1 : 0);
            dest.writeInt(isSupportedBle ? 1 : 0);
            dest.writeInt(isSupportedPhoneSpeaker ? 1 : 0);
        }

        /**
         * Must read in exactly the order writeToParcel writes. Reordering either side shifts every
         * later field.
         */
        private void readFromParcel(Parcel in) {
            isDiscovering = (in.readInt() == 1) ? true : false;
            isSupportedBle = (in.readInt() == 1) ? true : false;
            isSupportedPhoneSpeaker = (in.readInt() == 1) ? true : false;
        }
    }

    /**
     * A class representing discoverable LG on-connection device card.
     * 
     * @see #Action
     */
    public static class Card implements Parcelable {

        public static final int CONNECTION_STATE_UNAVAILABLE = 0;
        public static final int CONNECTION_STATE_AVAILABLE = 1;
        public static final int CONNECTION_STATE_CONNECTING = 2;
        public static final int CONNECTION_STATE_CONNECTED = 3;
        public static final int CONNECTION_STATE_PAIRED = 4;

        public static final int DETAIL_STATE_UNKNOWN = 0;
        public static final int DETAIL_STATE_PLAYING = 1;
        public static final int DETAIL_STATE_MIRRORING = 2;
        public static final int DETAIL_STATE_TRANSFERRING = 3;
        public static final int DETAIL_STATE_BLE_CONNECTING = 4;

        public static final int NETWORK_TYPE_UNKNOWN = 0;
        public static final int NETWORK_TYPE_BT = 1;
        public static final int NETWORK_TYPE_WIFI = 2;
        public static final int NETWORK_TYPE_P2P = 3;
        public static final int NETWORK_TYPE_BLE = 4;
        
        public String id = NULL_STRING;
        public String name = NULL_STRING;
        public String groupId = NULL_STRING;
        public long addedDate = 0;
        public int connectionState = CONNECTION_STATE_UNAVAILABLE; 
        public int detailState = DETAIL_STATE_UNKNOWN;
        public int serviceType = 0;
        public int deviceType = 0;
        public String serviceId = NULL_STRING;
        public List<Action> actions = new ArrayList<Action>();
        /**
         * -1 means the battery level is unknown; it is sent over the parcel as is.
         */
        public int batteryPercent = -1; //unknown
        public int networkType = NETWORK_TYPE_UNKNOWN;
        public List<Integer> discoveredNetworkTypes = new ArrayList<Integer>();

        public Card() {

        }

        public Card(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };

        /**
         * Null strings go out as NULL_STRING and come back as null, so null and NULL_STRING cannot
         * be told apart after a round trip.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id == null ? NULL_STRING : id);
            dest.writeString(name == null ? NULL_STRING : name);
            dest.writeString(groupId == null ? NULL_STRING : groupId);
            dest.writeLong(addedDate);
            dest.writeInt(connectionState);
            dest.writeInt(detailState);
            dest.writeInt(serviceType);
            dest.writeInt(deviceType);
            dest.writeString(serviceId == null ? NULL_STRING : serviceId);
            // Written as a typed list, so it must be read back with Action.CREATOR, as
            // readFromParcel does.
            dest.writeTypedList(actions);
            dest.writeInt(batteryPercent);
            dest.writeInt(networkType);
            dest.writeList(discoveredNetworkTypes);
        }

        /**
         * Each string is read and then mapped from NULL_STRING to null. Keep these pairs together
         * and in writeToParcel's order.
         */
        private void readFromParcel(Parcel in) {
            id = in.readString();
            id = id.equals(NULL_STRING) ? null : id;
            name = in.readString();
            name = name.equals(NULL_STRING) ? null : name;
            groupId = in.readString();
            groupId = groupId.equals(NULL_STRING) ? null : groupId;
            addedDate = in.readLong();
            connectionState = in.readInt();
            detailState = in.readInt();
            serviceType = in.readInt();
            deviceType = in.readInt();
            serviceId = in.readString();
            serviceId = serviceId.equals(NULL_STRING) ? null : serviceId;
            // readTypedList and readList fill the lists created by the field initializers; the
            // Parcel constructor starts them empty.
            in.readTypedList(actions, Action.CREATOR);
            batteryPercent = in.readInt();
            networkType = in.readInt();
            in.readList(discoveredNetworkTypes, Integer.class.getClassLoader());
        }

        /**
         * Returns only the id, which is null after unparcelling when the id was NULL_STRING.
         */
        @Override
        public String toString() {
            return id;
        }
    }

    /**
     * A class representing available action on LG on-connection service. For
     * example, if a service displays media, LG on-connection service can
     * discover action to play media.
     * 
     * @see #Action.PlayAction
     */
    public static class Action implements Parcelable {
        public static final int ACTION_TYPE_PLAY = 0;
        public static final int ACTION_TYPE_TRANSFER = 1;
        public static final int ACTION_TYPE_CONNECT = 2;
        public static final int ACTION_TYPE_OPEN = 3;
        public static final int ACTION_TYPE_ON = 4;
        

        public String id = NULL_STRING;
        public int type = ACTION_TYPE_PLAY;
        public boolean isEnabled = false;

        public ConnectAction connectAction = null;
        public PlayAction playAction = null;
        public TransferAction transferAction = null;
        public OpenAction openAction = null;
        public OnAction onAction = null;

        public Action() {

        }

        public Action(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
            @Override
            public Action createFromParcel(Parcel in) {
                return new Action(in);
            }

            @Override
            public Action[] newArray(int size) {
                return new Action[size];
            }
        };

        /**
         * Layout is id, type, the enabled flag, then at most one nested Parcelable chosen by type.
         * For a type outside ACTION_TYPE_PLAY..ACTION_TYPE_ON, nothing follows the flag.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id == null ? NULL_STRING : id);
            dest.writeInt(type);
            dest.writeInt(isEnabled ? 1 : 0);
            // The payload chosen here must match the type check in readFromParcel. A payload that
            // does not match type is silently dropped.
            if (type == Action.ACTION_TYPE_CONNECT) {
                dest.writeParcelable(connectAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == Action.ACTION_TYPE_PLAY) {
                dest.writeParcelable(playAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == Action.ACTION_TYPE_TRANSFER) {
                dest.writeParcelable(transferAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == Action.ACTION_TYPE_OPEN) {
                dest.writeParcelable(openAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (type == Action.ACTION_TYPE_ON) {
                dest.writeParcelable(onAction, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
        }

        /**
         * type has to be read before the payload, because it decides which class is read next and
         * into which field.
         */
        private void readFromParcel(Parcel in) {
            id = in.readString();
            id = id.equals(NULL_STRING) ? null : id;
            type = in.readInt();
            isEnabled = (in.readInt() == 1) ? true : false;
            if (type == Action.ACTION_TYPE_CONNECT) {
                connectAction = in.readParcelable(ConnectAction.class.getClassLoader());
            } else if (type == Action.ACTION_TYPE_PLAY) {
                playAction = in.readParcelable(PlayAction.class.getClassLoader());
            } else if (type == Action.ACTION_TYPE_TRANSFER) {
                transferAction = in.readParcelable(TransferAction.class.getClassLoader());
            } else if (type == Action.ACTION_TYPE_OPEN) {
                openAction = in.readParcelable(OpenAction.class.getClassLoader());
            } else if (type == Action.ACTION_TYPE_ON) {
                onAction = in.readParcelable(OnAction.class.getClassLoader());
            }
        }

        @Override
        public String toString() {
            return id;
        }

        /**
         * A class representing connect action. Connect action could be
         * performed by LG on-connection service request to starts a action
         * which is connected to a service, such as bluetooth pairing and wifi
         * p2p connnection.
         * 
         * @see #Action
         */
        public static class ConnectAction implements Parcelable {
            public static final int CONNECT_ACTION_KIND_NORMAL = 0;
            public static final int CONNECT_ACTION_KIND_WFDS = 1;
            
            public static final int CONNECT_ACTION_TYPE_CONNECT = 0;
            public static final int CONNECT_ACTION_TYPE_DISCONNECT = 1;
            public static final int CONNECT_ACTION_TYPE_DISCONNECT_SOUND_ONLY = 2;

            public boolean isConnected = false;

            public ConnectAction() {

            }

            public ConnectAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<ConnectAction> CREATOR = new Parcelable.Creator<ConnectAction>() {
                @Override
                public ConnectAction createFromParcel(Parcel in) {
                    return new ConnectAction(in);
                }

                @Override
                public ConnectAction[] newArray(int size) {
                    return new ConnectAction[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(isConnected ? 1 : 0);
            }

            private void readFromParcel(Parcel in) {
                isConnected = ((in.readInt() == 1) ? true : false);
            }
        }

        /**
         * A class representing On action. On action could be performed by LG
         * on-connection service request. isOn is true when the action is in
         * ON-state.
         * 
         * @see #Action
         */
        public static class OnAction implements Parcelable {
            public static final int ON_ACTION_KIND_CALL = 0;
            public static final int ON_ACTION_KIND_MESSAGE = 1;
            public static final int ON_ACTION_KIND_NOTIFICATION = 2;
            public static final int ON_ACTION_KIND_SOUND = 3;
            public static final int ON_ACTION_KIND_SERVICE = 4;
            public static final int ON_ACTION_KIND_INTERNAL_STORAGE = 5;
            public static final int ON_ACTION_KIND_SERVICE_INTERNAL = 6;
            
            public static final int ON_ACTION_TYPE_ON = 0;
            public static final int ON_ACTION_TYPE_OFF = 1;
            
            public static final int ON_ACTION_STATE_OFF = 10;
            public static final int ON_ACTION_STATE_TURNING_ON = 11;
            public static final int ON_ACTION_STATE_ON = 12;
            public static final int ON_ACTION_STATE_TURNING_OFF = 13;

            public boolean isOn = false;
            public int actionKind = ON_ACTION_KIND_CALL;
            public int state = ON_ACTION_STATE_OFF;

            public OnAction() {

            }

            public OnAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<OnAction> CREATOR = new Parcelable.Creator<OnAction>() {
                @Override
                public OnAction createFromParcel(Parcel in) {
                    return new OnAction(in);
                }

                @Override
                public OnAction[] newArray(int size) {
                    return new OnAction[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(isOn ? 1 : 0);
                dest.writeInt(actionKind);
                dest.writeInt(state);
            }

            private void readFromParcel(Parcel in) {
                isOn = ((in.readInt() == 1) ? true : false);
                actionKind = in.readInt();
                state = in.readInt();
            }
        }

        /**
         * A class representing Open action. Open action could be performed by
         * LG on-connection service request.
         * 
         * @see #Action
         */
        public static class OpenAction implements Parcelable {
            public static final int OPEN_ACTION_TYPE_OPEN = 0;
            
            public OpenAction() {

            }

            public OpenAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<OpenAction> CREATOR = new Parcelable.Creator<OpenAction>() {
                @Override
                public OpenAction createFromParcel(Parcel in) {
                    return new OpenAction(in);
                }

                @Override
                public OpenAction[] newArray(int size) {
                    return new OpenAction[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }

            private void readFromParcel(Parcel in) {
            }
        }

        /**
         * A class representing play action. Play action could be performed by
         * LG on-connection service request to play media, such as playing
         * media(music, movie, photo) on media service(MHL, Audio Out, Phone
         * Mirror).
         * 
         * @see #Action
         */
        public static class PlayAction implements Parcelable {
            public static final int PLAY_ACTION_TYPE_PLAY = 0;
            public static final int PLAY_ACTION_TYPE_STOP = 1;
            public static final int PLAY_ACTION_TYPE_PAUSE = 2;
            public static final int PLAY_ACTION_TYPE_RESUME = 3;
            public static final int PLAY_ACTION_TYPE_SEEK = 4;
            public static final int PLAY_ACTION_TYPE_VOLUME_UP = 5;
            public static final int PLAY_ACTION_TYPE_VOLUME_DOWN = 6;
            public static final int PLAY_ACTION_TYPE_VOLUME_MUTE = 7;
            public static final int PLAY_ACTION_TYPE_VOLUME_UNMUTE = 8;
            public static final int PLAY_ACTION_TYPE_VOLUME_GET_MUTE = 9;
            public static final int PLAY_ACTION_TYPE_SET_VOLUME = 10;
            public static final int PLAY_ACTION_TYPE_GET_VOLUME = 11;

            public static final int PLAY_ACTION_STATE_STOPPED = 0;
            public static final int PLAY_ACTION_STATE_TRANSITIONING = 1;
            public static final int PLAY_ACTION_STATE_PLAYING = 2;
            public static final int PLAY_ACTION_STATE_PAUSED = 3;

            public static final int PLAY_ACTION_STOP_REASON_NONE = 0;
            public static final int PLAY_ACTION_STOP_REASON_FINISHED = 1;
            public static final int PLAY_ACTION_STOP_REASON_CANCELED = 2;
            public static final int PLAY_ACTION_STOP_REASON_INTERRUPTED = 3;
            public static final int PLAY_ACTION_STOP_REASON_ERROR = 4;

            public List<Integer> supportedPlayActions = new ArrayList<Integer>();

            public int state = PLAY_ACTION_STATE_STOPPED;
            public int stopReason = PLAY_ACTION_STOP_REASON_NONE;
            public int minVolume = 0;
            public int maxVolume = 0;
            public int volumeStep = 0;
            public int currentVolume = 0;
            public boolean isMute = false;
            public int maxPosition = 0;
            public int currentPosition = 0;

            public MediaInfo mediaInfo = null;

            public PlayAction() {

            }

            public PlayAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<PlayAction> CREATOR = new Parcelable.Creator<PlayAction>() {
                @Override
                public PlayAction createFromParcel(Parcel in) {
                    return new PlayAction(in);
                }

                @Override
                public PlayAction[] newArray(int size) {
                    return new PlayAction[size];
                }
            };

            /**
             * Has a side effect: a null mediaInfo is replaced by a placeholder built from
             * NULL_URI, and the field keeps that placeholder after the call.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeList(supportedPlayActions);
                dest.writeInt(state);
                dest.writeInt(minVolume);
                dest.writeInt(maxVolume);
                dest.writeInt(volumeStep);
                dest.writeInt(currentVolume);
                dest.writeInt(isMute ? 1 : 0);
                dest.writeInt(maxPosition);
                dest.writeInt(currentPosition);
                dest.writeInt(stopReason);
                if (mediaInfo == null) {
                    // The placeholder is written so the reader always finds a MediaInfo at this
                    // position. readFromParcel maps it back to null.
                    mediaInfo = new MediaInfo(NULL_URI);
                }
                dest.writeParcelable(mediaInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }

            private void readFromParcel(Parcel in) {
                in.readList(supportedPlayActions, Integer.class.getClassLoader());
                state = in.readInt();
                minVolume = in.readInt();
                maxVolume = in.readInt();
                volumeStep = in.readInt();
                currentVolume = in.readInt();
                // Any non-zero int counts as mute here, unlike the == 1 checks used elsewhere in
                // this file.
                isMute = (in.readInt() != 0);
                maxPosition = in.readInt();
                currentPosition = in.readInt();
                stopReason = in.readInt();
                mediaInfo = in.readParcelable(MediaInfo.class.getClassLoader());
                // Recognises the placeholder written by writeToParcel and restores null.
                if (NULL_URI.equals(mediaInfo.getUri())) {
                    mediaInfo = null;
                }
            }
        }

        /**
         * A class representing transfer action. Transfer action could be
         * performed by LG on-connection service request to starts a action
         * which is transferred media file, such as transferring media file(music,
         * movie, photo) to file service(browser).
         * 
         * @see #Action
         */
        public static class TransferAction implements Parcelable {
            public static final int TRANSFER_ACTION_TYPE_START = 0;
            public static final int TRANSFER_ACTION_TYPE_STOP = 1;

            public boolean isTransferring = false;
            public int total = 0;
            public int transferredCnt = 0;
            public int percent = 0;

            public TransferAction() {

            }

            public TransferAction(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<TransferAction> CREATOR = new Parcelable.Creator<TransferAction>() {
                @Override
                public TransferAction createFromParcel(Parcel in) {
                    return new TransferAction(in);
                }

                @Override
                public TransferAction[] newArray(int size) {
                    return new TransferAction[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(isTransferring ? 1 : 0);
                dest.writeInt(total);
                dest.writeInt(transferredCnt);
                dest.writeInt(percent);
            }

            private void readFromParcel(Parcel in) {
                isTransferring = (in.readInt() == 1) ? true : false;
                total = in.readInt();
                transferredCnt = in.readInt();
                percent = in.readInt();
            }
        }
    }

    /**
     * An intent class for LG on-connection service action request.
     * 
     * @see #Action
     */
    public static class ActionRequest implements Parcelable {

        public int actionType = Action.ACTION_TYPE_PLAY;
        public PlayRequest playRequest = null;
        public TransferRequest transferRequest = null;
		public ConnectRequest connectRequest = null;
        public OpenRequest openRequest = null;
        public OnRequest onRequest = null;

        public ActionRequest(PlayRequest playRequest) {
            this.actionType = Action.ACTION_TYPE_PLAY;
            this.playRequest = playRequest;
        }
        
        public ActionRequest(TransferRequest transferRequest) {
            this.actionType = Action.ACTION_TYPE_TRANSFER;
            this.transferRequest = transferRequest;
        }

		public ActionRequest(ConnectRequest connectRequest) {
			this.actionType = Action.ACTION_TYPE_CONNECT;
			this.connectRequest = connectRequest;
		}

        public ActionRequest(OpenRequest openRequest) {
            this.actionType = Action.ACTION_TYPE_OPEN;
            this.openRequest = openRequest;
        }

        public ActionRequest(OnRequest onRequest) {
            this.actionType = Action.ACTION_TYPE_ON;
            this.onRequest = onRequest;
        }
        
        public ActionRequest(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<ActionRequest> CREATOR = new Parcelable.Creator<ActionRequest>() {
            @Override
            public ActionRequest createFromParcel(Parcel in) {
                return new ActionRequest(in);
            }

            @Override
            public ActionRequest[] newArray(int size) {
                return new ActionRequest[size];
            }
        };

        /**
         * Only the request matching actionType is written, after the type int. The reader relies
         * on this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(actionType);
            if (this.actionType == Action.ACTION_TYPE_CONNECT) {
                dest.writeParcelable(connectRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (this.actionType == Action.ACTION_TYPE_PLAY) {
                dest.writeParcelable(playRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (this.actionType == Action.ACTION_TYPE_TRANSFER) {
                dest.writeParcelable(transferRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (this.actionType == Action.ACTION_TYPE_OPEN) {
                dest.writeParcelable(openRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else if (this.actionType == Action.ACTION_TYPE_ON) {
                dest.writeParcelable(onRequest, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
        }

        private void readFromParcel(Parcel in) {
            // Must be read first, because it picks which nested request class is read next.
            actionType = in.readInt();
            if (this.actionType == Action.ACTION_TYPE_CONNECT) {
				connectRequest = in.readParcelable(ConnectRequest.class.getClassLoader());
            } else if (this.actionType == Action.ACTION_TYPE_PLAY) {
                playRequest = in.readParcelable(PlayRequest.class.getClassLoader());
            } else if (this.actionType == Action.ACTION_TYPE_TRANSFER) {
                transferRequest = in.readParcelable(TransferRequest.class.getClassLoader());
            } else if (this.actionType == Action.ACTION_TYPE_OPEN) {
                openRequest = in.readParcelable(TransferRequest.class.getClassLoader());
            } else if (this.actionType == Action.ACTION_TYPE_ON) {
                onRequest = in.readParcelable(TransferRequest.class.getClassLoader());
            }
        }

        /**
         * Sent as a single int, mOpenActionType.
         */
        public static class OpenRequest implements Parcelable {
            private int mOpenActionType = Action.OpenAction.OPEN_ACTION_TYPE_OPEN;
            
            public OpenRequest() {

            }

            public OpenRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<OpenRequest> CREATOR = new Parcelable.Creator<OpenRequest>() {
                @Override
                public OpenRequest createFromParcel(Parcel in) {
                    return new OpenRequest(in);
                }

                @Override
                public OpenRequest[] newArray(int size) {
                    return new OpenRequest[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mOpenActionType);
            }

            private void readFromParcel(Parcel in) {
                mOpenActionType = in.readInt();
            }

            /**
             * Sets the open action type for this open request.
             * 
             * @param openActionType Open action type to perform.
             */
            public void setOpenctionType(int openActionType) {
                mOpenActionType = openActionType;
            }
            
            /**
             * Returns the open action type.
             * 
             * @return open action type.
             */
            public int getOpenActionType() {
                return mOpenActionType;
            }
            
            /**
             * Get the ActionRequest object to use in {@link Action}.
             * 
             * @return ActionRequest object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        /**
         * Parcel layout is the type int, then the kind int.
         */
        public static class ConnectRequest implements Parcelable {
            private int mConnectActionType = Action.ConnectAction.CONNECT_ACTION_TYPE_CONNECT;
            private int mConnectActionKind = Action.ConnectAction.CONNECT_ACTION_KIND_NORMAL;

            public ConnectRequest() {

            }

            public ConnectRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<ConnectRequest> CREATOR = new Parcelable.Creator<ConnectRequest>() {
                @Override
                public ConnectRequest createFromParcel(Parcel in) {
                    return new ConnectRequest(in);
                }

                @Override
                public ConnectRequest[] newArray(int size) {
                    return new ConnectRequest[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mConnectActionType);
                dest.writeInt(mConnectActionKind);
            }

            private void readFromParcel(Parcel in) {
                mConnectActionType = in.readInt();
                mConnectActionKind = in.readInt();
            }

            /**
             * Sets the connect action type for this connect request.
             * 
             * @param connectActionType Connect action type to perform.
             */
            public void setConnectActionType(int connectActionType) {
                mConnectActionType = connectActionType;
            }
            
            /**
             * Returns the connect action type.
             * 
             * @return Connect action type.
             */
            public int getConnectActionType() {
                return mConnectActionType;
            }

            /**
             * Sets the connect action kind for this connect request.
             * 
             * @param connectActionKind Connect action kind to perform.
             */
            public void setConnectActionKind(int connectActionKind) {
                mConnectActionKind = connectActionKind;
            }
            
            /**
             * Returns the connect action kind.
             * 
             * @return Connect action kind.
             */
            public int getConnectActionKind() {
                return mConnectActionKind;
            }
            
            /**
             * Get the ActionRequest object to use in {@link Action}.
             * 
             * @return ActionRequest object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }
        
        /**
         * Parcel layout is the kind int, then the type int. This is the opposite order from
         * ConnectRequest.
         */
        public static class OnRequest implements Parcelable {
            private int mOnActionKind = Action.OnAction.ON_ACTION_KIND_CALL;
            private int mOnActionType = Action.OnAction.ON_ACTION_TYPE_ON;
            
            public OnRequest() {

            }

            public OnRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<OnRequest> CREATOR = new Parcelable.Creator<OnRequest>() {
                @Override
                public OnRequest createFromParcel(Parcel in) {
                    return new OnRequest(in);
                }

                @Override
                public OnRequest[] newArray(int size) {
                    return new OnRequest[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mOnActionKind);
                dest.writeInt(mOnActionType);
            }

            private void readFromParcel(Parcel in) {
                mOnActionKind = in.readInt();
                mOnActionType = in.readInt();
            }

            /**
             * Sets the on action kind for this on request.
             * 
             * @param onActionKind On action kind to perform.
             */
            public void setOnActionKind(int onActionKind) {
                mOnActionKind = onActionKind;
            }
            
            /**
             * Returns the on action kind.
             * 
             * @return On action kind.
             */
            public int getOnActionKind() {
                return mOnActionKind;
            }
            
            /**
             * Sets the on action type for this on request.
             * 
             * @param onActionType On action type to perform.
             */
            public void setOnActionType(int onActionType) {
                mOnActionType = onActionType;
            }
            
            /**
             * Returns the on action type.
             * 
             * @return On action type.
             */
            public int getOnActionType() {
                return mOnActionType;
            }

            /**
             * Get the ActionRequest object to use in {@link Action}.
             * 
             * @return ActionRequest object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }

        /**
         * This request instance need to make ActionRequest instance to process
         * action request in LG on-connection service.
         */
        public static class PlayRequest implements Parcelable {
            private int mPlayActionType = Action.PlayAction.PLAY_ACTION_TYPE_PLAY;
            private List<MediaInfo> mMediaInfos = new ArrayList<MediaInfo>();
            private int mPosition = 0;
            private int mVolume = 0;

            public PlayRequest() {

            }

            public PlayRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<PlayRequest> CREATOR = new Parcelable.Creator<PlayRequest>() {
                @Override
                public PlayRequest createFromParcel(Parcel in) {
                    return new PlayRequest(in);
                }

                @Override
                public PlayRequest[] newArray(int size) {
                    return new PlayRequest[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mPlayActionType);
                // The list is written with writeList, so each MediaInfo is written with its class
                // name. The reader passes MediaInfo's class loader to resolve it.
                dest.writeList(mMediaInfos);
                dest.writeInt(mPosition);
                dest.writeInt(mVolume);
            }

            private void readFromParcel(Parcel in) {
                mPlayActionType = in.readInt();
                in.readList(mMediaInfos, MediaInfo.class.getClassLoader());
                mPosition = in.readInt();
                mVolume = in.readInt();
            }

            /**
             * Sets the media action type for this play request.
             * 
             * @param playActionType Media action type to perform.
             */
            public void setPlayActionType(int playActionType) {
                mPlayActionType = playActionType;
            }
            
            /**
             * Returns the media action type.
             * 
             * @return media action type.
             */
            public int getPlayActionType() {
                return mPlayActionType;
            }

            /**
             * Add media content to play. Media content Uri should be Media
             * Content Uri, not a file path.<br>
             * ex) content://media/external/audio/media/[media_id]<br>
             * ex) content://media/external/images/media/[media_id]<br>
             * ex) content://media/external/video/media/[media_id]<br>
             * 
             * @param uri Uri of media content.
             */
            public void addContentUri(Uri uri) {
                // A null URI, or a URI without a scheme, is logged and ignored rather than thrown
                // on.
                if (uri == null || uri.getScheme() == null) {
                    Log.e(TAG, "PlayRequest addContentUri null parameter");
                } else if (!uri.getScheme().equals("content")) {
                    Log.e(TAG, "PlayRequest addContentUri invalid uri: " + uri);
                } else {
                    // Each accepted URI gets a new MediaInfo with a generated id.
                    MediaInfo mediaInfo = new MediaInfo(uri);
                    mMediaInfos.add(mediaInfo);
                }
            }

            /**
             * Gets a list of content uris which will be played.
             * 
             * @return List of content uris which will be played.
             */
            public List<Uri> getContentUris() {
                List<Uri> result = new ArrayList<Uri>();
                for (MediaInfo mediaInfo : mMediaInfos) {
                    result.add(mediaInfo.getUri());
                }
                return result;
            }

            /** 
             * Add media info to play. This is mainly for embedding custom MediaInfo. 
             * @param mediaInfo MediaInfo to play. 
             */
            public void addMediaInfo(MediaInfo mediaInfo) {
                mMediaInfos.add(mediaInfo);
            }

            /**
             * Gets a list of media info which will be played.
             * 
             * @return List of media info which will be played.
             */
            public List<MediaInfo> getMediaInfos() {
                return mMediaInfos;
            }

            /**
             * When seek media who has playtime, set the playtime position.
             * Check maxPosition of PlayAction.
             * 
             * @param position The position of playing media.
             */
            public void setPosition(int position) {
                mPosition = position;
            }

            /**
             * Returns the position of playing media.
             * 
             * @return Position of playing media.
             */
            public int getPosition() {
                return mPosition;
            }
            
            /**
             * Sets the volume level for this play request.
             * 
             * @param volume Volume to set.
             */
            public void setVolume(int volume) {
                mVolume = volume;
            }
            
            /**
             * Returns the volume level.
             * 
             * @return Volume to return.
             */
            public int getVolume() {
                return mVolume;
            }

            /**
             * Get the ActionRequest object to use in {@link Action}.
             * 
             * @return ActionRequest object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        } 
        
        /**
         * Parcel layout is the action type, then the URI list. Unlike PlayRequest.addContentUri,
         * URIs are stored as given.
         */
        public static class TransferRequest implements Parcelable {
            private int mTransferActionType = Action.TransferAction.TRANSFER_ACTION_TYPE_START;
            private List<Uri> mContents = new ArrayList<Uri>();

            public TransferRequest() {

            }

            public TransferRequest(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<TransferRequest> CREATOR = new Parcelable.Creator<TransferRequest>() {
                @Override
                public TransferRequest createFromParcel(Parcel in) {
                    return new TransferRequest(in);
                }

                @Override
                public TransferRequest[] newArray(int size) {
                    return new TransferRequest[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(mTransferActionType);
                dest.writeList(mContents);
            }

            private void readFromParcel(Parcel in) {
                mTransferActionType = in.readInt();
                in.readList(mContents, Uri.class.getClassLoader());
            }

            /**
             * Sets the media action type for this transfer request.
             * 
             * @param transferActiontype Media action type to perform.
             */
            public void setTransferActionType(int transferActiontype) {
                mTransferActionType = transferActiontype;
            }

            /**
             * Returns the media action type for this transfer request.
             * 
             * @return Media action type to perform.
             */
            public int getTransferActionType() {
                return mTransferActionType;
            }

            /**
             * Add a content uri to transfer.
             * Content Uri should be external media content Uri, not a file path.<br>
             * ex) content://media/external/audio/media/[media_id]<br>
             * ex) content://media/external/images/media/[media_id]<br>
             * ex) content://media/external/video/media/[media_id]<br>
             * 
             * @param uri Uri of media content.
             */
            public void addContentUri(Uri uri) {
                mContents.add(uri);
            }

            /**
             * Add list of content uris to transfer.
             * Content Uris should be external media content Uri, not a file path.<br>
             * ex) content://media/external/audio/media/[media_id]<br>
             * ex) content://media/external/images/media/[media_id]<br>
             * ex) content://media/external/video/media/[media_id]<br>
             * 
             * @param uris List of uri of media content.
             */
            public void addContentUris(List<Uri> uris) {
                mContents.addAll(uris);
            }

            /**
             * Gets a list of content uris which will be transfered.
             * 
             * @return List of content uris which will be transfered.
             */
            public List<Uri> getContentUris() {
                List<Uri> result = new ArrayList<Uri>();
                result.addAll(mContents);
                return result;
            }

            /**
             * Get the ActionRequest object to use in {@link Action}.
             * 
             * @return ActionRequest object.
             */
            public ActionRequest getActionRequest() {
                return new ActionRequest(this);
            }
        }
    }

    /**
     * A class representing media information such as music, movie and photo.
     * 
     * @see #Action.PlayAction
     */
    public static class MediaInfo implements Parcelable {
        public static final int MEDIA_TYPE_PHOTO = 0;
        public static final int MEDIA_TYPE_MUSIC = 1;
        public static final int MEDIA_TYPE_MOVIE = 2;

        private Uri mUri = null;
        /**
         * -1 means no media type has been set; it lies outside the MEDIA_TYPE_* values.
         */
        private int mMediaType = -1;

        private String mMimeType = NULL_STRING;
        private String mTitle = NULL_STRING;
        private String mArtist = NULL_STRING;
        private String mAlbum = NULL_STRING;

        private long mDate = 0;
        private long mSize = 0;
        private int mWidth = 0;
        private int mHeight = 0;
        private long mDuration = 0;
        private List<Image> mImages = new ArrayList<Image>();

        private List<Subtitle> mSubtitles = new ArrayList<Subtitle>();
        private String mId = NULL_STRING;

        /**
         * Constructs a new MediaInfo instance with media content Uri which will
         * be played. It is recommended to use external media contents Uri.<br>
         * ex) content://media/external/audio/media/[media_id]<br>
         * ex) content://media/external/images/media/[media_id]<br>
         * ex) content://media/external/video/media/[media_id]<br>
         * 
         * @param uri Uri of media content.
         */
        public MediaInfo(Uri uri) {
            mUri = uri;
            // The id is the current time in milliseconds, an underscore, and the sequence counter.
            // For example, at millis 1000 with counter 5 the id is "1000_5", and the counter
            // becomes 6.
            mId = System.currentTimeMillis() + "_" + (sMediaInfoSequenceId++);
        }

        public MediaInfo(Parcel in) {
            readFromParcel(in);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Constructs a MediaInfo with the given id and uri.
         * 
         * @param id The id of the MediaInfo.
         * @param uri The uri of the MediaInfo.
         * @hide
         */
        public MediaInfo(String id, Uri uri) {
            // Takes the id as given, with no generation and no change to the sequence counter.
            mUri = uri;
            mId = id;
        }

        public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
            @Override
            public MediaInfo createFromParcel(Parcel in) {
                return new MediaInfo(in);
            }

            @Override
            public MediaInfo[] newArray(int size) {
                return new MediaInfo[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The URI is written as a Parcelable and may be null. readFromParcel returns null for
            // a null URI.
            dest.writeParcelable(mUri, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            dest.writeInt(mMediaType);

            dest.writeString(mMimeType == null ? NULL_STRING : mMimeType);
            dest.writeString(mTitle == null ? NULL_STRING : mTitle);
            dest.writeString(mArtist == null ? NULL_STRING : mArtist);
            dest.writeString(mAlbum == null ? NULL_STRING : mAlbum);
            dest.writeLong(mDate);
            dest.writeLong(mSize);
            dest.writeInt(mWidth);
            dest.writeInt(mHeight);
            dest.writeLong(mDuration);
            dest.writeList(mImages);
            dest.writeList(mSubtitles);
            dest.writeString(mId == null ? NULL_STRING : mId);
        }

        /**
         * String fields equal to NULL_STRING come back as null. So after unparcelling, the getters
         * return null where the sender had NULL_STRING or null.
         */
        private void readFromParcel(Parcel in) {
            mUri = in.readParcelable(Uri.class.getClassLoader());
            mMediaType = in.readInt();

            mMimeType = in.readString();
            mMimeType = mMimeType.equals(NULL_STRING) ? null : mMimeType;
            mTitle = in.readString();
            mTitle = mTitle.equals(NULL_STRING) ? null : mTitle;
            mArtist = in.readString();
            mArtist = mArtist.equals(NULL_STRING) ? null : mArtist;
            mAlbum = in.readString();
            mAlbum = mAlbum.equals(NULL_STRING) ? null : mAlbum;
            mDate = in.readLong();
            mSize = in.readLong();
            mWidth = in.readInt();
            mHeight = in.readInt();
            mDuration = in.readLong();
            // Images and subtitles are appended to the lists created by the field initializers.
            in.readList(mImages, Image.class.getClassLoader());
            in.readList(mSubtitles, Subtitle.class.getClassLoader());
            mId = in.readString();
            mId = mId.equals(NULL_STRING) ? null : mId;
        }

        /**
         * Returns the unique id of MediaInfo.
         * 
         * @return The ID of MediaInfo.
         */
        public String getId() {
            return mId;
        }

        /**
         * Returns the uri of MediaInfo.
         * 
         * @return Uri of MediaInfo.
         */
        public Uri getUri() {
            return mUri;
        }

        /**
         * Sets the type of media content.
         * 
         * @param mediaType Type of media content. (MEDIA_TYPE_PHOTO, MEDIA_TYPE_MUSIC, MEDIA_TYPE_MOVIE)
         */
        public void setMediaType(int mediaType) {
            mMediaType = mediaType;
        }
        
        /**
         * Returns the type of media content.
         * 
         * @return Type of media content.
         */
        public int getMediaType() {
            return mMediaType;
        }
        
        /**
         * Sets mime type of MediaInfo.
         * 
         * @param mimeType The mime type of MediaInfo
         */
        public void setMimeType(String mimeType) {
            mMimeType = mimeType;
        }
        
        /**
         * Gets mime type of MediaInfo.
         * 
         * @return The mime type of MediaInfo. It will return empty string if not set.
         */
        public String getMimeType() {
            return mMimeType;
        }
        
        /**
         * Sets title of MediaInfo.
         * 
         * @param title The title of MediaInfo
         */
        public void setTitle(String title) {
            mTitle = title;
        }
        
        /**
         * Gets title of MediaInfo.
         * 
         * @return The title of MediaInfo. It will return empty string if not set.
         */
        public String getTitle() {
            return mTitle;
        }
        
        /**
         * Sets artist of MediaInfo(audio).
         * 
         * @param artist The artist of music.
         */
        public void setArtist(String artist) {
            mArtist = artist;
        }
        
        /**
         * Gets artist of MediaInfo.
         * 
         * @return The artist of music. It will return empty string if not set.
         */
        public String getArtist() {
            return mArtist;
        }
        
        /**
         * Sets album of MediaInfo(audio).
         * 
         * @param album The Album of music.
         */
        public void setAlbum(String album) {
            mAlbum = album;
        }
        
        /**
         * Gets album of MediaInfo.
         * 
         * @return The album of music. It will return empty string if not set.
         */
        public String getAlbum() {
            return mAlbum;
        }
        
        /**
         * Sets date of MediaInfo.
         * 
         * @param date The date of MediaInfo.
         */
        public void setDate(long date) {
            mDate = date;
        }

        /**
         * Returns the date of MediaInfo.
         * 
         * @return Date of MediaInfo.
         */
        public long getDate() {
            return mDate;
        }

        /**
         * Sets size of MediaInfo (file size, bytes).
         * 
         * @param size The size of MediaInfo.
         */
        public void setSize(long size) {
            mSize = size;
        }
        
        /**
         * Returns the size of MediaInfo.
         * 
         * @return Size of MediaInfo.
         */
        public long getSize() {
            return mSize;
        }

        /**
         * Sets width of MediaInfo representation(resolution).
         * 
         * @param width The width of MediaInfo.
         */
        public void setWidth(int width) {
            mWidth = width;
        }
        
        /**
         * Gets width of MediaInfo.
         * 
         * @return The width of MediaInfo
         */
        public int getWidth() {
            return mWidth;
        }
        
        /**
         * Sets height of MediaInfo representation(resolution).
         * 
         * @param height The height of MediaInfo.
         */
        public void setHeight(int height) {
            mHeight = height;
        }
        
        /**
         * Gets height of MediaInfo.
         * 
         * @return The height of MediaInfo.
         */
        public int getHeight() {
            return mHeight;
        }
        
        /**
         * Set duration(playtime) of MediaInfo(audio, video).
         * 
         * @param duration The duration of MediaInfo.
         */
        public void setDuration(long duration) {
            mDuration = duration;
        }

        /**
         * Gets duration of MediaInfo.
         * 
         * @return The duration of MediaInfo.
         */
        public long getDuration() {
            return mDuration;
        }
        
        /**
         * Add image to MediaInfo(audio).
         * 
         * @param image Image related to media content.
         */
        public void addImage(Image image) {
            mImages.add(image);
        }

        /**
         * Gets list of image for MediaInfo(audio).
         * 
         * @return Whole list of image.
         */
        public List<Image> getImages() {
            return mImages;
        }
        
        /**
         * Add subtitles to MediaInfo(video).
         * 
         * @param subtitle Subtitle related to media content.
         */
        public void addSubtitle(Subtitle subtitle) {
            mSubtitles.add(subtitle);
        }
        
        /**
         * Gets list of subtitle for MediaInfo(video).
         * 
         * @return Whole list of subtitle.
         */
        public List<Subtitle> getSubtitles() {
            return mSubtitles;
        }

        /**
         * A class representing image information of music, that set "MediaInfo.addImage()".
         */
        public static class Image implements Parcelable {
            private Uri mUri = null;
            private int mWidth = 0;
            private int mHeight = 0;

            public Image(Uri uri) {
                mUri = uri;
            }

            public Image(Uri uri, int width, int height) {
                mUri = uri;
                mWidth = width;
                mHeight = height;
            }

            public Image(Parcel in) {
                readFromParcel(in);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
                @Override
                public Image createFromParcel(Parcel in) {
                    return new Image(in);
                }

                @Override
                public Image[] newArray(int size) {
                    return new Image[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeParcelable(mUri, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                dest.writeInt(this.mWidth);
                dest.writeInt(this.mHeight);
            }

            private void readFromParcel(Parcel in) {
                this.mUri = in.readParcelable(Uri.class.getClassLoader());
                this.mWidth = in.readInt();
                this.mHeight = in.readInt();
            }

            public Uri getUri() {
                return mUri;
            }
            public int getWidth() {
                return mWidth;
            }
            public void setWidth(int mWidth) {
                this.mWidth = mWidth;
            }
            public int getHeight() {
                return mHeight;
            }
            public void setHeight(int mHeight) {
                this.mHeight = mHeight;
            }
        }

        /**
         * A class representing subtitle information of video that MediaInfo has. 
         */
        public static class Subtitle implements Parcelable {
            private String mContentId = NULL_STRING;
            private String mContentType = NULL_STRING;

            public Subtitle(Parcel in) {
                readFromParcel(in);
            }

            public Subtitle(String contentId, String contentType) {
                mContentId = contentId;
                mContentType = contentType;
            }

            public String getContentId() {
                return mContentId;
            }

            public String getContentType() {
                return mContentType;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Parcelable.Creator<Subtitle> CREATOR = new Parcelable.Creator<Subtitle>() {
                @Override
                public Subtitle createFromParcel(Parcel in) {
                    return new Subtitle(in);
                }

                @Override
                public Subtitle[] newArray(int size) {
                    return new Subtitle[size];
                }
            };

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(mContentId == null ? NULL_STRING : mContentId);
                dest.writeString(mContentType == null ? NULL_STRING : mContentType);
            }

            private void readFromParcel(Parcel in) {
                mContentId = in.readString();
                mContentId = mContentId.equals(NULL_STRING) ? null : mContentId;
                mContentType = in.readString();
                mContentType = mContentType.equals(NULL_STRING) ? null : mContentType;
            }
        }
    }
}
