/*
 * Shared constants: broadcast action strings, Intent extra keys, model name strings, and int codes
 * for queue modes, on/off values and playlist types. Static final Strings and ints are
 * compile-time constants and are copied into the classes that use them, so changing one means
 * rebuilding those users. IS_DEV and IS_QOBUZ_AUTH are not final, so any class can change them at
 * run time. Intent actions match only on exact text, so sender and receiver must use the same
 * constant.
 */
package com.renmeren.roseqobuz.common;

public class Define {
    // log
    public static boolean IS_DEV = false;

    /**
     * Because this is a final false constant, branches that test it are compiled as never taken.
     */
    public static final boolean onlyLog = false;

    /**
     * Starts true and is shared, so every class in the process sees a change made anywhere.
     */
    public static boolean IS_QOBUZ_AUTH = true;

    /**
     * BaseActivity.sendKeyKode broadcasts forwarded key codes under this action, with the code
     * stored as an int under VALUE, so receivers must read the extra as an int.
     */
    public static final String ACTION_ROSE_KEY_CODE = "com.renmeren.common.ACTION_ROSE_KEY_CODE";

    public static final String ACTION_ROSE_KEY_OPTION = "com.renmeren.common.ACTION_ROSE_KEY_OPTION";

    /**
     * Kept as int: 0xA1 is 161 and 0xAA is 170, both above the signed byte range. A (byte) cast
     * gives -95 and -86, so a byte read back needs masking with 0xFF before it is compared with
     * these.
     */
    public static final int RX_MUTE_STATUS = 0xA1;
    public static final int RX_HEADER0 = 0xAA;
    public static final int RX_HEADER1 = 0x20;

    public static final int RX_MUTE_ON = 0x00;
    public static final int RX_MUTE_OFF = 0x00;

    public static final String ACTION_ROSE_VIDEO = "com.renmeren.common.ACTION_ROSE_VIDEO";

    public static final String ACTION_ROSE_SERVICE = "com.renmeren.common.ACTION_ROSE_SERVICE";
    public static final String ACTION_ROSE_BYTE_COMMAND = "com.renmeren.common.ACTION_ROSE_BYTE_COMMAND";

    public static final String ACTION_RENMEREN_QOBUZ_LOG = "com.renmeren.common.ACTION_RENMEREN_QOBUZ_LOG";
    public static final String ACTION_ROSE_OFF_COMMAND_FOR_QOBUZ_STREAMLOG = "com.renmeren.common.ACTION_ROSE_OFF_COMMAND_FOR_QOBUZ_STREAMLOG";
    public static final String ACTION_ROSE_OFF_COMMAND_FOR_QOBUZ_STREAMLOG_RETURN = "com.renmeren.common.ACTION_ROSE_OFF_COMMAND_FOR_QOBUZ_STREAMLOG_RETURN ";

    public static final String ACTION_ROSE_REBOOT_COMMAND_FOR_QOBUZ_STREAMLOG = "com.renmeren.common.ACTION_ROSE_REBOOT_COMMAND_FOR_QOBUZ_STREAMLOG";
    public static final String ACTION_ROSE_REBOOT_COMMAND_FOR_QOBUZ_STREAMLOG_RETURN = "com.renmeren.common.ACTION_ROSE_REBOOT_COMMAND_FOR_QOBUZ_STREAMLOG_RETURN ";

    //Qobuz Login 상태
    public static final String ROSE_QOBUZ_PLAY_LIST_UPDATE = "com.renmeren.roseqobuz.list.update";
    public static final String ACTION_LOGIN_STATE_CHANGE = "com.renmeren.common.ACTION_LOGIN_STATE_CHANGE";

