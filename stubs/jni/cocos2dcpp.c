/*
 * Stand-in for the cocos2d-x game library libcocos2dcpp: keeps the round's score and answers the
 * natives that AppActivity declares. Cocos2dxActivity.endRound ends a round as game over does.
 */
#include <jni.h>

static int score = 0;

JNIEXPORT jint JNICALL Java_com_calretra_stickpenpen_ui_AppActivity_getScore(JNIEnv *env, jclass cls)
{
    return score;
}

/* Going home and restarting both start a new round. */
JNIEXPORT void JNICALL Java_com_calretra_stickpenpen_ui_AppActivity_backHome(JNIEnv *env, jclass cls)
{
    score = 0;
}

JNIEXPORT void JNICALL Java_com_calretra_stickpenpen_ui_AppActivity_restartGame(JNIEnv *env, jclass cls)
{
    score = 0;
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxActivity_endRound(JNIEnv *env, jclass cls, jint finalScore)
{
    score = finalScore;
    jclass activity = (*env)->FindClass(env, "com/calretra/stickpenpen/ui/AppActivity");
    if (activity == NULL) {
        return;
    }
    jmethodID intentResult = (*env)->GetStaticMethodID(env, activity, "IntentResult", "()V");
    if (intentResult != NULL) {
        (*env)->CallStaticVoidMethod(env, activity, intentResult);
    }
}
