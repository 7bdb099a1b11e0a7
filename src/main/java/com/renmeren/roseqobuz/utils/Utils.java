/*
 * Static helpers for the Qobuz player app: storage paths, pixel and time conversions, IP address
 * lookup, toasts, JSON hand-off files, system property reads, MD5 hex strings and launching
 * companion apps. Track playback works in three steps. sendTracksPlay filters the tracks,
 * makeFileCheck and writeMusicDataFile save them as a timestamp-named JSON file under DataPath(),
 * and a broadcast carries that base name to a receiver, while readTextFile reads such a file back
 * and then deletes it. The only shared state is one cached Toast, which both showToast overloads
 * reuse. getProp, isEqualizerEnable, getPlayTypeProperty and getProductVersion read system
 * properties by running getprop as a child process.
 */
package com.renmeren.roseqobuz.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.renmeren.remotecontrol.CurrentStateItem;
import com.renmeren.remotecontrol.define.ControlConst;
import com.renmeren.roseqobuz.R;
import com.renmeren.roseqobuz.common.Define;
import com.renmeren.roseqobuz.common.RoseApp;
import com.renmeren.roseqobuz.common.SharedPrefManager;
import com.renmeren.roseqobuz.data.QobuzQueueData;
import com.renmeren.roseqobuz.data.QobuzTrack;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.MissingFormatArgumentException;
import java.util.UnknownFormatConversionException;

/**
 * class : Utils.java
 * description : 유틸리티 클래스
 */

public class Utils {

    /**
     * One Toast is kept for the whole process, so a new message replaces the text of the visible
     * toast instead of queueing a second one. It stays bound to the context that first created it.
     */
    private static Toast sToast;

    /**
     * Folder that holds every JSON hand-off file. It is rebuilt from the external storage root on
     * each call rather than cached.
     */
    public static String DataPath() {
        return (getExternalStoragePath() + "/ROSE_WARE");
    }

    public static String getExternalStoragePath() {

        String sExternalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath();

        // Any storage path whose text contains "null" is replaced by this fixed path.
        if (sExternalStoragePath.contains("null"))

            sExternalStoragePath = "storage/emulated/0";

        return sExternalStoragePath;
    }
    
    /**
     * DP 변환
     *
     * @param context     컨텍스트
     * @param dpValue     dp값
     * @return 픽셀
     */

    public static int dpToPixel(Context context, double dpValue) {

        // The dp value is scaled by the display density and then truncated toward zero. For
        // example, at density 2.0, 10.6 dp becomes 21.2 and returns 21.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dpValue, context.getResources().getDisplayMetrics());
    }

    public static synchronized String getIPAddress(boolean useIPv4) {

        // Null means no non-loopback address of the requested family was found, or the lookup
        // threw.
        byte[] ipAddr = getIPAddress2Byte(useIPv4);

        if (ipAddr == null) {

            return null;

        }

        StringBuffer sb = new StringBuffer();

        for (byte addressByte : ipAddr) {

            int unsignedByte = addressByte & 0xFF;

            if (useIPv4) {

                if (sb.length() > 0)

                    sb.append(".");

                sb.append(StringFormat("%d", unsignedByte));

            } else {

                if (sb.length() > 0)

                    sb.append(":");

                // Each byte of the IPv6 address is printed as its own unpadded hex group, so bytes
                // fe 80 00 give "fe:80:0", not the usual 16-bit groups.
                sb.append(StringFormat("%x", addressByte));
            }
        }

        return sb.toString();
    }




    /**
     * Returns null for a null pattern or a bad format string. With no arguments the pattern is
     * returned untouched, so "%%" is not collapsed to "%".
     */
    public static String StringFormat(String nStr, Object... arg ) {

        if( nStr == null )

            return null;

        if( arg != null && arg.length > 0) {

            try {

                return String.format(nStr, arg);

            } catch( MissingFormatArgumentException xe) {

                return null;

            } catch( UnknownFormatConversionException xe ) {

                return null;

            }
        }

        return nStr;
    }