    //ROSE play list type change
    public static final String ACTION_CURRENT_PLAY_VIEW = "com.renmeren.roseqobuz.current.play.view";
    public static final String ACTION_ROSE_PLAY_TYPE_CHANGE = "com.renmeren.common.ACTION_ROSE_PLAY_TYPE_CHANGE";
    public static final String ACTION_ITEM_QUEUE_PLAY = "com.renmeren.roseqobuz.item.queue_play";
    public static final String ACTION_ROSE_QUEUE_LAST_SONG_PLAY_STOP = "com.renmeren.common.ACTION_ROSE_QUEUE_LAST_SONG_PLAY_STOP";
    public static final String ACTION_ROSE_GO_TO_TOTAL_PLAYER = "com.renmeren.common.ACTION_ROSE_GO_TO_TOTAL_PLAYER";
    public static final String ACTION_HOME_COMMAND_EVENT = "com.renmeren.common.ACTION_HOME_COMMAND_EVENT";
    /**
     * Unlike most actions here, this one and the shuffle action are short strings with no
     * package-style prefix, and receivers must register exactly this text.
     */
    public static final String ACTION_ROSE_QUEUE_REPEAT_CHANGE = "queue.cycle.change";
    public static final String ACTION_ROSE_QUEUE_SHUFFLE_CHANGE = "queue.shuffle.change";
    public static final String ACTION_ROSE_GO_TO_TOTAL_QUEUE = "com.renmeren.common.ACTION_ROSE_GO_TO_TOTAL_QUEUE";

    public static final String ACTION_ROSE_UDP_WARE = "com.renmeren.common.ACTION_ROSE_UDP_WARE";

    public static final String ACTION_DEVIE_ID = "com.renmeren.common.ACTION_DEVIE_ID";

    public static final String TYPE = "Type";
    /**
     * BaseActivity stores the key code under this extra key.
     */
    public static final String VALUE = "Value";
    public static final String BR_VALUE = "BR_VALUE";

    public static final String BR_KEY = "BR_KEY";
    public static final String TRACK_ID = "track_id";
    public static final String APP_PLAYLIST_ID = "app_playlist_id";
    public static final String TRACK_POSITION = "track_position";
    public static final String SYNC_TYPE = "sync_type";
    public static final String ROSE_SYNC_CHECK_VALUE = "com.renmeren.common.ROSE_SYNC_CHECK_VALUE";
    public static final String ROSE_SYNC_STATE_VALUE = "com.renmeren.common.ROSE_SYNC_STATE_VALUE";
    public static final String SYNC_APP_TYPE = "sync_app_type";

    // Intent action
    public static final String ACTION_FOCUS_KEYBOARD = "com.renmeren.common.ACTION_FOCUS_KEYBOARD";
    public static final String ROSE_SEARCH_RESULT = "com.renmeren.common.ROSE_SEARCH_RESULT";
    public static final String ACTION_SHOW_TOAST_NOTI = "com.renmeren.show.toast.noti";
    public static final String ACTION_QOBUZ_DOWNLOAD_RETRY = "com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_RETRY";
    public static final String ACTION_PLAYLIST_LAST_UPDATE_TIME_GET = "com.renmeren.common.ACTION_PLAYLIST_LAST_UPDATE_TIME_GET";
    public static final String ACTION_PLAYLIST_LAST_UPDATE_TIME_VALUE = "com.renmeren.common.ACTION_PLAYLIST_LAST_UPDATE_TIME_VALUE";
    public static final String ACTION_PLAYLIST_LAST_UPDATE_TIME_FAIL = "com.renmeren.common.ACTION_PLAYLIST_LAST_UPDATE_TIME_FAIL";
    public static final String ACTION_QOBUZ_DOWNLOAD_ITEMS = "com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_ITEMS";
    public static final String ACTION_QOBUZ_DOWNLOAD_STATE_CLEAR = "com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_STATE_CLEAR";
    public static final String ACTION_QOBUZ_DOWNLOAD_PATH = "com.renmeren.common.ACTION_QOBUZ_DOWNLOAD_PATH";
    public static final String ACTION_FAVORITE_CREATE = "com.renmeren.common.ACTION_FAVORITE_CREATE";
    public static final String ACTION_MUSIC_EMPTY_DATA = "com.renmeren.common.ACTION_MUSIC_EMPTY_DATA";
    public static final String ACTION_QUEUE_EMPTY = "com.renmeren.common.ACTION_QUEUE_EMPTY";

    public static final String ACTION_BLUETOOTH_DISCONNECT = "com.renmeren.common.ACTION_BLUETOOTH_DISCONNECT";

    // Intent register
    public static final String HDMIINTENT = "android.intent.action.HDMI_PLUGGED"; // Android HDMI ON, OFF check

    public static final String AUDIO_SHOUT_DOWN = "com.renmeren.audio.shout.down";

