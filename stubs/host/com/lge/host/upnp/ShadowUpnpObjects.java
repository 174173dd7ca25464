/*
 * Stand-in (test only) for the object natives of "lgupnp" (JNIDeviceInfo, JNIIconInfo, JNIServiceInfo, JNIActionInfo,
 * JNIArgument, JNIStateVarInfo, JNISubscriberInfo, JNIActionReqInfo, JNINetworkInfo, JNIHttpRequest,
 * JNIHttpResponse): each answers from the object that UpnpStack keeps under the handle.
 */
package com.lge.host.upnp;

import com.lge.host.upnp.UpnpStack.Act;
import com.lge.host.upnp.UpnpStack.Arg;
import com.lge.host.upnp.UpnpStack.Dev;
import com.lge.host.upnp.UpnpStack.Icon;
import com.lge.host.upnp.UpnpStack.Net;
import com.lge.host.upnp.UpnpStack.Req;
import com.lge.host.upnp.UpnpStack.Sub;
import com.lge.host.upnp.UpnpStack.Svc;
import com.lge.host.upnp.UpnpStack.Var;
import com.lge.host.upnp.UpnpStack.Http;
import com.lge.upnp.uda.http.HttpHeader;
import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.ActionInfo;
import com.lge.upnp.uda.service.AllowedValueRange;
import com.lge.upnp.uda.service.Argument;
import com.lge.upnp.uda.service.DeviceInfo;
import com.lge.upnp.uda.service.IActionInfo;
import com.lge.upnp.uda.service.IAllowedValueRange;
import com.lge.upnp.uda.service.IArgument;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.IIconInfo;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IServiceInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.NetworkInfo;
import com.lge.upnp.uda.service.ServiceInfo;
import com.lge.upnp.uda.service.StateVarInfo;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public final class ShadowUpnpObjects {
    private ShadowUpnpObjects() {}

    static ServiceInfo service(Svc s) {
        return s == null ? null : new ServiceInfo(s.h);
    }

    static DeviceInfo device(Dev d) {
        return d == null ? null : new DeviceInfo(d.h);
    }

    static StateVarInfo[] vars(Iterable<Var> list) {
        java.util.List<StateVarInfo> out = new java.util.ArrayList<>();
        for (Var v : list) out.add(new StateVarInfo(v.h));
        return out.toArray(new StateVarInfo[0]);
    }

    @Implements(className = "com.lge.upnp.uda.service.JNIDeviceInfo", isInAndroidSdk = false)
    public static class DeviceNatives {
        private static String f(long h, String key) {
            Dev d = UpnpStack.get(h);
            return d == null ? null : d.f.get(key);
        }

        @Implementation protected static String GetDeviceType(long h) { return f(h, "deviceType"); }
        @Implementation protected static byte[] GetFriendlyName(long h) {
            String name = f(h, "friendlyName");
            return name == null ? new byte[0] : name.getBytes(StandardCharsets.UTF_8);
        }
        @Implementation protected static void SetFriendlyName(long h, String name) { ((Dev) UpnpStack.get(h)).f.put("friendlyName", name); }
        @Implementation protected static String GetManfacturer(long h) { return f(h, "manufacturer"); }
        @Implementation protected static String GetManfacutrerURL(long h) { return f(h, "manufacturerURL"); }
        @Implementation protected static String GetModelDescription(long h) { return f(h, "modelDescription"); }
        @Implementation protected static String GetModelName(long h) { return f(h, "modelName"); }
        @Implementation protected static String GetModelNumber(long h) { return f(h, "modelNumber"); }
        @Implementation protected static String GetModelURL(long h) { return f(h, "modelURL"); }
        @Implementation protected static String GetSerialNum(long h) { return f(h, "serialNumber"); }
        @Implementation protected static String GetUPC(long h) { return f(h, "UPC"); }
        @Implementation protected static String GetPresentationURL(long h) { return f(h, "presentationURL"); }
        @Implementation protected static String GetUniqueDeviceName(long h) { return f(h, "UDN"); }
        @Implementation protected static void SetUUID(long h, String udn) { ((Dev) UpnpStack.get(h)).f.put("UDN", udn); }
        @Implementation protected static String GetURLBase(long h) { return ((Dev) UpnpStack.get(h)).base; }
        @Implementation protected static String GetServerName(long h) { return ((Dev) UpnpStack.get(h)).server; }
        @Implementation protected static boolean IsRootDevice(long h) { return ((Dev) UpnpStack.get(h)).parent == null; }
        @Implementation protected static boolean HasChildren(long h) { return !((Dev) UpnpStack.get(h)).children.isEmpty(); }

        @Implementation protected static IDeviceInfo[] GetChildren(long h) {
            Dev d = UpnpStack.get(h);
            IDeviceInfo[] list = new IDeviceInfo[d.children.size()];
            for (int i = 0; i < list.length; i++) list[i] = device(d.children.get(i));
            return list;
        }
        @Implementation protected static int GetNumServices(long h) { return ((Dev) UpnpStack.get(h)).svcs.size(); }
        @Implementation protected static boolean HasServices(long h) { return GetNumServices(h) > 0; }

        @Implementation protected static IServiceInfo GetService(long h, int index) {
            Dev d = UpnpStack.get(h);
            return index >= 0 && index < d.svcs.size() ? service(d.svcs.get(index)) : null;
        }

        @Implementation protected static IServiceInfo GetService(long h, String serviceId) {
            for (Svc s : ((Dev) UpnpStack.get(h)).svcs) if (s.f.get("serviceId").equals(serviceId)) return service(s);
            return null;
        }

        @Implementation protected static IServiceInfo[] GetServiceList(long h) {
            Dev d = UpnpStack.get(h);
            IServiceInfo[] list = new IServiceInfo[d.svcs.size()];
            for (int i = 0; i < list.length; i++) list[i] = service(d.svcs.get(i));
            return list;
        }

        @Implementation protected static String[] GetDlnaDeviceNameList(long h) { return ((Dev) UpnpStack.get(h)).dlnaDocs.toArray(new String[0]); }
        @Implementation protected static boolean HasIcon(long h) { return !((Dev) UpnpStack.get(h)).icons.isEmpty(); }

        @Implementation protected static IIconInfo GetIcon(long h, int index) {
            Dev d = UpnpStack.get(h);
            if (index < 0 || index >= d.icons.size()) return null;
            try {
                Constructor<?> ctor = Class.forName("com.lge.upnp.uda.service.IconInfo").getConstructor(long.class);
                ctor.setAccessible(true);
                return (IIconInfo) ctor.newInstance(d.icons.get(index).h);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation protected static IIconInfo[] GetIconList(long h) {
            IIconInfo[] list = new IIconInfo[((Dev) UpnpStack.get(h)).icons.size()];
            for (int i = 0; i < list.length; i++) list[i] = GetIcon(h, i);
            return list;
        }

        @Implementation protected static INetworkInfo GetNetworkInfo(long h) {
            Net n = ((Dev) UpnpStack.get(h)).net;
            return n == null ? null : new NetworkInfo(n.h);
        }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNIIconInfo", isInAndroidSdk = false)
    public static class IconNatives {
        private static String f(long h, String key) { return ((Icon) UpnpStack.get(h)).f.get(key); }
        @Implementation protected static String GetMimeType(long h) { return f(h, "mimetype"); }
        @Implementation protected static String GetWidth(long h) { return f(h, "width"); }
        @Implementation protected static String GetHeight(long h) { return f(h, "height"); }
        @Implementation protected static String GetDepth(long h) { return f(h, "depth"); }
        @Implementation protected static String GetUrl(long h) { return f(h, "url"); }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNIServiceInfo", isInAndroidSdk = false)
    public static class ServiceNatives {
        private static Svc s(long h) { return UpnpStack.get(h); }
        @Implementation protected static String GetServiceType(long h) { return s(h).f.get("serviceType"); }
        @Implementation protected static String GetServiceId(long h) { return s(h).f.get("serviceId"); }
        @Implementation protected static String GetSCPDURL(long h) { return s(h).f.get("SCPDURL"); }
        @Implementation protected static String GetControlURL(long h) { return s(h).f.get("controlURL"); }
        @Implementation protected static String GetEventSubURL(long h) { return s(h).f.get("eventSubURL"); }
        @Implementation protected static int GetSubScriberCount(long h) { return s(h).subs.size(); }
        @Implementation protected static IStateVarInfo[] GetStateVarInfoList(long h) { return vars(s(h).vars); }

        @Implementation protected static IActionInfo[] GetActionInfoList(long h) {
            IActionInfo[] list = new IActionInfo[s(h).acts.size()];
            for (int i = 0; i < list.length; i++) list[i] = new ActionInfo(s(h).acts.get(i).h);
            return list;
        }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNIActionInfo", isInAndroidSdk = false)
    public static class ActionNatives {
        private static Act a(long h) { return UpnpStack.get(h); }

        @Implementation
        protected static long CreateNativeInstance(String name, long[] args, long service, int qos, IHttpHeader[] headers) {
            Act a = new Act();
            a.name = name;
            a.qos = qos;
            a.svc = UpnpStack.get(service);
            if (args != null) for (long arg : args) a.args.add(UpnpStack.get(arg));
            if (headers != null) a.hdrs.addAll(Arrays.asList(headers));
            return a.h;
        }

        @Implementation protected static void AddActnInfoArgument(long h, long arg) { a(h).args.add(UpnpStack.get(arg)); }
        @Implementation protected static String GetActionName(long h) { return a(h).name; }
        @Implementation protected static void SetActionName(long h, String name) { a(h).name = name; }
        @Implementation protected static int GetQos(long h) { return a(h).qos; }
        @Implementation protected static void SetQos(long h, int qos) { a(h).qos = qos; }
        @Implementation protected static String GetHeaderValue(long h, String name) { return UpnpStack.header(a(h).hdrs, name); }
        @Implementation protected static IHttpHeader[] GetHeaderList(long h) { return UpnpStack.headers(a(h).hdrs); }

        @Implementation protected static void AddUserHttpHeader(long h, String name, String value) {
            a(h).hdrs.add(new HttpHeader(name, value));
        }

        @Implementation protected static boolean SetUserHeaderList(long h, IHttpHeader[] headers) {
            a(h).hdrs.clear();
            if (headers != null) a(h).hdrs.addAll(Arrays.asList(headers));
            return true;
        }

        @Implementation protected static IArgument[] GetArgumentList(long h) {
            IArgument[] list = new IArgument[a(h).args.size()];
            for (int i = 0; i < list.length; i++) list[i] = new Argument(a(h).args.get(i).h);
            return list;
        }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNIArgument", isInAndroidSdk = false)
    public static class ArgumentNatives {
        private static Arg a(long h) { return UpnpStack.get(h); }

        @Implementation
        protected static long CreateNativeInstance(String name, String direction, String related, String value, long var) {
            return new Arg(name, direction, related, value, UpnpStack.get(var)).h;
        }

        @Implementation protected static String GetArgumentName(long h) { return a(h).name; }
        @Implementation protected static void SetArgumentName(long h, String name) { a(h).name = name; }
        @Implementation protected static void SetArgumentValue(long h, String value) { a(h).value = value; }
        @Implementation protected static String GetDirection(long h) { return a(h).dir; }
        @Implementation protected static String GetRelatedStateVariable(long h) { return a(h).rel; }

        @Implementation protected static byte[] GetArgumentValue(long h) {
            return a(h).value == null ? null : a(h).value.getBytes(StandardCharsets.UTF_8);
        }

        @Implementation protected static IStateVarInfo GetRelatedStateVarInfo(long h) {
            return a(h).var == null ? null : new StateVarInfo(a(h).var.h);
        }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNIStateVarInfo", isInAndroidSdk = false)
    public static class StateVarNatives {
        private static Var v(long h) { return UpnpStack.get(h); }
        @Implementation protected static long CreateNativeMethod() { return new Var().h; }
        @Implementation protected static String GetStateVariableName(long h) { return v(h).name; }
        @Implementation protected static void SetStateVariableName(long h, String name) { v(h).name = name; }
        @Implementation protected static String GetStateVariableValue(long h) { return v(h).value; }
        @Implementation protected static void SetStateVariableValue(long h, String value) { v(h).value = value; }
        @Implementation protected static String GetDataType(long h) { return v(h).type; }
        @Implementation protected static String GetDefaultValue(long h) { return v(h).def; }
        @Implementation protected static boolean GetSendEvents(long h) { return v(h).send; }
        @Implementation protected static String[] GetAllowedValueList(long h) { return v(h).allowed; }

        @Implementation protected static IAllowedValueRange GetAllowedValueRange(long h) {
            Var v = v(h);
            return v.min == null && v.max == null ? null : new AllowedValueRange(v.max, v.min, v.step);
        }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNISubscriberInfo", isInAndroidSdk = false)
    public static class SubscriberNatives {
        private static Sub s(long h) { return UpnpStack.get(h); }
        @Implementation protected static IServiceInfo GetServiceInfo(long h) { return service(s(h).svc); }
        @Implementation protected static IDeviceInfo GetDeviceInfo(long h) { return device(s(h).svc.dev); }
        @Implementation protected static String GetSid(long h) { return s(h).sid; }
        @Implementation protected static String GetHeaderValue(long h, String name) { return UpnpStack.header(s(h).hdrs, name); }
        @Implementation protected static int GetTimeout(long h) { return s(h).timeout; }
        @Implementation protected static void SetTimeout(long h, int timeout) { s(h).timeout = timeout; }
        @Implementation protected static IHttpHeader[] GetUserHeaderList(long h) { return UpnpStack.headers(s(h).hdrs); }
        @Implementation protected static int GetEventKeyValue(long h) { return s(h).key; }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNIActionReqInfo", isInAndroidSdk = false)
    public static class ActionReqNatives {
        private static Req r(long h) { return UpnpStack.get(h); }
        @Implementation protected static String get_ErrorString(long h) { return r(h).error; }
        @Implementation protected static void set_ErrorString(long h, String error) { r(h).error = error; }
        @Implementation protected static int get_SoapErrorCode(long h) { return r(h).code; }
        @Implementation protected static void set_SoapErrorCode(long h, int code) { r(h).code = code; }
        @Implementation protected static ActionInfo GetActionInfo(long h) { return new ActionInfo(r(h).act.h); }
        @Implementation protected static IServiceInfo GetServiceInfo(long h) { return service(r(h).act.svc); }
        @Implementation protected static IDeviceInfo GetDeviceInfo(long h) { return r(h).act.svc == null ? null : device(r(h).act.svc.dev); }
    }

    @Implements(className = "com.lge.upnp.uda.service.JNINetworkInfo", isInAndroidSdk = false)
    public static class NetworkNatives {
        private static Net n(long h) { return UpnpStack.get(h); }
        @Implementation protected static String GetLocalIPAddress(long h) { return n(h).localIp; }
        @Implementation protected static int GetLocalPort(long h) { return n(h).localPort; }
        @Implementation protected static String GetRemoteIPAddress(long h) { return n(h).remoteIp; }
        @Implementation protected static int GetRemotePort(long h) { return n(h).remotePort; }
    }

    @Implements(className = "com.lge.upnp.uda.http.JNIHttpRequest", isInAndroidSdk = false)
    public static class HttpRequestNatives {
        private static Http r(long h) { return UpnpStack.get(h); }
        @Implementation protected static long createNativeInstance() { return new Http().h; }
        @Implementation protected static void destroy(long h) { UpnpStack.release(h); }
        @Implementation protected static String GetHttpVersion(long h) { return r(h).version; }
        @Implementation protected static String GetRequestURI(long h) { return r(h).uri; }
        @Implementation protected static void SetRequestURI(long h, String uri) { r(h).uri = uri; }
        @Implementation protected static String GetRequestMethod(long h) { return r(h).method; }
        @Implementation protected static String GetHeaderValue(long h, String name) { return UpnpStack.header(r(h).hdrs, name); }
        @Implementation protected static IHttpHeader[] GetAllHeaders(long h) { return UpnpStack.headers(r(h).hdrs); }
        @Implementation protected static void AddHeader(long h, String name, String value) { r(h).hdrs.add(new HttpHeader(name, value)); }
        @Implementation protected static byte[] GetContent(long h) { return r(h).content; }
        @Implementation protected static void SetContent(long h, byte[] content) { r(h).content = content; }
        @Implementation protected static long GetContentLength(long h) { return r(h).length >= 0 ? r(h).length : r(h).content.length; }
        @Implementation protected static void SetContentLength(long h, long length) { r(h).length = length; }

        @Implementation protected static void SetRequestMethod(long h, int method) {
            r(h).method = IHttpRequest.HTTP_REQUEST_METHODS.values()[method].name().replace('_', '-');
        }
    }

    @Implements(className = "com.lge.upnp.uda.http.JNIHttpResponse", isInAndroidSdk = false)
    public static class HttpResponseNatives {
        private static Http r(long h) { return UpnpStack.get(h); }
        @Implementation protected static String GetResponseStatus(long h) { return r(h).status; }
        @Implementation protected static String GetReasonPhrase(long h) { return r(h).reason; }
        @Implementation protected static String GetHeaderValue(long h, String name) { return UpnpStack.header(r(h).hdrs, name); }
        @Implementation protected static IHttpHeader[] GetAllHeaders(long h) { return UpnpStack.headers(r(h).hdrs); }
        @Implementation protected static void AddHeader(long h, String name, String value) { r(h).hdrs.add(new HttpHeader(name, value)); }
        @Implementation protected static void SetContentType(long h, String type) { AddHeader(h, "CONTENT-TYPE", type); }
        @Implementation protected static byte[] GetContent(long h) { return r(h).content; }
        @Implementation protected static void SetContent(long h, byte[] content) { r(h).content = content; }
        @Implementation protected static long GetContentLength(long h) { return r(h).length >= 0 ? r(h).length : r(h).content.length; }
        @Implementation protected static void SetContentLength(long h, long length) { r(h).length = length; }
        @Implementation protected static int GetQos(long h) { return r(h).qos; }
        @Implementation protected static void SetQos(long h, int qos) { r(h).qos = qos; }
        @Implementation protected static String GetContentFilePath(long h) { return r(h).filePath; }
        @Implementation protected static void SetContentFilePath(long h, String path) { r(h).filePath = path; }

        @Implementation protected static void RemoveHeader(long h, String name) {
            for (IHttpHeader hdr : r(h).hdrs) if (hdr.getHeader().equalsIgnoreCase(name)) r(h).hdrs.remove(hdr);
        }

        /** The code is the HTTP_RESPONSES entry's; its name holds the status and the reason. */
        @Implementation protected static void SetResponseCode(long h, int code) {
            String[] name = IHttpResponse.HTTP_RESPONSES.values()[code].name().split("_", 3);
            r(h).status = name[1];
            r(h).reason = name[2].replace('_', ' ');
        }
    }
}
