package com.pridatra.app.tools;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Server addresses, read from the setting that ships with the app: assets/server.properties with
 * root_url (HTTP base URL, ending in "/") and room_ws (live-room websocket URLs, comma separated).
 */
public class UrlManage {

    private static final String FILE_NAME = "server.properties";

    private static Properties properties;

    private UrlManage() {
    }

    public static String getRootUrl() {
        return getProperties().getProperty("root_url").trim();
    }

    /**
     * The index-th live-room websocket URL of room_ws.
     */
    public static String getRoomWs(int index) {
        String[] urls = getProperties().getProperty("room_ws").split(",");
        return urls[index].trim();
    }

    private static synchronized Properties getProperties() {
        if (properties == null) {
            Properties loaded = new Properties();
            try (InputStream in = AppManager.getsApplication().getAssets().open(FILE_NAME)) {
                loaded.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read assets/" + FILE_NAME, e);
            }
            properties = loaded;
        }
        return properties;
    }
}
