/*
 * Stores the app's Qobuz login, search, sound-quality, download-path and purchase data in one
 * SharedPreferences file named "pref", opened in private mode (0). Each value is written under its
 * own key with a synchronous commit(). Objects such as the login item, the search filter and the
 * purchase ids are kept as Gson JSON strings, and the matching getters decode them, returning null
 * or an empty list when nothing is stored. setQobuzAccessData is the login path: it first commits
 * every token field and only then sends broadcasts and starts the search-filter request, so
 * listeners read values that are already saved.
 */
package com.renmeren.roseqobuz.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renmeren.remotecontrol.define.ControlConst;
import com.renmeren.roseqobuz.data.QobuzSearchFilterData;
import com.renmeren.roseqobuz.data.QobuzUserItem;
import com.renmeren.roseqobuz.network.QobuzCall;
import com.renmeren.roseqobuz.network.QobuzPurchasesIds;
import com.renmeren.roseqobuz.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPrefManager {
    /**
     * Prefix shared by most keys below; SEARCH_HISTORY_JSON and DOWNLOAD_PATH are stored without
     * it.
     */
    private static final String APP_NAME = "QOBUZ_";

    public static final String LoginUserItem = APP_NAME + "LoginUserItem";              // 사용자 정보를 가져오기 위한 정보
    public static final String AccessToken = APP_NAME + "AccessToken";                  // 사용자 로그인 토큰
    public static final String RefreshToken = APP_NAME + "RefreshToken";                // 사용자 로그인 리프레쉬 토큰
    public static final String PurchasesIds = APP_NAME + "PurchasesIds";                // 사용자 구매 리스트 정보를 가져오기 위한 정보
    public static final String SearchFilter = APP_NAME + "SearchFilter";                // 검색을 위한 필터정보
    /**
     * Stored as an int through setIntgerPreferences, unlike the string keys around it.
     */
    public static final String ExpiresIn = APP_NAME + "ExpiresIn";
    public static final String TokenType = APP_NAME + "TokenType";
    public static final String UserID = APP_NAME + "UserID";
    public static final String UserEmail = APP_NAME + "UserEmail";
    public static final String DeviceID = APP_NAME + "DeviceID";
    public static final String CredentiaID = APP_NAME + "CredentiaID";
    public static final String SoundQuality = APP_NAME + "SoundQuality";
    public static final String AUTH_CODE = APP_NAME + "auth_code";                // 인증 코드
    /**
     * Holds a JSON array of strings written by setSearchHistory.
     */
    public static final String SEARCH_HISTORY_JSON = "search_history_json";
    public static final String DOWNLOAD_PATH = "download_path";

    /**
     * Codes stored under SoundQuality, ordered from 24-bit/192 (0) down to MP3 320 (3);
     * getSoundQuality falls back to 0 when nothing is saved.
     */
    public class SOUND_QUALITY_TYPE {
        public static final int SOUND_QUALITY_24BIT_192 = 0;
        public static final int SOUND_QUALITY_24BIT_96 = 1;
        public static final int SOUND_QUALITY_CD_44 = 2;
        public static final int SOUND_QUALITY_MP3_320 = 3;
    }


    // ************ preferences ************ //
    private static SharedPreferences getSharedPreferences() {
        // Uses RoseApp's application context, so callers without a Context reach the same "pref"
        // file as the Context overload below.
        return RoseApp.getContext().getSharedPreferences("pref", 0);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("pref", 0);
    }

    public static String getStringPreferences (String key, String defVal) {
        return getSharedPreferences().getString(key, defVal);
    }

    public static boolean getBooleanPreferences (String key, boolean defVal) {
        return getSharedPreferences().getBoolean(key, defVal);
    }

    /**
     * Decodes the list saved by setSearchHistory. When the key is absent, the default "" makes
     * Gson return null, and that null is replaced by a new empty list, so a caller never receives
     * null.
     */
    public static ArrayList getSearchHistory(Context context) {
        SharedPreferences pref = getSharedPreferences(context);

        Gson gson = new Gson();
        ArrayList historyList = new ArrayList();
        String strHistoryData = pref.getString(SEARCH_HISTORY_JSON, "");
        if (strHistoryData == null) {
            return historyList;
        }

        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();

        if (type == null) {
            return historyList;
        }

        historyList = gson.fromJson(strHistoryData, type);
        if (historyList == null)
            return new ArrayList();

        return historyList;
    }

    public static void setSearchHistory(Context context, ArrayList<String> list) {
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        Gson gson = new Gson();
        // The whole list is rewritten on each call; a null list is serialised as the text "null",
        // which getSearchHistory decodes to null and then turns into an empty list.
        editor.putString(SEARCH_HISTORY_JSON, gson.toJson(list));
        editor.commit();
    }

    /**
     * Writes through the given context rather than RoseApp's, but into the same "pref" file.
     */
    public static void setStringShared(Context context, String key, String value){
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setBooleanPref(String key, boolean bool) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, bool);
        editor.commit();
    }

    public static void setStringPreferences (String key, String value) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void setIntgerPreferences(String key, int value){
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Saves a logged-in user's data and announces the login. data must not be null, but its user,
     * device and credential parts may be, in which case the matching keys are stored as "". The
     * access token is passed through unchecked, and putString with a null value removes that key
     * instead of storing it.
     */
    public static void setQobuzAccessData(Context context, QobuzUserItem data) {
        setStringPreferences(AccessToken, data.getUser_auth_token());
        setStringPreferences(RefreshToken, (data.getUser_refresh_token() != null)? data.getUser_refresh_token(): "");
        // ExpiresIn keeps the raw value from the item; it is not converted to an absolute time.
        setIntgerPreferences(ExpiresIn, data.getUser_expires_in());
        setStringPreferences(UserID, (data.user != null) ? data.getUser().getId() : "");
        setStringPreferences(UserEmail, (data.user != null)? data.getUser().getEmail(): "");
        setStringPreferences(DeviceID, (data.user != null && data.user.device != null)? data.getUser().getDevice().getId(): "");
        setStringPreferences(CredentiaID, (data.user != null && data.user.credential != null) ? ((data.getUser().getCredential().getId() == null) ? "" : data.getUser().getCredential().getId()) : "");

        LogUtil.logD("qbdev", "qbdev setQobuzAccessData");
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();

        // Besides the flat fields above, the whole item is stored as JSON under LoginUserItem.
        setStringPreferences(LoginUserItem, gson.toJson(data, QobuzUserItem.class));

        Intent intent = new Intent();
        // Sent only after every field has been committed, so a receiver that fetches purchases can
        // read the new token; this broadcast goes through the application context, while the
        // login-state broadcast below uses the caller's context.
        RoseApp.getContext().sendBroadcast(intent.setAction("qobuzPlay_getPurchasesIds"));

        QobuzCall.Companion.getSearchFilter();

        intent = new Intent();
        // The Type extra carries the QOBUZ play type as text, so receivers can tell which
        // service's login changed.
        context.sendBroadcast(intent.setAction("com.renmeren.common.ACTION_LOGIN_STATE_CHANGE").putExtra("Type", ControlConst.PLAY_TYPE.QOBUZ.toString()));
    }

    /**
     * Blanks the login fields with "" (ExpiresIn with 0) instead of removing them. AUTH_CODE,
     * PurchasesIds, SearchFilter and SoundQuality are left as they are.
     */
    public static void setQobuzAccessDataClear() {
        LogUtil.logD("qbdev", "qbdev setQobuzAccessDataClear");
        setStringPreferences(AccessToken, "");
        setStringPreferences(RefreshToken, "");
        setIntgerPreferences(ExpiresIn, 0);
        setStringPreferences(UserID, "");
        setStringPreferences(UserEmail, "");
        setStringPreferences(DeviceID, "");
        setStringPreferences(CredentiaID, "");
        setStringPreferences(LoginUserItem, "");
    }

    /**
     * The context argument is not used; the value comes from the RoseApp-backed store and is ""
     * when no code has been saved.
     */
    public static String getQobuzAuthCode(Context context) {
        return getSharedPreferences().getString(AUTH_CODE, "");
    }

    public static void setQobuzAuthCode(Context context, String token) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(AUTH_CODE, token);
        editor.commit();
    }

    /**
     * Returns null when no filter JSON is stored or the stored value is empty, so callers must
     * check for null.
     */
    public static QobuzSearchFilterData getQobuzSearchFilterData(){
        QobuzSearchFilterData data = null;
        SharedPreferences pref = getSharedPreferences();
        String savedData = pref.getString(SearchFilter, "");
        if(savedData != null && !savedData.isEmpty()){
            Gson gson = new Gson();
            data = gson.fromJson(savedData, QobuzSearchFilterData.class);
        }
        return data;
    }

    /**
     * Defaults to SOUND_QUALITY_24BIT_192 (0) when nothing has been saved.
     */
    public static int getSoundQuality(){
        return getSharedPreferences().getInt(SoundQuality, SOUND_QUALITY_TYPE.SOUND_QUALITY_24BIT_192);
    }

    public static void setSoundQuality(Context context, int soundQuality){
        SharedPreferences pref = getSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(SoundQuality, soundQuality);
        editor.commit();
    }
    
    public static String getDownloadPath() {
        // null, not "", means that no path has been set.
        return getSharedPreferences().getString(DOWNLOAD_PATH, null);
    }

    public static void setDownloadPath(String path) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(DOWNLOAD_PATH, path);
        editor.commit();
    }

    /**
     * Stores the string as given; getUserPurchasesIdsData expects it to be JSON that Gson can map
     * onto QobuzPurchasesIds.
     */
    public static void setUserPurchasesIdsData(String string){
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PurchasesIds, string);
        editor.commit();
    }

    /**
     * Returns null when nothing or an empty string is stored; otherwise the JSON from
     * setUserPurchasesIdsData is decoded, and malformed JSON makes Gson throw.
     */
    public static QobuzPurchasesIds getUserPurchasesIdsData(){
        QobuzPurchasesIds data = null;
        SharedPreferences prf = getSharedPreferences();
        String savedData = prf.getString(PurchasesIds, "");
        if(savedData != null && !savedData.isEmpty()){
            Gson gson = new Gson();
            data = gson.fromJson(savedData, QobuzPurchasesIds.class);
        }
        return data;
    }
}
