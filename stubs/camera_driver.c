/*
 * Stand-in for the camera driver (a frame grabber's JNI bridge library).
 * No camera or vendor driver can be had here, so this small library implements
 * every native method of FrameGrabber.DRV and makes its own frames: a Gaussian
 * beam with a little noise on it, whose brightness is scaled by the exposure.
 *
 * Environment variables (read when a frame is made):
 *   STANDIN_BEAM_X, STANDIN_BEAM_Y   centre, as a fraction of the width/height (0.5, 0.5)
 *   STANDIN_BEAM_WX, STANDIN_BEAM_WY 1/e^2 radius in pixels (60, 40)
 *   STANDIN_BEAM_PEAK                peak at the reference exposure, 0..255 (200)
 *   STANDIN_FRAME_MS                 time between frames in ms (50)
 * The reference exposure is 200000 (10000 ms in the driver's 0.05 ms units).
 */
#include <jni.h>
#include <math.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

typedef struct { const char *desc; int bits, w, h; } format;
static const format _formats[] = {
	{ "RGB, 24 bit, 640 x 480", 24, 640, 480 },
	{ "Mono, 8 bit, 640 x 480", 8, 640, 480 },
	{ "Mono, 8 bit, 1280 x 960", 8, 1280, 960 },
};
#define NFORMATS ((int)(sizeof(_formats) / sizeof(_formats[0])))
#define REF_EXPOSURE 200000.0

static JavaVM *_vm;
static jobject _target;
static jmethodID _callback;
static pthread_mutex_t _lock = PTHREAD_MUTEX_INITIALIZER;
static int _format, _running, _threadUp;
static int _auto1, _triggered = 1, _external;
static int _exposure = (int)REF_EXPOSURE;
static int *_frame;

static double env(const char *name, double def)
{
	const char *s = getenv(name);
	return s && *s ? atof(s) : def;
}

static void makeFrame(void)
{
	const format *f = &_formats[_format];
	int *img = malloc(sizeof(int) * f->w * f->h);
	double cx = env("STANDIN_BEAM_X", 0.5) * f->w, cy = env("STANDIN_BEAM_Y", 0.5) * f->h;
	double wx = env("STANDIN_BEAM_WX", 60), wy = env("STANDIN_BEAM_WY", 40);
	double peak = env("STANDIN_BEAM_PEAK", 200);
	if (_auto1)
		_exposure = (int)REF_EXPOSURE;
	peak *= _exposure / REF_EXPOSURE;
	for (int y = 0; y < f->h; y++)
		for (int x = 0; x < f->w; x++) {
			double dx = (x - cx) / wx, dy = (y - cy) / wy;
			double s = peak * exp(-2 * (dx * dx + dy * dy));
			int v = (int)(s >= 1 ? s + rand() % 3 - 1 : s);
			img[y * f->w + x] = v < 0 ? 0 : v > 255 ? 255 : v;
		}
	pthread_mutex_lock(&_lock);
	free(_frame);
	_frame = img;
	pthread_mutex_unlock(&_lock);
}

static void *captureLoop(void *arg)
{
	JNIEnv *e;
	(void)arg;
	(*_vm)->AttachCurrentThreadAsDaemon(_vm, (void **)&e, NULL);
	for (;;) {
		struct timespec ts = { 0, (long)env("STANDIN_FRAME_MS", 50) * 1000000L };
		nanosleep(&ts, NULL);
		pthread_mutex_lock(&_lock);
		int go = _running;
		jobject target = _target;
		pthread_mutex_unlock(&_lock);
		if (!go || !target || !_callback)
			continue;
		makeFrame();
		(*e)->CallVoidMethod(e, target, _callback);
		if ((*e)->ExceptionCheck(e)) {
			(*e)->ExceptionDescribe(e);
			(*e)->ExceptionClear(e);
		}
	}
	return NULL;
}

static void ensureThread(JNIEnv *e)
{
	pthread_t t;
	pthread_mutex_lock(&_lock);
	if (!_threadUp) {
		(*e)->GetJavaVM(e, &_vm);
		_threadUp = 1;
		pthread_create(&t, NULL, captureLoop, NULL);
		pthread_detach(t);
	}
	pthread_mutex_unlock(&_lock);
}

