package com.brivofen.stubserver;

import java.io.IOException;

/**
 * Starts the stand-in servers (API and chat) on free loopback ports, with every part of the API
 * installed. Tests and the start command point the app's "api_base_url" setting at the API
 * server's base URL.
 */
public final class StubServers {
    private StubServers() {
    }

    public static StubApiServer start() throws IOException {
        StubApiServer api = new StubApiServer();
        PhotoApi.install(api);
        AccountApi.install(api);
        MediaApi.install(api);
        FeedApi.install(api);
        SocialApi.install(api);
        ChatServer.install(api);
        return api;
    }
}
