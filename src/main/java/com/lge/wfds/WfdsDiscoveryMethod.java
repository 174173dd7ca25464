/*
 * Describes a Wi-Fi Direct service discovery request as a Parcelable: a service name plus a
 * seeker-side SeekMethod or an advertiser-side AdvertiseMethod. The role passed to the
 * two-argument constructors decides which nested object is created and sets the other to null; a
 * role matching neither constant leaves both null. The copy constructor deep-copies the nested
 * objects field by field. writeToParcel and the CREATOR objects write and read in the same order
 * at each level, so the outer and nested types must change their write and read sides together.
 */
package com.lge.wfds;

import android.os.Parcel;
import android.os.Parcelable;

public class WfdsDiscoveryMethod implements Parcelable{
    /**
     * Values stored in SeekMethod.mSearchMethod; a new SeekMethod defaults to exact search.
     */
    public static final int WFDS_PREFIX_SEARCH_METHOD   = 0; //example com.lge.game.*
    public static final int WFDS_EXACT_SEARCH_METHOD    = 1; //example com.lge.send
    
    /**
     * Values for AdvertiseMethod.mServiceStatus; a new AdvertiseMethod starts with the available
     * state.
     */
    public static final int WFDS_ADVERTISE_NOT_AVAILABLE_STATE = 0;
    public static final int WFDS_ADVERTISE_AVAILABLE_STATE     = 1;
    public static final int WFDS_ADVERTISE_NOT_DEFINED_STATE   = 2;
    
    /**
     * Values for AdvertiseMethod.mAcceptMethod; deferred accept is the default.
     */
    public static final int WFDS_USER_DEFERRED_ACCEPT_METHOD   = 0;
    public static final int WFDS_USER_AUTO_ACCEPT_METHOD       = 1;
    
    /**
     * Role codes that the two-argument constructors read to decide which nested method object to
     * create.
     */
    public static final int WFDS_ADVERTISER = 1;
    public static final int WFDS_SEEKER     = 2;
    
    /**
     * Used only by the no-argument constructor, which CREATOR also calls before it overwrites the
     * name from the parcel.
     */
    private static final String WFDS_DEFAULT_SERVICE_NAME = "com.lge.wfds.send";

    public String mServiceName;
    /**
     * The role-based constructors set exactly one of these two fields, but both are public, so
     * callers can change that pairing afterwards.
     */
    public SeekMethod mSeekMethod;
    public AdvertiseMethod mAdvertiseMethod;
    
    public WfdsDiscoveryMethod() {
        this.mServiceName = WFDS_DEFAULT_SERVICE_NAME;
    }
    
    /**
     * Example: role WFDS_SEEKER (2) yields a SeekMethod with search id -1 and exact search.
     * WFDS_ADVERTISER (1) yields an AdvertiseMethod with its constructor defaults.
     */
    public WfdsDiscoveryMethod(String serviceName, int wfdsWpsRole) {
        this.mServiceName = serviceName;
        if(wfdsWpsRole == WFDS_SEEKER) {
           this.mSeekMethod = new SeekMethod();
           this.mAdvertiseMethod = null;
     } else if(wfdsWpsRole == WFDS_ADVERTISER) {
           this.mAdvertiseMethod = new AdvertiseMethod();
           this.mSeekMethod = null;
     }
    }
    
    /**
     * Chooses the nested object by role in the same way, but stores the given id as the search or
     * advertise id. mServiceName is not assigned, so it stays null.
     */
    public WfdsDiscoveryMethod(int wfdsMethodId, int wfdsWpsRole) {
        
        if(wfdsWpsRole == WFDS_SEEKER) {
            this.mSeekMethod = new SeekMethod();
            this.mAdvertiseMethod = null;
            this.mSeekMethod.setSearchId(wfdsMethodId);
        }
             else if(wfdsWpsRole == WFDS_ADVERTISER) {
            this.mSeekMethod = null;
            this.mAdvertiseMethod = new AdvertiseMethod();
            this.mAdvertiseMethod.setAdvertiseId(wfdsMethodId);
        }
    }
    