    /**
     * 시간 변환
     *
     * @param second 초
     * @return HH:MM:SS
     */

    public static String secToTime(long second) {

        // The long is narrowed to int, so values beyond the int range wrap before any checks.
        int iSec = new Long(second).intValue();

        // Zero and negative durations both display as "00:00".
        if (iSec <= 0) {

            return "00:00";

        } else {

            int minute = iSec / 60;

            // Durations under an hour use MM:SS, e.g. 125 s gives minute 2 and second 5, so
            // "02:05".
            if (minute < 60) {

                String mSecond = unitFormat(iSec % 60);

                return unitFormat(minute) + ":" + mSecond;

            } else {

                // Example: 3725 s gives minute 62, hour 1, minute 2 and seconds 3725-3600-120=5,
                // so the result is "01:02:05".
                int hour = minute / 60;

                // More than 99 hours is clamped to the largest value that fits in two hour digits.
                if (hour > 99)

                    return "99:59:59";

                minute = minute % 60;

                String mSecond = unitFormat(iSec - hour * 3600 - minute * 60);

                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + mSecond;
            }

        }
    }

    /**
     * Time format
     */

    public static String unitFormat(int time) {

        // Only 0..9 get a leading zero. Negative values and values of 10 or more are returned as
        // plain digits.
        if (0 <= time && time < 10)

            return "0" + Integer.toString(time);

        else

            return "" + time;
    }

    /**
     * Returns the raw bytes of the first matching address in the order the system lists
     * interfaces: 4 bytes for IPv4, 16 for IPv6. Interfaces with empty names, or names starting
     * with "p2p" or "lo", are skipped.
     */
    public static synchronized byte[] getIPAddress2Byte(boolean useIPv4) {

        try {

            // Any exception here, including from a failed interface enumeration, is caught below
            // and the method returns null.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for(NetworkInterface intf : interfaces ) {

                if (TextUtils_isEmpty(intf.getName()) || intf.getName().startsWith("p2p") || intf.getName().startsWith("lo")){

                    continue;
                }

                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());

                for(InetAddress addr : addrs ) {

                    if( addr.isLoopbackAddress() )

                        continue;

                    String sAddr = addr.getHostAddress().toUpperCase();

                    // The family is decided by text alone: a dot after the first character means
                    // IPv4, and everything else counts as IPv6.
                    boolean isIPv4 = !TextUtils_isEmpty(sAddr) && sAddr.indexOf(".") > 0;

                    if (useIPv4) {

                        if( isIPv4 )

                            return addr.getAddress();

                    } else {

                        if( !isIPv4 ) {

                            return addr.getAddress();
                        }
                    }
                }
            }

