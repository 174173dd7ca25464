package com.lge.lgdrm;

/**
 * Exception 클래스
 * DRM 처리 중 발생하는 예외.
 */
public final class DrmException extends Exception {
    private static final long serialVersionUID = 1649946156310322421L;
  
    /**
     * Package-private, with no message. Code outside the package must supply one.
     */
    DrmException() {
        super();
    }
  
    public DrmException(String s) {
        super(s);
    }
}