    /**
     * A null argument leaves every field null, including the service name, because the default
     * constructor is not run.
     */
    public WfdsDiscoveryMethod(WfdsDiscoveryMethod objWfdsDiscoveryMethod) {
        if (objWfdsDiscoveryMethod != null) {
            this.mServiceName = objWfdsDiscoveryMethod.getServiceName();
            
            // New nested objects are built instead of sharing references, so later changes through
            // the copy do not reach the source's nested objects.
            if(objWfdsDiscoveryMethod.mSeekMethod != null) {
                this.mSeekMethod = new SeekMethod();
                this.mSeekMethod.setSearchId(objWfdsDiscoveryMethod.mSeekMethod.getSearchId());
                this.mSeekMethod.setSearchMethod(objWfdsDiscoveryMethod.mSeekMethod.getSearchMethod());
                this.mSeekMethod.setP2pAddress(objWfdsDiscoveryMethod.mSeekMethod.getP2pAddress());
                this.mSeekMethod.setServiceInfoRequest(objWfdsDiscoveryMethod.mSeekMethod.getServiceInfoRequest());
            } else {
                this.mSeekMethod = null;
            }
        
            if(objWfdsDiscoveryMethod.mAdvertiseMethod != null){
                this.mAdvertiseMethod = new AdvertiseMethod();
                this.mAdvertiseMethod.setAdvertiseId(objWfdsDiscoveryMethod.mAdvertiseMethod.getAdvertiseId());
                this.mAdvertiseMethod.setAcceptMethod(objWfdsDiscoveryMethod.mAdvertiseMethod.getAcceptMethod());
                this.mAdvertiseMethod.setServiceStatus(objWfdsDiscoveryMethod.mAdvertiseMethod.getServiceStatus());
                this.mAdvertiseMethod.setServiceInfo(objWfdsDiscoveryMethod.mAdvertiseMethod.getServiceInfo());
                this.mAdvertiseMethod.setNetworkRole(objWfdsDiscoveryMethod.mAdvertiseMethod.getNetworkRole());
                this.mAdvertiseMethod.setNetworkConfig(objWfdsDiscoveryMethod.mAdvertiseMethod.getNetworkConfig());
            }
            else{
                this.mAdvertiseMethod = null;
            }
        }
    }
    
    public String getServiceName() {
        return this.mServiceName;
    }
    
    public void setServiceName(String serviceName) {
        this.mServiceName = serviceName;
    }
    
    /**
     * No file descriptors are written, so no content flags are reported.
     */
    public int describeContents() {
        return 0;
    }
    
    /**
     * Nested objects go through writeParcelable, which records their class name and accepts null.
     * createFromParcel must read back in the order string, seek, advertise.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mServiceName);
        dest.writeParcelable(mSeekMethod, 0);
        dest.writeParcelable(mAdvertiseMethod, 0);
    }
    
    public static final Creator<WfdsDiscoveryMethod> CREATOR =
            new Creator<WfdsDiscoveryMethod>() {
                public WfdsDiscoveryMethod createFromParcel(Parcel in) {
                    WfdsDiscoveryMethod wfdsDiscoveryMethod = new WfdsDiscoveryMethod();
                    // The nested classes' loaders let readParcelable resolve the class names that
                    // writeParcelable wrote; a null written on the sending side comes back as
                    // null.
                    ClassLoader loaderSeekMethod = SeekMethod.class.getClassLoader();
                    ClassLoader loaderAdvertiseMethod = AdvertiseMethod.class.getClassLoader();
                    
                    // Overwrites the default service name set by the no-argument constructor.
                    wfdsDiscoveryMethod.mServiceName  = in.readString();
                    wfdsDiscoveryMethod.mSeekMethod = in.readParcelable(loaderSeekMethod);
                    wfdsDiscoveryMethod.mAdvertiseMethod  = in.readParcelable(loaderAdvertiseMethod);
                    return wfdsDiscoveryMethod;
                }
        
                public WfdsDiscoveryMethod[] newArray(int size) {
                    return new WfdsDiscoveryMethod[size];
                }
            };
            
    
   /**
    * Seeker-side settings: search id, search method, peer address and service info request. The
    * outer copy constructor copies each of these through its setter.
    */
   public static class SeekMethod implements Parcelable{
    
       private int mSearchId;
       private int mSearchMethod;
       private String mP2pAddress;
       private String mServiceInfoRequest;
    
       /**
        * Defaults are search id -1, exact search, and null address and request, which the
        * id-taking outer constructor and the setters may replace.
        */
       public SeekMethod() {
           this.mSearchId = -1;
           this.mSearchMethod = WFDS_EXACT_SEARCH_METHOD;
           this.mP2pAddress = null;
           this.mServiceInfoRequest = null;
       }
   
       public int getSearchId() {
           return this.mSearchId;
       }
   
       public void setSearchId(int searchId) {
           this.mSearchId = searchId;
       }
   
       public int getSearchMethod() {
           return this.mSearchMethod;
       }
       
       public void setSearchMethod(int searchMethod) {
           this.mSearchMethod = searchMethod;    
       }
       
       public String getP2pAddress() {
           return this.mP2pAddress;
       }
    
       public void setP2pAddress(String macAddress) {
           this.mP2pAddress = macAddress;    
       }
       
       public String getServiceInfoRequest() {
           return this.mServiceInfoRequest;
       }
    