            return null;

        } catch( Exception e ) {

            e.printStackTrace();

        }

        return null;
    }

    /**
     * Null and "" count as empty. A string of spaces does not.
     */
    public static boolean TextUtils_isEmpty(String nStr) {

        if (nStr == null)

            return true;

        return nStr.isEmpty();
    }

    /**
     * Parses an RSS-style English date with a zone offset and rewrites it as year.month.day plus a
     * Korean weekday. Null input gives "". The formatters are built on each call, so no
     * SimpleDateFormat instance is shared between threads.
     */
    public static String convertToRssDate(String rss_date) {

        String convert_rss_date = "";

        SimpleDateFormat originFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);

        SimpleDateFormat writeFormat = new SimpleDateFormat("yyyy.MM.dd , EEE", Locale.KOREA);

        if( rss_date != null ) {

            try {

                Date convertedDate = originFormat.parse(rss_date);

                // Formatting uses the device's default time zone, so the printed day can differ
                // from the day in the source offset.
                convert_rss_date = writeFormat.format(convertedDate);

            } catch (ParseException e) {

                // unparsable dates are returned unchanged
                convert_rss_date = rss_date;
            }

        }

        return convert_rss_date;
    }

    public static boolean isRtl(Resources resources) {

        return resources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static int toPixels(Resources resources, float dip) {

        // Multiplies by density and truncates, e.g. density 1.5 and 9 dip give 13.5, so 13.
        return (int) (resources.getDisplayMetrics().density * dip);
    }

    public static int toScreenPixels(Resources resources, float s) {

        // Scaled pixels also include the user's font scale setting, not only the display density.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, s, resources.getDisplayMetrics());
    }

    /**
     * Besides showing the toast locally, it broadcasts the resolved message text with type QOBUZ
     * and pop_type 0, so another component can show the same notice.
     */
    public static void showToast(Context context, int nMessage) {

        if (sToast == null) {

            sToast = Toast.makeText(context, nMessage, Toast.LENGTH_SHORT);

        } else {

            sToast.setText(nMessage);
        }

        sToast.show();

        String type = ControlConst.PLAY_TYPE.QOBUZ.toString();

        context.sendBroadcast(new Intent().setAction("com.renmeren.show.toast.noti").putExtra("type", type).putExtra("message", context.getString(nMessage)).putExtra("pop_type", 0));
    }

    /**
     * String variant of the toast plus broadcast above, using the same shared Toast instance.
     */
    public static void showToast(Context context, String nMessage) {

        if (sToast == null) {

            sToast = Toast.makeText(context, nMessage, Toast.LENGTH_SHORT);

        } else {

            sToast.setText(nMessage);
        }

        sToast.show();

        String type = ControlConst.PLAY_TYPE.QOBUZ.toString();

        context.sendBroadcast(new Intent().setAction("com.renmeren.show.toast.noti").putExtra("type", type).putExtra("message", nMessage).putExtra("pop_type", 0));
    }

    /**
     * 파일 체크
     *
     * @param fileName 파일명
     * @return boolean
     */

    public static boolean makeFileCheck(String fileName) {

        File directory = new File(DataPath());
        //디렉토리 폴더가 없으면 생성함
        if(!directory.exists()){
            // mkdir creates only the last folder, so the storage root must already exist.
            directory.mkdir();
        }

        File file = new File(DataPath(), fileName + ".json");

        if (!file.exists()) {

            try {
                // True only when the file is newly created. An existing file or an I/O error gives
                // false, and sendTracksPlay ignores this result.
                return file.createNewFile();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Music data 파일에 쓰기
     *
     * @param fileName 파일명
     * @param data     쓰기 데이터 object
     * @return boolean
     */

    public static boolean writeMusicDataFile(String fileName, Object data) {

        // The writer is closed on every path, before a failed file is deleted.
        try (BufferedWriter fsOut = new BufferedWriter(new FileWriter(DataPath() + "/" + fileName + ".json"))) {

            // The whole object is serialized to JSON in one write, and FileWriter replaces any
            // earlier content of the file.
            fsOut.write(new Gson().toJson(data));

            fsOut.flush();

            LogUtil.logD("Util_music", "writeMusicDataFile");

            return true;

        } catch (IOException e) {

            // A file that failed mid-write is removed so readTextFile never parses half-written
            // JSON.
            e.printStackTrace();

            File file = new File(DataPath(), fileName + ".json");

            if (file.exists())

                file.delete();

            return false;

        }
    }

    /**
     * Music data 파일 읽기
     *
     * @param fileName 파일명
     * @param t        받기 데이터 object
     * @return T
     */

    public static <T> T readTextFile(String fileName, T t, Class clazz) {

        // If the file is absent or fails to parse, the t passed in comes back unchanged. The file
        // is deleted after a read and again in finally, so each hand-off file can be consumed only
        // once.
        Gson gson = new Gson();

        File file = new File(DataPath(), fileName + ".json");

        try {

            if (file.exists()) {

                try (FileReader reader = new FileReader(file)) {

                    // The cast is unchecked: clazz must match T, or a ClassCastException appears
                    // at the caller.
                    t = (T) gson.fromJson(reader, clazz);
                }

                file.delete();

                LogUtil.logD("Util_music", "readTextFile : " + fileName + ", delete success");
            }

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();

        } catch (JsonIOException e) {

            e.printStackTrace();

        } catch (JsonSyntaxException e) {

            e.printStackTrace();

        } finally {

            if (file.exists())

                file.delete();

        }

        return t;
    }

    /**
     * Returns false only for the two listed activity class names and true for any other name. A
     * null argument throws NullPointerException.
     */
    public static boolean backPointCheck(String classPoint) {

        String[] pointArr = {"com.renmeren.roseqobuz.ui.activity.MainActivity",
                "com.renmeren.roseqobuz.ui.activity" + ".QobuzLoginActivity"};

        boolean chk = true;

        for (int i = 0; i < pointArr.length; i++) {

            if (classPoint.equals(pointArr[i])) {

                chk = false;

                break;
            }
        }

        return chk;
    }

    public static String getRunActivityClassName(Context context)
    {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the first entry of the running-task list. An empty list throws
        // IndexOutOfBoundsException.
        return manager.getRunningTasks(1).get(0).topActivity.getClassName();
    }

    public static ComponentName getTopComponentName(Context context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        return manager.getRunningTasks(1).get(0).topActivity;
    }

    public static boolean isNetworkState(Context context) {

        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True whenever an active network is reported, without checking that it is actually
        // connected.
        if(manager != null && manager.getActiveNetworkInfo()!= null)

            return true;

        else

            return false;
    }

    /**
     * Starts the VU meter service of the companion app only when that app is installed and the
     * service is not already running. isRotate travels as an intent extra.
     */
    public static void goVuMeter(Context context, boolean isRotate) {

        if(Utils.isAppInstalled(context, "com.renmeren.rosevumeter")) {

            Intent intent = new Intent(Intent.ACTION_MAIN);

            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.putExtra("isRotate", isRotate);

            final boolean chk = Utils.isServiceRunningCheck(context, "com.renmeren.rosevumeter.VuMeterUIService"); // service check method

            if(!chk){

                ComponentName cName = new ComponentName("com.renmeren.rosevumeter", "com.renmeren.rosevumeter" + ".VuMeterUIService");

                intent.setComponent(cName);

                context.startService(intent);
            }
        }
    }

    /**
     * Opens the equalizer app's main screen when that package is installed, and otherwise does
     * nothing.
     */
    public static void goEqualizer(Context context) {
        if (Utils.isAppInstalled(context, "com.renmeren.roseequalizer")) {

            Intent intent = new Intent(Intent.ACTION_MAIN);

            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.setComponent(new ComponentName("com.renmeren.roseequalizer", "com.renmeren.roseequalizer.MainActivity"));

            context.startActivity(intent);

        }
    }

    /**
     * getprop runs twice. The result is true only when its first output line is exactly "1".
     */
    public static boolean isEqualizerEnable() {

        boolean isEqualizerEnable = false;

        if (Utils.getProp("getprop rose.audio.eq_enabled") != null) {

            isEqualizerEnable = Utils.getProp("getprop rose.audio.eq_enabled").equals("1");
        }

        return isEqualizerEnable;
    }

    public static void hideKeyboard(Context context, View view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Hiding needs a window token, so a view that is not yet attached to a window is left as
        // it is.
        if (imm != null)

            if (view.getWindowToken() != null)

                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null)

            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    /**
     * The argument is a package name. A package that is not found is logged and reported as false.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs the whole command line given, e.g. "getprop rose.audio.eq_enabled", and returns its
     * first output line. The result is null on IOException or when there is no output.
     */
    public static String getProp(final String prop_str) {
        String return_str = null;
        Process process = null;

        try {

            process = Runtime.getRuntime().exec(prop_str);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 2048);
            return_str = bufferedReader.readLine();

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // Destroying the process also closes its streams.
            if (process != null) {
                process.destroy();
            }
        }
        return return_str;
    }

    public static int getDimension(int dimensionId) {
        return (int) RoseApp.getContext().getResources().getDimension(dimensionId);
    }

    public static int getPlayTypeProperty() {

        // Falls back to 15 when the property is missing, empty or not an integer. 15 is also the
        // value getRealType gives for a direct add.
        int ret = 15;
        String sValue = Utils.getProp("getprop rose.audio.music.playType");

        if (sValue != null && sValue.length() > 0) {

            try {

                ret = Integer.valueOf(sValue);

            } catch (NumberFormatException e) {

            }
        }
        return ret;
    }

    /**
     * Same approach as getProp, but an IOException leaves "". Null is still possible when getprop
     * prints nothing.
     */
    public static String getProductVersion() {
        String ret = "";
        Process process = null;
        BufferedReader bufferedReader = null;

        try {
            process = Runtime.getRuntime().exec("getprop " + "ro.product.version");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 2048);
            ret = bufferedReader.readLine();
        } catch (IOException ex) {

        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return ret;
    }

    /**
     * index is the inclusive start and offset the exclusive end, as in List.subList; out-of-range
     * values throw. Tracks that are neither sampleable nor streamable are dropped, and playback
     * starts at position 0 of the filtered list.
     */
    public static boolean sendTracksPlay(Context context, ArrayList<QobuzTrack> trackArrayList, int index, int offset, int isShuffle, int playType) {

        QobuzQueueData data = new QobuzQueueData();

        ArrayList<QobuzTrack> sublist = new ArrayList(trackArrayList.subList(index, offset));
        ArrayList<QobuzTrack> qobuzTracks = new ArrayList<>();
        boolean check_sample = false;
        for (QobuzTrack track : sublist) {
            if (!track.getSampleable() && !track.getStreamable()) {
                check_sample = true;
                continue;
            }
            qobuzTracks.add(track);
        }
        // When nothing playable remains, a toast appears only if some tracks were dropped; an
        // empty range just returns false.
        if (qobuzTracks.size() == 0) {
            if (check_sample) {
                if (context != null)
                    Utils.showToast(context, R.string.qobuz_play_not_available);
            }
            return false;
        }
        data.setTracks(qobuzTracks);
        data.setCurrendPosition(0);
        data.setPlayType(playType);
        data.setShuffle(isShuffle);
        // The current time in milliseconds names the file, so each call writes a separate file.
        // Only this base name is broadcast, and readers rebuild the full path with DataPath() and
        // ".json", as readTextFile does.
        String path = String.valueOf(System.currentTimeMillis());
        Utils.makeFileCheck(path);

        if (Utils.writeMusicDataFile(path, data)) {
            Intent intent = new Intent("com.renmeren.roseqobuz.play");
            intent.putExtra("TYPE", "tracks");
            intent.putExtra("qobuz.path", path);
            context.sendBroadcast(intent);
            return true;
        }
        return false;
    }

    /**
     * Hashes the string's bytes in the platform default charset. The unsigned BigInteger drops
     * leading zero nibbles, so a digest starting with byte 00 yields 30 hex digits that the loop
     * pads back to 32.
     */
    public static String getEncMD5(String str) throws Exception {
        MessageDigest md5 = null;
        BigInteger bigInt;

        md5 = MessageDigest.getInstance("MD5");
        md5.reset();
        md5.update(str.getBytes());
        byte[] array = md5.digest();
        bigInt = new BigInteger(1, array);

        str = bigInt.toString(16);
        // left-pad with zeros to 32 hex digits
        while (str.length() < 32)
            str = "0" + str;
        return str;
    }

    /**
     * Gives the same lowercase, 32-digit hex MD5 as getEncMD5 but declares no checked exception.
     */
    public static String getMD5EncryptedString(String encTarget) {
        MessageDigest mdEnc = null;
        try {
            mdEnc = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            System.out.println("Exception while encrypting to md5");
            e.printStackTrace();
        }
        mdEnc.update(encTarget.getBytes());
        String md5 = new BigInteger(1, mdEnc.digest()).toString(16);
        while (md5.length() < 32) {
            md5 = "0" + md5;
        }
        return md5;
    }

    public static float getDialogLeftMargin() {
        float nPaddingValue;

        // Model RS150 gets a left margin fraction of 0.16, and every other model gets 0.10.
        if (Build.MODEL.equals("RS150")) {
            nPaddingValue = 0.16f;
        } else {
            nPaddingValue = 0.10f;
        }

        return nPaddingValue;
    }

    public static boolean isQobuzLogin(Context context) {
        // Logged in means the stored access token contains at least one non-whitespace character.
        // A missing token defaults to "".
        String accessToken = SharedPrefManager.getStringPreferences("QOBUZ_AccessToken", "");
        if (accessToken.trim().length() == 0)
            return false;
        return true;
    }

    public static void setFavCnt(ImageView imageView, int cnt) {
        // Counts 0 to 3 select a heart icon. Any other count leaves the current background
        // unchanged.
        switch (cnt) {
            case 0:
                imageView.setBackgroundResource(R.drawable.heart_ico_0);
                break;
            case 1:
                imageView.setBackgroundResource(R.drawable.heart_ico_1);
                break;
            case 2:
                imageView.setBackgroundResource(R.drawable.heart_ico_2);
                break;
            case 3:
                imageView.setBackgroundResource(R.drawable.heart_ico_3);
                break;
        }
    }

    public static boolean isServiceRunningCheck(Context context, String className){

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // getRunningServices is queried twice, once for the null check and once for the loop. A
        // match is an exact class name.
        if(manager.getRunningServices(Integer.MAX_VALUE) != null) {

            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

                if (className.equals(service.service.getClassName())) {

                    return true;
                }
            }
        } else {

            Log.d("isServiceRunningCheck", "manager.getRunningServices list is null");
        }

        return false;
    }

    /**
     * Finds the first thumbnail entry that contains valueString and reads the text after its first
     * colon. "shuffle:true" gives true, while "shuffle: true" or "shuffle:TRUE" give false. An
     * entry without a colon is compared whole, since indexOf returns -1.
     */
    public static boolean isCheckStateItemValue(CurrentStateItem item, String valueString) {

        boolean isBoolean = false;

        if(item != null && item.getThumbnail().size() > 0) {

            Iterator<String> it = item.getThumbnail().iterator();

            while (it.hasNext()) {

                String value = it.next();

                if(value != null && value.contains(valueString)) {

                    int indiceIndex = value.indexOf(":"); //first occurence

                    String state = value.substring(indiceIndex + 1, value.length());

                    isBoolean = state.equals("true");

                    break;
                }
            }
        }

        return isBoolean;
    }

    public static boolean isMusicCache() {

        boolean isMusicCache = false;

        // The music cache counts as on only for model RS150T with cache state 1.
        if (Build.MODEL.equals("RS150T")) {

            if(KtUtils.Companion.getCacheState() == 1) {

                isMusicCache = true;
            }

        }

        return isMusicCache;
    }

    /**
     * Maps the three Define queue-source constants to play types 15, 12 and 13. Any other value
     * passes through unchanged.
     */
    public static int getRealType(int playType) {

        int type;

        switch (playType) {

            case Define.MUSIC_QUEUE_FROM_DIRECT_ADD:

                type = 15;

                break;

            case Define.MUSIC_QUEUE_FROM_CLEAN_ADD:

                type = 12;

                break;

            case Define.MUSIC_QUEUE_FROM_NEXT_ADD:

                type = 13;

                break;

            default:

                type = playType;

                break;

        }

        return type;
    }
}
