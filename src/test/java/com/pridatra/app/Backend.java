package com.pridatra.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridatra.stub.server.BackendServer;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in on the ports the app's server.properties names, started once for all tests
 * (before the Application, from @BeforeClass),
 * and the waits the tests need while the app's own code runs on the main looper.
 */
public final class Backend {
    private static BackendServer server;
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    private Backend() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                out.write(b);
                log.write(b);
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                log.write(b, off, len);
            }
        }, true));
        Properties settings = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/server.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server = BackendServer.start(URI.create(settings.getProperty("root_url")).getPort(),
                URI.create(settings.getProperty("room_ws").split(",")[0]).getPort());
    }

    /** The running stand-in (its operator settings: BackendServer.configure). */
    public static BackendServer server() {
        return server;
    }

    /** Everything printed so far (the stand-in logs each request and websocket message). */
    public static String log() {
        return log.toString();
    }

    /** The last SMS code the backend printed for the phone. */
    public static String smsCode(String phone) {
        Matcher m = Pattern.compile("SMS code for \\+\\d+ " + phone + ": (\\d+)").matcher(log.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper until the observable ends (it delivers on the main thread). */
    public static <T> TestObserver<T> await(Observable<T> observable) {
        TestObserver<T> observer = observable.test();
        long end = System.currentTimeMillis() + 10000;
        while (!observer.isTerminated() && System.currentTimeMillis() < end) {
            idle(20);
        }
        return observer;
    }

    /** Lets the main looper run for the given time, so network replies and timers arrive. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }
}
