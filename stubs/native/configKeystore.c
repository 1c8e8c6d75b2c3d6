/*
 * Stand-in for the native library configKeystore, which ConfigKeystore loads: it is not part of
 * the sources. It hands out this build's own keys (a 16-byte AES iv; EncryptUtil makes the AES
 * key from the MD5 of getAESKey), keeps no copy to wipe, and is built by the pom with gcc.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_dorvirix_common_ConfigKeystore_getSignKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "local-sign-key");
}

JNIEXPORT jstring JNICALL Java_com_dorvirix_common_ConfigKeystore_getAESKey(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "local-aes-key");
}

JNIEXPORT jstring JNICALL Java_com_dorvirix_common_ConfigKeystore_getAESIv(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "local-aes-iv-16b");
}

JNIEXPORT void JNICALL Java_com_dorvirix_common_ConfigKeystore_clear(JNIEnv *env, jobject self) {
}
