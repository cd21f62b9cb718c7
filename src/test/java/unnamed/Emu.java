/*
 * Shared test harness. start boots the GameServer class and the headless emulator at most once per
 * JVM. logIn builds on start to get a logged-in player, and waitFor and press are the polling and
 * key helpers that every test class uses.
 */
package unnamed;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import main.MainCanvas;

/** Starts the stand-in server and the game in the emulator once per test JVM, headless. */
final class Emu {
    /**
     * Read from the test.port system property, falling back to 19190; both the server and the
     * rewritten descriptor use it.
     */
    static final int PORT = Integer.getInteger("test.port", 19190);
    private static boolean started;

    static synchronized void start() throws Exception {
        if (!started) {
            // The flag is set before booting, so a boot that fails part-way is not tried again,
            // and synchronized stops two callers from booting at once.
            started = true;
            Class.forName("GameServer").getMethod("main", String[].class).invoke(null, (Object) new String[] { "" + PORT });
            Path jad = Files.createTempFile("game", ".jad");
            String manifest = new String(Files.readAllBytes(Paths.get("src/main/resources/META-INF/MANIFEST.MF")), "UTF-8");
            // Without the multiline flag, $ matches only at the end of the text, so only the
            // manifest's last ":digits" is replaced, for example "…:1234\n" becomes "…:19190\n".
            Files.write(jad, manifest.replaceAll(":\\d+\\s*$", ":" + PORT + "\n").getBytes("UTF-8"));
            org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                    "--propertiesjad", jad.toString(), "main.GameMidlet" });
        }
    }

    /** Starts, begins behind the licence check and logs in once. */
    static void logIn() throws Exception {
        start();
        MainCanvas.resetMenu();
        GameController.getInstance().show();
        // Log-in runs only while no player exists, so every test class reuses the first session.
        if (main.GameMidlet.player == null) {
            GameController.getInstance().logIn();
            if (!waitFor(() -> main.GameMidlet.player != null)) {
                throw new AssertionError("no log-in");
            }
        }
    }

    /** Waits up to five seconds for the condition; false when it never held. */
    static boolean waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times with 50 ms sleeps, then checks once more, so a condition that
        // becomes true during the last sleep still counts.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        return condition.getAsBoolean();
    }

    /** A key press and release as the device sends them. */
    static void press(int key) throws InterruptedException {
        MainCanvas.instance.keyPressed(key);
        // The 120 ms gap separates the press and release events in time, as a real key press
        // would.
        Thread.sleep(120);
        MainCanvas.instance.keyReleased(key);
    }
}