static int *param(JNIEnv *e, jstring id, int boolean)
{
	const char *s = (*e)->GetStringUTFChars(e, id, NULL);
	int *p = NULL;
	if (boolean) {
		if (!strcmp(s, "auto1")) p = &_auto1;
		else if (!strcmp(s, "triggered")) p = &_triggered;
	} else if (!strcmp(s, "exposureTime1"))
		p = &_exposure;
	else if (!strcmp(s, "external_trigger"))
		p = &_external;
	(*e)->ReleaseStringUTFChars(e, id, s);
	return p;
}

#define DRV(ret, name) JNIEXPORT ret JNICALL Java_FrameGrabber_DRV_##name

DRV(jint, getBoardCount)(JNIEnv *e, jobject o) { return 1; }
DRV(jstring, getBoardDesc)(JNIEnv *e, jobject o, jint i) { return (*e)->NewStringUTF(e, i == 0 ? "Mightex" : ""); }
DRV(jboolean, selectBoard)(JNIEnv *e, jobject o, jint i) { return i == 0; }
DRV(jint, getFormatsCount)(JNIEnv *e, jobject o) { return NFORMATS; }
DRV(jstring, getFormatsDesc)(JNIEnv *e, jobject o, jint i) { return (*e)->NewStringUTF(e, i >= 0 && i < NFORMATS ? _formats[i].desc : ""); }
DRV(jint, getFormatsXRes)(JNIEnv *e, jobject o, jint i) { return i >= 0 && i < NFORMATS ? _formats[i].w : 0; }
DRV(jint, getFormatsYRes)(JNIEnv *e, jobject o, jint i) { return i >= 0 && i < NFORMATS ? _formats[i].h : 0; }
DRV(jint, getFormatsBitDepth)(JNIEnv *e, jobject o, jint i) { return i >= 0 && i < NFORMATS ? _formats[i].bits : 0; }

DRV(jboolean, selectFormat)(JNIEnv *e, jobject o, jint i)
{
	if (i < 0 || i >= NFORMATS)
		return JNI_FALSE;
	pthread_mutex_lock(&_lock);
	_format = i;
	free(_frame);
	_frame = NULL;
	pthread_mutex_unlock(&_lock);
	return JNI_TRUE;
}

DRV(jboolean, start)(JNIEnv *e, jobject o) { ensureThread(e); _running = 1; return JNI_TRUE; }
DRV(jboolean, stop)(JNIEnv *e, jobject o) { _running = 0; return JNI_TRUE; }
DRV(void, turnoff)(JNIEnv *e, jobject o) { _running = 0; }

DRV(jboolean, copytoBuffer)(JNIEnv *e, jobject o, jintArray buf)
{
	const format *f = &_formats[_format];
	jsize n = (*e)->GetArrayLength(e, buf);
	pthread_mutex_lock(&_lock);
	if (_frame) {
		if (n > f->w * f->h)
			n = f->w * f->h;
		(*e)->SetIntArrayRegion(e, buf, 0, n, _frame);
	}
	pthread_mutex_unlock(&_lock);
	return _frame != NULL;
}

DRV(jboolean, setCallback)(JNIEnv *e, jobject o, jstring name)
{
	const char *s = (*e)->GetStringUTFChars(e, name, NULL);
	jmethodID m = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, o), s, "()V");
	(*e)->ReleaseStringUTFChars(e, name, s);
	if (!m) {
		(*e)->ExceptionClear(e);
		return JNI_FALSE;
	}
	pthread_mutex_lock(&_lock);
	if (_target)
		(*e)->DeleteGlobalRef(e, _target);
	_target = (*e)->NewGlobalRef(e, o);
	_callback = m;
	pthread_mutex_unlock(&_lock);
	return JNI_TRUE;
}

DRV(jint, getParameterI)(JNIEnv *e, jobject o, jstring id) { int *p = param(e, id, 0); return p ? *p : 0; }
DRV(void, setParameterI)(JNIEnv *e, jobject o, jstring id, jint v) { int *p = param(e, id, 0); if (p) *p = v; }
DRV(jboolean, getParameterB)(JNIEnv *e, jobject o, jstring id) { int *p = param(e, id, 1); return p && *p; }
DRV(void, setParameterB)(JNIEnv *e, jobject o, jstring id, jboolean v) { int *p = param(e, id, 1); if (p) *p = v; }
