/*
 * Stand-in for the camera-cloud SDK's native libraries (libCloudService, libSDK_topvdn, liblingyangyun),
 * which talk to cameras and to a video cloud and can't be had. Built by the build into
 * <build folder>/native/liblingyangyun.so; it binds the native methods that com.norletor.lyyapi calls (not
 * lyy_get_data, which nothing calls) so that the project's code runs. No networking: a login or a
 * connection only changes this library's state, a connection's descriptor pair is a local pipe (index 1,
 * the end that lyyapi's play path names, is the read end; pushed data goes into the other end), and each
 * step is reported back through lyyapi.postEventFromNative on the caller's thread, with these codes:
 *   1 logged in (the user token)    2 connected (the device token or RTMP address)    3 disconnected
 *   4 VOD opened ("st-et")          5 VOD sought (the time)                            6 Wi-Fi info sent (the SSID)
 *   7 stopped
 * Connecting or opening a VOD before a login is refused with -1, as are pushing data with no connection and
 * seeking with no VOD open; stopping logs out and drops the state.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <unistd.h>

/* 一个 lyyapi 对象的状态，地址存在它的 mNativeLyy 里 */
typedef struct {
    jobject weakThiz;   /* new WeakReference(thiz)，事件回调时交给 postEventFromNative */
    int loggedIn;
    int fd[2];          /* 连接的描述符：fd[0] 写入端，fd[1] 播放端；未连接时为 -1 */
    int vodOpen, st, et;
} LyyState;

static LyyState *state(JNIEnv *env, jobject thiz) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    return (LyyState *) (intptr_t) (*env)->GetLongField(env, thiz, (*env)->GetFieldID(env, cls, "mNativeLyy", "J"));
}

static void setState(JNIEnv *env, jobject thiz, LyyState *s) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    (*env)->SetLongField(env, thiz, (*env)->GetFieldID(env, cls, "mNativeLyy", "J"), (jlong) (intptr_t) s);
}

/* 通过 lyyapi.postEventFromNative(Object weakThiz, int what, int arg1, int arg2, String msg) 上报事件 */
static void post(JNIEnv *env, jobject thiz, LyyState *s, int what, int arg1, const char *msg) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetStaticMethodID(env, cls, "postEventFromNative", "(Ljava/lang/Object;IIILjava/lang/String;)V");
    jstring text = (*env)->NewStringUTF(env, msg);
    (*env)->CallStaticVoidMethod(env, cls, m, s->weakThiz, what, arg1, 0, text);
    (*env)->DeleteLocalRef(env, text);
}

static void postJString(JNIEnv *env, jobject thiz, LyyState *s, int what, jstring js) {
    const char *c = js ? (*env)->GetStringUTFChars(env, js, NULL) : NULL;
    post(env, thiz, s, what, 0, c ? c : "");
    if (c) (*env)->ReleaseStringUTFChars(env, js, c);
}

static void closeConn(LyyState *s) {
    if (s->fd[0] >= 0) close(s->fd[0]);
    if (s->fd[1] >= 0) close(s->fd[1]);
    s->fd[0] = s->fd[1] = -1;
}

/* 第一次调用时建立状态 */
static LyyState *ensure(JNIEnv *env, jobject thiz) {
    LyyState *s = state(env, thiz);
    if (s == NULL) {
        jclass weakCls = (*env)->FindClass(env, "java/lang/ref/WeakReference");
        jobject weak = (*env)->NewObject(env, weakCls, (*env)->GetMethodID(env, weakCls, "<init>", "(Ljava/lang/Object;)V"), thiz);
        s = calloc(1, sizeof(LyyState));
        s->weakThiz = (*env)->NewGlobalRef(env, weak);
        s->fd[0] = s->fd[1] = -1;
        setState(env, thiz, s);
    }
    return s;
}

JNIEXPORT jint JNICALL Java_com_norletor_lyyapi_lyy_1start(JNIEnv *env, jobject thiz, jstring token, jstring config, jbyteArray apData) {
    LyyState *s = ensure(env, thiz);
    s->loggedIn = 1;
    postJString(env, thiz, s, 1, token);
    return 0;
}

