/*
 * Reads key strings through native methods of the configKeystore library, which is loaded when the
 * class initializes. EncryptUtil calls clear after reading the key and IV.
 */
package com.dorvirix.common;

public class ConfigKeystore {
    static {
        System.loadLibrary("configKeystore");
    }

    public native String getSignKey();

    public native String getAESKey();

    public native String getAESIv();

    public native void clear();
}
