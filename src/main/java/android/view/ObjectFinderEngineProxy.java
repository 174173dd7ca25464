/*
 * Forwards commands to an engine implementation that is loaded lazily from a jar on the device and
 * called through reflection. On the first execute call, and on later calls while no engine is
 * held, loadImpl copies the jar to the temporary folder and checks that its classes.dex entry
 * carries the embedded certificate. It then loads android.view.ObjectFinderEngineImpl from that
 * copy and keeps the object from its getInstance and its execute method. sendInt and sendString
 * write length-prefixed replies to an output stream.
 */
package android.view;

import android.util.Base64;
import android.util.Log;

import dalvik.system.PathClassLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * The object finder engine that the vendor ViewRootImpl asks (Android 15's has no
 * IObjectFinderEngineProxy to implement).
 */
public class ObjectFinderEngineProxy {

	private static final String TAG = "ObjectFinderEngineProxy";

    public static final String VERSION = "1.0";


    /** Path of the jar holding the engine implementation that is loaded on demand */
    public static String sCLAYBOX_OFEIMPL_PATH = "/data/data/com.lge.art/files/claybox/clayboxofeimpl.jar";

    /** Certificate the implementation jar must be signed with */
    private static final String BASE64_ENCODED_CLAYBOX_CERTIFICATE = "MIIDJDCCAgygAwIBAgIET9A5qzANBgkqhkiG9w0BAQUFADBTMQswCQYDVQQGEwJrbzEMMAoGA1UECBMDbGdlMQwwCgYDVQQHEwNsZ2UxDDAKBgNVBAoTA2xnZTEMMAoGA1UECxMDbGdlMQwwCgYDVQQDEwNsZ2UwIBcNMTIwNjA3MDUxODM1WhgPMjI4NjAzMjMwNTE4MzVaMFMxCzAJBgNVBAYTAmtvMQwwCgYDVQQIEwNsZ2UxDDAKBgNVBAcTA2xnZTEMMAoGA1UEChMDbGdlMQwwCgYDVQQLEwNsZ2UxDDAKBgNVBAMTA2xnZTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAOZe8xG85261iyweZIbTu/0oFFlTLGqCF5CRXS+jcs8eHgpEO6H07XX9gVlQ2da5SEjjJeDoEUQhDlygR/z1kSmEDwYwX/s3bDhghKpXHPkOsXIWKj7/hO76e4kPlKtck2KzhdSbjkQEktCXkRRTpNB+mlUc1BQsRFGVKCEyIEiypP0jwtR9+yLjUfsBhgI9V3EWsRP5Af0WJ07wPONgr7rZqBBWzIc3lQP1jX8jk8ycJG22+j5wlAJ5je+gdvxX4JyI9QPlDYQEsExeV8kHopjkL6bGDjmoBLP5h5Z6Q+ht2oBkRrstSm7oXGaBsBZd9Hid3Dx3FGwEixcp9BaQqZ8CAwEAATANBgkqhkiG9w0BAQUFAAOCAQEAX3grEnXhx/QapiBK0FMTRwQXnODncpM7Mqq++DiyTfRC0Yh8ARr2TySRdT8wLKH/bsgwIV/GGKArYUvvvI3bmLsKYskYO38U1PHedBvpKLVHLkTVJ0qVJHpRVPGYOaXzb82MOzxzm9Hn5rg4HQf6k4Wwl5jU8ofwczicdcf/CSQb0SnzJKZJhO1okYqanFTm5WBbb+9WoWlHyQDt7GEm3akDwVd/gdQ8LItmbPGv1gI3Yax+ww0CJVoCvkdtWwwcjCpq0Wb3q+HAEGzbQNOJHLnKBzF/bNdVne3aTkEHpTKjWxnDDms7d/nrqK+Vz2IKLt1Izy3OMvH7OlbC1UZiRA==";
	
    /**
     * Scratch buffer that every sendInt call on the singleton overwrites, instead of allocating a
     * new array per call.
     */
    byte[] mRetSize = new byte[4];

    private static final ObjectFinderEngineProxy instance  =
    		new ObjectFinderEngineProxy();

	/**
	 * singleton
	 */
    private ObjectFinderEngineProxy(){

    }

    public static ObjectFinderEngineProxy getInstance() {
        return instance;
    }	

	/**
	 * Both are set only by loadImpl, and execute depends on both: the engine object and the method
	 * invoked on it.
	 */
	Method mExecuteMethod;
	Object mObjectFinderImpl;

