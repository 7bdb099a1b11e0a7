/*
 * Thin logging front end: every method returns at once unless the static isLog flag is true.
 * Otherwise it forwards the message under the given tag, to android.util.Log for the d, w, e, i
 * and v levels and to a java.util.logging Logger named by the tag for finest through severe.
 */
package com.renmeren.roseqobuz.utils;

import android.util.Log;

import java.util.logging.Logger;

/**
 * 코드의 중간중간 로그를 출력하기 위한 클래스
 */
public class LogUtil {

    /**
     * Static and false by default, so nothing is logged until some caller sets it to true.
     */
    public static boolean isLog;

    public LogUtil() {

    }

    public static void initLogUtil() {
    }

    public static void logD(String logName, String message) {
        if (!isLog)
            return;
        Log.d(logName, message);
    }

    public static void logW(String logName, String message) {
        if (!isLog)
            return;
        Log.w(logName, message);
    }

    public static void logE(String logName, String message) {
        if (!isLog)
            return;
        Log.e(logName, message);
    }

    public static void logI(String logName,String message){
        if(!isLog)
            return;
        Log.i(logName,message);
    }

    public static void logV(String logName,String message){
        if(!isLog)
            return;
        Log.v(logName,message);
    }

    public static void logFinest(String logName, String message) {
        //logger 정의
        Logger logger = Logger.getLogger(logName);
        if (!isLog)
            return;
        logger.finest(message);
    }

    public static void logFiner(String logName, String message) {
        //logger 정의
        Logger logger = Logger.getLogger(logName);
        if (!isLog)
            return;
        logger.finer(message);
    }

    public static void logFine(String logName, String message) {
        //logger 정의
        Logger logger = Logger.getLogger(logName);
        if (!isLog)
            return;
        logger.fine(message);
    }

    public static void logWarning(String logName, String message) {
        //logger 정의
        Logger logger = Logger.getLogger(logName);
        if (!isLog)
            return;
        logger.warning(message);
    }

    public static void logSevere(String logName, String message) {
        //logger 정의
        Logger logger = Logger.getLogger(logName);
        if (!isLog)
            return;
        logger.severe(message);
    }
}
