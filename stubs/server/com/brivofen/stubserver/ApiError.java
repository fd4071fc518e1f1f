package com.brivofen.stubserver;

/** A call refused by the stub server (the stand-in for the app's API server): the reply carries this status and text instead of status 1. */
public class ApiError extends Exception {
    public static final int RELOGIN = 10004;
    public static final int UPGRADE = 10015;
    public static final int NOTICE = 10016;

    public final int status;
    /** Data that goes with the refusal; with it, the text goes as alert_msg (a dialog). */
    public final Object data;

    public ApiError(int status, String info) {
        this(status, info, null);
    }

    public ApiError(int status, String info, Object data) {
        super(info);
        this.status = status;
        this.data = data;
    }

    /** A plain refusal, shown to the user as a toast. */
    public ApiError(String info) {
        this(0, info);
    }
}
