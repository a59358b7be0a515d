/* The parameter names the back end reads, handed to the fragments' requests. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_project_masterapp_Fragment_NotifyFragment_FragNotificationJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "api_key");
}

JNIEXPORT jstring JNICALL
Java_com_project_masterapp_Fragment_RequestFragment_RequestJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "{\"Wallet\":[\"api_key\",\"user_id\",\"mobile\"]}");
}

JNIEXPORT jstring JNICALL
Java_com_project_masterapp_Fragment_TaskFragment_Task1JNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "{\"Info1\":[\"user_id\",\"api_key\"]}");
}