	/**
	 * Returns false when no engine can be loaded, when the invocation throws, or when the engine
	 * returns false.
	 */
	public boolean execute(String command, View target, String parameters,
			OutputStream out) {

		boolean retval = false;
		Log.d(TAG,
				"execute() - command: "+command + ", parameters: "+parameters);
		
		// Loading is retried on every call until an engine object is obtained, so one failed load
		// does not disable later calls.
		if (mObjectFinderImpl==null){
			loadImpl();
			if (mObjectFinderImpl==null) {
				return retval;
			}
		}
		
		try {
            // A null result would fail on unboxing; the catch below then leaves retval false.
            retval = (Boolean)mExecuteMethod.invoke(mObjectFinderImpl, command,
            		target,
					parameters, out);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

		return retval;
	}

	private void loadImpl() {
		// The signature check and the class loader read one private copy of the jar, so the jar
		// can't be swapped between them.
		String jarPath = copyJarFile(sCLAYBOX_OFEIMPL_PATH);
		// The class loader is created only when the copy exists and its signature check passes.
		if(jarPath != null && verifyJarFile(jarPath)){
			try {
				try {
					// The system class loader is the parent, so framework classes such as View
					// resolve to the same types that execute passes in.
					ClassLoader classLoader = new PathClassLoader(jarPath,
						ClassLoader.getSystemClassLoader());
					Log.d(TAG,
							"certificate compare ok!");
            
					Class<?> objectFinderEngine 
							= classLoader.loadClass("android.view.ObjectFinderEngineImpl");
    	    
					if (objectFinderEngine != null) {
						// getMethod finds only public methods, and invoke(null) below requires
						// getInstance to be static.
						Method main = objectFinderEngine.getMethod("getInstance");
						
						if (main != null)
							mObjectFinderImpl = main.invoke(null);

    	    			Class<?>[] params = new Class[] {String.class, View.class, String.class,
    	    					OutputStream.class};
                
    	    			// The engine's execute must take exactly String, View, String and
    	    			// OutputStream in this order, or NoSuchMethodException is logged and no
    	    			// method is stored.
    	    			mExecuteMethod = objectFinderEngine.getMethod("execute", params);			                
					}

				} catch (ClassNotFoundException exception) {
					exception.printStackTrace();
				} catch (NoSuchMethodException exception) {
					exception.printStackTrace();
				} catch (IllegalArgumentException exception) {
					exception.printStackTrace();
				} catch (IllegalAccessException exception) {
					exception.printStackTrace();
				} catch (InvocationTargetException exception) {
					exception.printStackTrace();
				}
    	       
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}


    /**
     * Writes the value as four big-endian bytes.
     */
    protected void sendInt(int value, OutputStream out) throws IOException {
        // Big-endian order, for example 258 is written as 00 00 01 02.
        mRetSize[3] = (byte) (value & 0xFF);
        mRetSize[2] = (byte) ((value >> 8) & 0xFF);
        mRetSize[1] = (byte) ((value >> 16) & 0xFF);
        mRetSize[0] = (byte) ((value >> 24) & 0xFF);
        out.write(mRetSize);
    }

    /**
     * The string is sent with the length in front.
     */
    public void sendString(String text, OutputStream out) {
        try {
            // The prefix counts encoded bytes, not characters; "abc" is sent as 00 00 00 03
            // followed by three bytes.
            sendInt(text.getBytes().length, out);
            out.write(text.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Copies the jar into this process's temporary folder; null when it can't be read.
     */
    private static String copyJarFile(String jarFile) {
        // The file name is fixed, so each load overwrites the same copy.
        File copy = new File(System.getProperty("java.io.tmpdir"), "clayboxofeimpl.jar");
        // Files.copy without REPLACE_EXISTING fails if the target exists, so any earlier copy is
        // removed first.
        copy.delete();
        try {
            Files.copy(new File(jarFile).toPath(), copy.toPath());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        copy.setReadOnly();
        return copy.getPath();
    }

    /**
     * Returns true only when a certificate of the classes.dex entry verifies against the embedded
     * certificate's public key and has the same encoding; every exception leads to false.
     */
    private static boolean verifyJarFile(String jarFile){

    	JarFile jarfile = null;
    	InputStream is = null;
    	try {
    		jarfile = new JarFile(jarFile) ;
    		// A jar without classes.dex gives a null entry, and the stream call then throws, which
    		// ends in false.
    		JarEntry jarEntry = jarfile.getJarEntry("classes.dex");

    		is = jarfile.getInputStream(jarEntry);

    		byte[] buffer = new byte[1024];

    		// the entry must be read fully before its certificates are available
    		while (is.read(buffer) >= 0) {
    			
    		}
    		
    		try {
    			byte[] encodedCert = Base64.decode(BASE64_ENCODED_CLAYBOX_CERTIFICATE, Base64.DEFAULT);
    		
    			CertificateFactory cf = CertificateFactory.getInstance("X.509");
    			
    			ByteArrayInputStream bais = new ByteArrayInputStream(encodedCert);
    			Certificate artitecert = cf.generateCertificate(bais);      

    			// The certificates are null when the entry is unsigned, and the check then falls
    			// through to false.
    			Certificate[] certs = jarEntry.getCertificates();

    			is.close();
        
    			if (certs != null) {
    				for (int i = 0; i < certs.length; i++) {
					
    					// If the certificate was not signed with the embedded key, verify throws,
    					// and the outer catch makes the result false without trying further
    					// certificates.
    					certs[i].verify(artitecert.getPublicKey());
                 
    					// Requires the byte-for-byte identical certificate, not just one issued
    					// under the same key.
    					if (Arrays.equals(certs[i].getEncoded(),
    							artitecert.getEncoded())) {
    						Log.d(TAG,
    								"certificate compare ok!");
    						if ( jarfile != null )
    							jarfile.close();
    						return true;
    					}
    					Log.d(TAG,
    							"certificate compare fail!");
    				}
    			}

    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		jarfile.close();    	
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		try { if (is != null) is.close(); } catch (IOException ignored) { }
    		try { if (jarfile != null) jarfile.close(); } catch (IOException ignored) { }
    	}
    	// Reached on every path that did not return true.
    	return false;
    }
}