    //각 모델별 하드웨어 밸브 구분을 위해 명시
    public static final String MODEL_RS150 = "RS150";
    public static final String MODEL_RS201 = "RS201";
    public static final String MODEL_RS520 = "RS520";
    public static final String MODEL_RS130 = "RS150T";

    public static final String QOBUZ_SERVICE_RESTART = "com.renmeren.common.QOBUZ_SERVICE_RESTART";
    /**
     * This action uses a different package prefix from QOBUZ_SERVICE_RESTART, so the two are
     * distinct actions and need separate receivers.
     */
    public static final String BUGS_SERVICE_RESTART = "com.renmeren.rosebugs.SERVICE_RESTART";

    public static final int REMOTE_ENTER = 1234;
    public static final int REMOTE_CANCEL = 5678;

    //데이터를 큐로 보내는 방식
    public static final int MUSIC_QUEUE_FROM_DIRECT_ADD = 17;
    public static final int MUSIC_QUEUE_FROM_CLEAN_ADD = 18;
    public static final int MUSIC_QUEUE_FROM_NEXT_ADD = 19;

    //내부 값 LOW HIGH
    public static final int Off = 0;
    /**
     * Paired with Off = 0, for int-coded flags that are stored or sent as values.
     */
    public static final int On = 1;

    //ROSE PLAY LIST TYPE
    public static final int PLAYLIST_DEFAULT = 0;
    /**
     * The playlist type codes are 0, 1, 11, 5 and 7, which is not a contiguous range. They cannot
     * index an array or be looped over, so compare them by exact value.
     */
    public static final int PLAYLIST_POPUP = 1;
    public static final int PLAYLIST_FAVORITE_CREATE_APP_TO_ROSE = 11;
    public static final int PLAYLIST_DELETE_APP_TO_ROSE = 5;
    public static final int PLAYLIST_TRACK_DELETE_APP_TO_ROSE = 7;

    //QOBUZ PLAY STATE
    public static final String ROSE_QOBUZ_PLAY = "com.renmeren.roseqobuz.play";
    public static final String ROSE_QOBUZ_STATE_PLAY = "com.renmeren.roseqobuz.state.play";
    public static final String ROSE_QOBUZ_STATE_PLAY_READY = "com.renmeren.roseqobuz.state.play.ready";
    public static final String ROSE_SYNC_MODE_CHANGE = "com.renmeren.common.ROSE_SYNC_MODE_CHANGE";
    public static final String ROSE_SYNC_SINGLE = "com.renmeren.common.ROSE_SYNC_SINGLE";
    public static final String ROSE_SYNC_APP = "com.renmeren.common.ROSE_SYNC_APP";
    public static final String ROSE_SYNC_STATE = "com.renmeren.common.ROSE_SYNC_STATE";
    public static final String ROSE_SYNC_CHECK = "com.renmeren.common.ROSE_SYNC_CHECK";
    /**
     * Uses the shorter com.renmeren prefix, so it is a separate action from any
     * com.renmeren.common one.
     */
    public static final String ACTION_FUNC_CHECK = "com.renmeren.func.check";
    public static final String ACTION_ROSE_CURRENT_PLAY_STATE_REFRESH = "com.renmeren.common.ACTION_ROSE_CURRENT_PLAY_STATE_REFRESH";
    public static final String ACTION_QOBUZ_LOG_OUT = "com.renmeren.roseqobuz.logout";
    public static final String ACTION_QOBUZ_PLAYLIST_EMPTY = "com.renmeren.roseqobuz.action.qubuz.playlist.empty";
    public static final String ACTION_ROSE_QOBUZ_RECENT_ARTIST_ADD = "com.renmeren.common.ACTION_ROSE_QOBUZ_RECENT_ARTIST_ADD";
    public static final String ACTION_ROSE_QOBUZ_PLAYLIST_DELETE = "com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_DELETE";
    public static final String ACTION_ROSE_QOBUZ_PLAYLIST_TRACK_DELETE = "com.renmeren.common.ACTION_ROSE_QOBUZ_PLAYLIST_TRACK_DELETE";
    public static final String ACTION_QOBUZ_PLAY_DATA = "com.renmeren.roseqobuz.pod.ACTION_QOBUZ_PLAY_DATA";

}
