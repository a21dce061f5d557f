// Stand-in for the app's API server (https://bxapi.walletapp.example) and H5 server
// (https://bxh5.walletapp.example), which can't be had here. This is its launcher: it makes a key
// pair and certificate for both names with the JDK's keytool, a trust store holding that
// certificate and a hosts file mapping both names to 127.0.0.1, all in a folder it is given, and
// serves the stand-in on 127.0.0.1 port 443 (TLS) and port 80. A JVM that runs the app is pointed
// at it with -Djdk.net.hosts.file=<folder>/hosts -Djavax.net.ssl.trustStore=<folder>/truststore.jks
// (or configureJvm(folder) before any name lookup or TLS use).
package standin.server;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandinServer {

    public static final String API_HOST = "bxapi.walletapp.example";
    public static final String H5_HOST = "bxh5.walletapp.example";
    /** Host names the hosts file maps to 127.0.0.1 (besides localhost). */
    public static final String[] HOST_NAMES = {API_HOST, H5_HOST, "m.walletgate.example", "m.galrono.example", PayApi.PAY_HOST, PayApi.VERIFY_HOST};

    public static final String HOSTS_FILE = "hosts";
    public static final String KEY_STORE_FILE = "server.p12";
    public static final String CERT_FILE = "server.crt";
    public static final String TRUST_STORE_FILE = "truststore.jks";
    public static final String STORE_PASSWORD = "changeit";

    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;
    /** The loopback address it serves on (-Dstandin.address, default 127.0.0.1), so that two runs can be side by side. */
    public static final String ADDRESS = System.getProperty("standin.address", "127.0.0.1");

    private static StandinServer running;

    private final Dispatcher dispatcher;
    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService executor;

    private StandinServer(Dispatcher dispatcher, HttpsServer https, HttpServer http,
                          ExecutorService executor) {
        this.dispatcher = dispatcher;
        this.https = https;
        this.http = http;
        this.executor = executor;
    }

    /** Starts the stand-in and waits; args[0] is the folder for its files (default target/standin). */
    public static void main(String[] args) throws Exception {
        Path dir = Paths.get(args.length > 0 ? args[0] : "target/standin").toAbsolutePath();
        start(dir);
        System.out.println("stand-in API server on https://" + API_HOST + " and https://" + H5_HOST
                + " (" + ADDRESS + ":" + HTTPS_PORT + ", http on :" + HTTP_PORT + ")");
        System.out.println("point a JVM at it with: -Djdk.net.hosts.file=" + dir.resolve(HOSTS_FILE)
                + " -Djavax.net.ssl.trustStore=" + dir.resolve(TRUST_STORE_FILE)
                + " -Djavax.net.ssl.trustStorePassword=" + STORE_PASSWORD);
        System.out.println("demo user: " + Store.DEMO_PHONE + " / " + Store.DEMO_PASSWORD);
        Thread.currentThread().join();
    }

    /**
     * Makes the files in dir (once), points this JVM at them (configureJvm) and starts the
     * stand-in with freshly seeded state. Starting again while it runs does nothing. When the
     * ports are held by a stand-in of the same folder started by another class loader or process
     * (e.g. another Robolectric sandbox), that one is stopped and this one takes its place.
     */
    public static synchronized void start(Path dir) throws IOException {
        if (running != null) {
            return;
        }
        configureJvm(dir);
        Store store = Store.seeded();
        String folder = dir.toAbsolutePath().normalize().toString();
        Dispatcher dispatcher = new Dispatcher(store, "https://" + API_HOST, "https://" + H5_HOST, folder);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getByName(ADDRESS);
        HttpsServer https;
        HttpServer http;
        try {
            https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 50);
        } catch (BindException e) {
            String other = runningFolder();
            if (other == null) {
                executor.shutdown();
                throw e;
            }
            if (!other.equals(Json.write(folder))) {
                executor.shutdown();
                // its certificate is not the one in this JVM's trust store
                throw new IllegalStateException("ports " + HTTPS_PORT + "/" + HTTP_PORT
                        + " are held by a stand-in server serving from " + other + ", not " + folder
                        + ": stop that one, or start with its folder");
            }
            // started by another class loader (another Robolectric sandbox, on a clock of its own that
            // the app's time-keyed encryption here does not share): that one stops, this one serves
            call("stop", Map.of());
            https = null;
            for (int i = 0; i < 50 && https == null; i++) {
                try {
                    Thread.sleep(100);
                    https = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 50);
                } catch (BindException again) {
                    // not free yet
                } catch (InterruptedException interrupted) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            if (https == null) {
                executor.shutdown();
                throw e;
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext(dir)));
        https.createContext("/", dispatcher);
        https.setExecutor(executor);
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 50);
        } catch (IOException e) {
            https.stop(0);
            executor.shutdown();
            throw e;
        }
        http.createContext("/", dispatcher);
        http.setExecutor(executor);
        https.start();
        http.start();
        running = new StandinServer(dispatcher, https, http, executor);
    }

    /** True when this class loader started the stand-in that is running (store() works). */
    public static synchronized boolean isServedHere() {
        return running != null;
    }

    /** The folder (as a JSON string) of the stand-in answering on the ports, or null if none answers. */
    private static String runningFolder() {
        try {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"folder\":(\"(?:[^\"\\\\]|\\\\.)*\")")
                    .matcher(call("ping", Map.of()));
            return m.find() ? m.group(1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** Goes back to the seeded state (as after start) without restarting. */
    public static synchronized void reset() {
        if (running != null) {
            running.dispatcher.use(Store.seeded());
        }
    }

    /** Stops the stand-in this class loader started (its state is dropped; the next start seeds afresh). */
    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0); // before https: a stand-in waiting for the ports finds both free
            running.https.stop(0);
            running.executor.shutdownNow();
            running = null;
        }
    }

    /** The running stand-in's state, for a test that adds to it or reads it in this class loader. */
    public static synchronized Store store() {
        if (running == null) {
            throw new IllegalStateException("the stand-in server is not running in this class loader");
        }
        return running.dispatcher.store();
    }

    /** "METHOD host path {params}" of every request the running stand-in has seen. */
    public static synchronized List<String> requests() {
        return running == null ? new ArrayList<>() : running.dispatcher.requests();
    }

    /**
     * Calls one of the stand-in's own /__standin/ endpoints over plain HTTP on 127.0.0.1, e.g.
     * call("user", Map.of("phone", "13900000000", "password", "secret1", "balance", "500")):
     * works from any class loader (a Robolectric sandbox too) and answers the JSON envelope.
     */
    public static String call(String name, Map<String, String> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http", ADDRESS, HTTP_PORT, "/__standin/" + name)
                .openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            c.disconnect();
        }
    }

    // ================================================================ files and JVM settings

    /**
     * Makes the files (when missing) and sets, for this JVM, jdk.net.hosts.file and
     * javax.net.ssl.trustStore (+ password and type) to them, unless they are set already; then
     * checks that API_HOST resolves to 127.0.0.1. Must run before this JVM's first name lookup
     * (the JDK reads the hosts file setting once), else pass the settings on the command line.
     */
    public static void configureJvm(Path dir) throws IOException {
        makeFiles(dir);
        setIfAbsent("jdk.net.hosts.file", dir.resolve(HOSTS_FILE).toAbsolutePath().toString());
        setIfAbsent("javax.net.ssl.trustStore", dir.resolve(TRUST_STORE_FILE).toAbsolutePath().toString());
        setIfAbsent("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        setIfAbsent("javax.net.ssl.trustStoreType", "JKS");
        InetAddress a;
        try {
            a = InetAddress.getByName(API_HOST);
        } catch (IOException e) {
            a = null;
        }
        if (a == null || !a.isLoopbackAddress()) {
            throw new IllegalStateException(API_HOST + " does not resolve to 127.0.0.1: this JVM looked up a"
                    + " name before configureJvm; pass -Djdk.net.hosts.file=" + dir.resolve(HOSTS_FILE).toAbsolutePath()
                    + " on its command line");
        }
    }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    /** Writes the hosts file and, with keytool, the key store, certificate and trust store. */
    public static void makeFiles(Path dir) throws IOException {
        Files.createDirectories(dir);
        try (RandomAccessFile lockFile = new RandomAccessFile(dir.resolve(".lock").toFile(), "rw");
             FileLock ignored = lockFile.getChannel().lock()) {
            StringBuilder hosts = new StringBuilder("# stand-in API server: the app's hosts on this machine\n");
            hosts.append("127.0.0.1 localhost\n").append(ADDRESS);
            for (String h : HOST_NAMES) {
                hosts.append(' ').append(h);
            }
            hosts.append('\n');
            Path hostsFile = dir.resolve(HOSTS_FILE);
            boolean newHosts = !Files.exists(hostsFile) || !Files.readString(hostsFile).equals(hosts.toString());
            if (newHosts) {
                Files.writeString(hostsFile, hosts.toString());
                Files.deleteIfExists(dir.resolve(KEY_STORE_FILE)); // the certificate names the hosts
            }
            Path keyStore = dir.resolve(KEY_STORE_FILE);
            Path cert = dir.resolve(CERT_FILE);
            Path trust = dir.resolve(TRUST_STORE_FILE);
            if (!newHosts && Files.exists(keyStore) && Files.exists(cert) && Files.exists(trust)) {
                return;
            }
            Files.deleteIfExists(keyStore);
            Files.deleteIfExists(cert);
            Files.deleteIfExists(trust);
            StringBuilder san = new StringBuilder("SAN=");
            for (String h : HOST_NAMES) {
                san.append("dns:").append(h).append(',');
            }
            san.append("dns:localhost,ip:127.0.0.1");
            keytool(dir, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + API_HOST + ", O=stand-in", "-ext", san.toString(),
                    "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                    "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD);
            keytool(dir, "-exportcert", "-rfc", "-alias", "standin", "-keystore", keyStore.toString(),
                    "-storepass", STORE_PASSWORD, "-file", cert.toString());
            keytool(dir, "-importcert", "-noprompt", "-alias", "standin", "-file", cert.toString(),
                    "-keystore", trust.toString(), "-storetype", "JKS", "-storepass", STORE_PASSWORD);
        }
    }

    private static void keytool(Path dir, String... args) throws IOException {
        List<String> cmd = new ArrayList<>();
        File bin = new File(System.getProperty("java.home"), "bin/keytool");
        cmd.add(bin.canExecute() ? bin.getPath() : "keytool");
        cmd.addAll(List.of(args));
        Process p = new ProcessBuilder(cmd).directory(dir.toFile()).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = p.getInputStream()) {
            in.transferTo(out);
        }
        try {
            if (p.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + out.toString(StandardCharsets.UTF_8));
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while running keytool", e);
        }
    }

    private static SSLContext serverContext(Path dir) throws IOException {
        try {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(dir.resolve(KEY_STORE_FILE))) {
                ks.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load the stand-in's key store", e);
        }
    }
}
