/*
 * Posts each event's JSON to the backend named by BACKEND_URL and turns the reply into a
 * ResponseEvent for the caller's listener. getInstance hands out one shared instance, and the
 * backend address is read once, when the class loads. Every trackEvent call opens its own
 * connection on its own new thread. Replies therefore arrive off the caller's thread, and calls
 * made close together may answer in any order.
 */
package com.ixdanix.spilsdk;

import android.content.Context;

import com.ixdanix.spilsdk.events.Event;
import com.ixdanix.spilsdk.events.response.ResponseEvent;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Sends tracked events to the backend and hands its replies on.
 */
public class SpilSdk {
    /**
     * The backend's address: the system property "spilsdk.backend", this machine by default.
     */
    private static final String BACKEND_URL = System.getProperty("spilsdk.backend", "http://localhost:8080/events");
    /**
     * Created by the first getInstance call and kept for the life of the process; the synchronized
     * accessor stops two threads from each creating one.
     */
    private static SpilSdk instance;

    /**
     * Called on trackEvent's worker thread, so a listener that touches Android views must hand
     * that work to the main thread itself.
     */
    public interface OnResponseListener {
        void onResponse(ResponseEvent responseEvent);
    }

    public static synchronized SpilSdk getInstance(Context context) {
        if (instance == null) {
            instance = new SpilSdk();
        }
        return instance;
    }

    /**
     * POSTs the event as JSON on a background thread; the backend's reply reaches the listener,
     * when one is given, as a ResponseEvent. Failures are only printed.
     */
    public void trackEvent(final Event event, final OnResponseListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(BACKEND_URL).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    // The body is the event's toJSON object in UTF-8; a JSONException from toJSON
                    // ends in the catch below like any other failure.
                    out.write(event.toJSON().toString().getBytes("UTF-8"));
                    out.close();
                    // The \A delimiter matches only at the start of input, so next() returns the
                    // whole body as one token; an empty body has no token and falls back to "{}".
                    Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                    String reply = in.hasNext() ? in.next() : "{}";
                    in.close();
                    if (listener != null) {
                        // With the "{}" fallback every field below comes out null; a reply that is
                        // not a JSON object throws here and goes to the catch, so the listener is
                        // not called.
                        JSONObject json = new JSONObject(reply);
                        ResponseEvent responseEvent = new ResponseEvent();
                        // optString with a null fallback leaves a missing key null instead of
                        // turning it into an empty string.
                        responseEvent.setName(json.optString("name", null));
                        responseEvent.setType(json.optString("type", null));
                        responseEvent.setAction(json.optString("action", null));
                        responseEvent.data = json.optJSONObject("data");
                        listener.onResponse(responseEvent);
                    }
                } catch (Exception e) {
                    // Any failure lands here, including an error status, which makes
                    // getInputStream throw; it is only printed, and the listener never hears of
                    // it.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
