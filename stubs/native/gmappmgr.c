/*
 * Stand-in for libgmappmgr, the native part of com.ixveto.android.GmAppMgrLib, which can't be
 * had. The real library hands out hidden (encrypted) strings; this one holds none: init does
 * nothing and getParameter gives null, so the config getters give no value.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_ixveto_android_GmAppMgrLib_init(JNIEnv *env, jobject self, jobject context, jint developMode)
{
}

JNIEXPORT jbyteArray JNICALL Java_com_ixveto_android_GmAppMgrLib_getParameter(JNIEnv *env, jobject self, jstring name, jint cty, jint typ, jint idx)
{
	return NULL;
}