       public void setServiceInfoRequest(String serviceInfo) {
           this.mServiceInfoRequest = serviceInfo;
       }
       
       public int describeContents() {
           return 0;
       }
   
       /**
        * Writes two ints and then two strings. createFromParcel reads them back in the same order,
        * so adding a field means changing both sides.
        */
       public void writeToParcel(Parcel dest, int flags) {
           dest.writeInt(mSearchId);
           dest.writeInt(mSearchMethod);
           dest.writeString(mP2pAddress);
           dest.writeString(mServiceInfoRequest);
       }
   
       public static final Creator<SeekMethod> CREATOR =
           new Creator<SeekMethod>() {
               public SeekMethod createFromParcel(Parcel in) {
           // Starts from the defaults, but each of the four fields is then overwritten from the
           // parcel.
           SeekMethod seekMethodNew = new SeekMethod();
   
                   seekMethodNew.mSearchId = in.readInt();
                   seekMethodNew.mSearchMethod = in.readInt();
                   seekMethodNew.mP2pAddress = in.readString();
                   seekMethodNew.mServiceInfoRequest = in.readString();
                   return seekMethodNew;
               }
       
               public SeekMethod[] newArray(int size) {
                   return new SeekMethod[size];
               }
       };            
         
    }//seek Class
    
    
    /**
     * Advertiser-side settings: advertise id, accept method, service status, network role and
     * config, and service info string, all copied one by one in the outer copy constructor.
     */
    public static class AdvertiseMethod implements Parcelable{
    
        private int mAdvertiseId; 
        private int mAcceptMethod; 
        private int mServiceStatus; 
        private int mNetworkRole; 
        private int mNetworkConfig; 
        private String mServiceInfo; 
        
        /**
         * mNetworkConfig is not assigned here, so it starts at the Java default 0, the same value
         * given to mNetworkRole.
         */
        public AdvertiseMethod() {
           this.mAdvertiseId = -1;
           this.mAcceptMethod = WFDS_USER_DEFERRED_ACCEPT_METHOD;
           this.mServiceStatus = WFDS_ADVERTISE_AVAILABLE_STATE;
           this.mNetworkRole = 0;
           this.mServiceInfo = null;
        }
    
        public int getAdvertiseId() {
           return this.mAdvertiseId;
        }
    
        public void setAdvertiseId(int advId) {
           this.mAdvertiseId = advId;    
        }
    
        public int getAcceptMethod() {
           return this.mAcceptMethod;
        }
    
        public void setAcceptMethod(int acceptMethod) {
           this.mAcceptMethod = acceptMethod;    
        }
        
        public int getServiceStatus() {
           return this.mServiceStatus;
        }
        
        public void setServiceStatus(int adStatus) {
           this.mServiceStatus = adStatus;    
        }
        
        public int getNetworkRole() {
           return this.mNetworkRole;
        }
        
        public void setNetworkRole(int networkRole) {
           this.mNetworkRole = networkRole;    
        }
        
        public int getNetworkConfig() {
           return this.mNetworkConfig;
        }
        
        public void setNetworkConfig(int networkConfig) {
           this.mNetworkConfig = networkConfig;    
        }
        
        public String getServiceInfo() {
           return this.mServiceInfo;
        }
    
        public void setServiceInfo(String serviceInfo){
           this.mServiceInfo = serviceInfo;    
        }
    
        public int describeContents() {
           return 0;
        }
    
        /**
         * Writes five ints and then one string, in the order createFromParcel reads them; a
         * mismatch would shift every later field.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mAdvertiseId);
            dest.writeInt(mAcceptMethod);
            dest.writeInt(mServiceStatus);
            dest.writeInt(mNetworkRole);
            dest.writeInt(mNetworkConfig);
            dest.writeString(mServiceInfo);
        }
    
        public static final Creator<AdvertiseMethod> CREATOR =
            new Creator<AdvertiseMethod>() {
                public AdvertiseMethod createFromParcel(Parcel in) {
                    // The constructor defaults are replaced by the six values read below.
                    AdvertiseMethod advMethodNew = new AdvertiseMethod();
            
                    advMethodNew.mAdvertiseId  = in.readInt();
                    advMethodNew.mAcceptMethod  = in.readInt();
                    advMethodNew.mServiceStatus  = in.readInt();
                    advMethodNew.mNetworkRole  = in.readInt();
                    advMethodNew.mNetworkConfig  = in.readInt();
                    advMethodNew.mServiceInfo  = in.readString();

                    return advMethodNew;
                }
        
                public AdvertiseMethod[] newArray(int size) {
                    return new AdvertiseMethod[size];
                }
        };
            
    }//AdvertiseMethod Class

}