static jint connectCam(JNIEnv *env, jobject thiz, jstring name, jintArray jfd) {
    LyyState *s = state(env, thiz);
    int p[2];
    if (s == NULL || !s->loggedIn || pipe(p) != 0) return -1;
    closeConn(s);
    s->fd[0] = p[1];
    s->fd[1] = p[0];
    fcntl(s->fd[0], F_SETFL, O_NONBLOCK);   /* 没人读时推送不阻塞 */
    (*env)->SetIntArrayRegion(env, jfd, 0, 2, s->fd);
    postJString(env, thiz, s, 2, name);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_norletor_lyyapi_lyy_1conn_1rtmp_1cam(JNIEnv *env, jobject thiz, jstring url, jintArray jfd) {
    return connectCam(env, thiz, url, jfd);
}

JNIEXPORT jint JNICALL Java_com_norletor_lyyapi_lyy_1conn_1p2p_1cam(JNIEnv *env, jobject thiz, jstring devToken, jstring trackIp, jint trackPort, jintArray jfd) {
    return connectCam(env, thiz, devToken, jfd);
}

JNIEXPORT jstring JNICALL Java_com_norletor_lyyapi_lyy_1get_1debug_1info(JNIEnv *env, jobject thiz) {
    LyyState *s = state(env, thiz);
    char info[128];
    snprintf(info, sizeof info, "stand-in: logged in %d, play fd %d, vod %d-%d",
             s && s->loggedIn, s ? s->fd[1] : -1, s && s->vodOpen ? s->st : 0, s && s->vodOpen ? s->et : 0);
    return (*env)->NewStringUTF(env, info);
}

/* 推送数据：写入连接的写入端，返回写入的字节数；未连接时 -1。最多取数组的长度 */
JNIEXPORT jint JNICALL Java_com_norletor_lyyapi_lyy_1push_1data(JNIEnv *env, jobject thiz, jbyteArray b, jint len) {
    LyyState *s = state(env, thiz);
    jsize n = (*env)->GetArrayLength(env, b);
    if (s == NULL || s->fd[0] < 0) return -1;
    if (len < n) n = len < 0 ? 0 : len;
    jbyte *data = (*env)->GetByteArrayElements(env, b, NULL);
    ssize_t written = write(s->fd[0], data, n);
    (*env)->ReleaseByteArrayElements(env, b, data, JNI_ABORT);
    return (jint) written;
}

JNIEXPORT void JNICALL Java_com_norletor_lyyapi_lyy_1disconn_1cam(JNIEnv *env, jobject thiz) {
    LyyState *s = state(env, thiz);
    if (s == NULL) return;
    closeConn(s);
    post(env, thiz, s, 3, 0, "");
}

JNIEXPORT void JNICALL Java_com_norletor_lyyapi_lyy_1stop(JNIEnv *env, jobject thiz) {
    LyyState *s = state(env, thiz);
    if (s == NULL) return;
    closeConn(s);
    post(env, thiz, s, 7, 0, "");
    (*env)->DeleteGlobalRef(env, s->weakThiz);
    free(s);
    setState(env, thiz, NULL);
}

JNIEXPORT jint JNICALL Java_com_norletor_lyyapi_lyy_1vod_1open(JNIEnv *env, jobject thiz, jstring diskInfo, jstring devToken, jint st, jint et, jint playtime) {
    LyyState *s = state(env, thiz);
    char msg[32];
    if (s == NULL || !s->loggedIn) return -1;
    s->vodOpen = 1;
    s->st = st;
    s->et = et;
    snprintf(msg, sizeof msg, "%d-%d", st, et);
    post(env, thiz, s, 4, 0, msg);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_norletor_lyyapi_lyy_1vod_1seek(JNIEnv *env, jobject thiz, jint seekTime) {
    LyyState *s = state(env, thiz);
    char msg[16];
    if (s == NULL || !s->vodOpen) return -1;
    snprintf(msg, sizeof msg, "%d", seekTime);
    post(env, thiz, s, 5, seekTime, msg);
    return 0;
}

/* 给摄像机配网（声波/广播发送 Wi-Fi 名称和密码）：这里只上报 */
JNIEXPORT void JNICALL Java_com_norletor_lyyapi_cmsMSendWifiInfo(JNIEnv *env, jobject thiz, jstring ssid, jstring password, jbyte type, jstring token, jint devType, jshort version) {
    postJString(env, thiz, ensure(env, thiz), 6, ssid);
}
