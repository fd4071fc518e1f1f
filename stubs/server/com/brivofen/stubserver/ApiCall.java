package com.brivofen.stubserver;

import java.util.Map;

/** One request to the stub server (the stand-in for the app's API server): its form fields, its uploaded files and the caller. */
public class ApiCall {
    public final String path;
    public final Map<String, String> params;
    public final Map<String, byte[]> files;
    /** The user whose uid and access token came with the call, or null. */
    public final User user;

    ApiCall(String path, Map<String, String> params, Map<String, byte[]> files, User user) {
        this.path = path;
        this.params = params;
        this.files = files;
        this.user = user;
    }

    /** The field's value, or "" when it was not sent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The field's value; a missing or empty one refuses the call. */
    public String require(String name) throws ApiError {
        String value = param(name);
        if (value.isEmpty()) {
            throw new ApiError("missing " + name);
        }
        return value;
    }
}
