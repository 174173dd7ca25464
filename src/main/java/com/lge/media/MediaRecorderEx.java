package com.lge.media;

import android.media.MediaRecorder;

import java.io.FileDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * MediaRecorder with the vendor controls: an output descriptor handed to the recorder at once (so
 * the caller may close its stream right after), and raw "name=value" parameters.
 */
public class MediaRecorderEx extends MediaRecorder {
    public MediaRecorderEx() {
        super();
    }

    public void setOutputFileFD(FileDescriptor fd) throws IllegalStateException {
        callNative("_setOutputFile", FileDescriptor.class, fd);
    }

    public void setParameter(String nameValuePair) {
        callNative("setParameter", String.class, nameValuePair);
    }

    private void callNative(String name, Class<?> type, Object arg) {
        try {
            Method m = MediaRecorder.class.getDeclaredMethod(name, type);
            m.setAccessible(true);
            m.invoke(this, arg);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
