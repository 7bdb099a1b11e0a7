package com.renmeren.remotecontrol.define;

/**
 * Stand-in for the device remote-control program's constants: only the play-source names the app
 * uses (sent and compared as toString(), e.g. "QOBUZ").
 */
public class ControlConst {
    public enum PLAY_TYPE { NONE, QOBUZ, TIDAL, BUGS }
}
