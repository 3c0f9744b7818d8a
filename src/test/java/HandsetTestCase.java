import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.DisplayRepaintListener;
import org.microemu.device.MutableImage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the game as the handset does: MicroEmulator's headless host runs the MIDlet NewProject
 * from the packaged JAR on a 128x128 screen, with the JAR's manifest as its properties. The game
 * runs by itself, its loop painting a frame at a time into the emulator's screen image; tests
 * press keys through the emulator as a player does and count the frames painted. Each test class
 * gets a handset of its own (a new JVM).
 */
public abstract class HandsetTestCase {
    // The handset's key codes: FullCanvas soft keys, arrows, and keypad 5.
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, KEY_5 = 53;

    static NewProject midlet;
    static GameCanvas game;
    private static File jar;
    private static int painted;
    /** The emulator's screen image, as the game last painted it. */
    static MutableImage screen;
    private static final Object paint = new Object();

    @BeforeClass
    public static void startHandset() throws Exception {
        if (midlet != null) {
            return;
        }
        jar = new File(NewProject.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Headless.main(new String[] {"--resizableDevice", "128", "128", "--propertiesjad", jadOfJar(),
                "--rms", "memory", "--appclassloader", "system", "NewProject"});
        Field context = Common.class.getDeclaredField("emulatorContext");
        context.setAccessible(true);
        ((EmulatorContext) context.get(MIDletBridge.getMicroEmulator())).getDisplayComponent()
                .addDisplayRepaintListener(new DisplayRepaintListener() {
                    public void repaintInvoked(MutableImage screen) {
                        synchronized (paint) {
                            HandsetTestCase.screen = screen;
                            painted++;
                            paint.notifyAll();
                        }
                    }
                });
        awaitMidlet();
    }

    /**
     * Exits the MIDlet and starts it again, as the handset does: the game's classes start over,
     * so their static fields take their initial values again, and the record store stays.
     */
    static void restart() throws Exception {
        midlet.exitApp();
        // The handset's VM ends with the MIDlet, and the game loop's thread with it.
        game.gameThread.stop();
        resetStatics(GameCanvas.class);
        resetStatics(LevelSprites.class);
        ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        awaitMidlet();
    }

    private static void awaitMidlet() throws InterruptedException {
        midlet = (NewProject) MIDletBridge.getCurrentMIDlet();
        game = midlet.gameCanvas;
        for (int i = 0; i < 500 && !game.isShown(); i++) {
            Thread.sleep(10);
        }
    }

    /** Waits while the game paints n frames. */
    static void frames(int n) throws InterruptedException {
        synchronized (paint) {
            int end = painted + n;
            for (int waits = 0; painted < end; waits++) {
                assertTrue("the game stopped painting", waits < 10 * n);
                paint.wait(500);
            }
        }
    }

    /** Waits frame by frame until the game reaches the state; fails after max frames. */
    static void framesUntil(int state, int max) throws InterruptedException {
        for (int i = 0; i < max && GameCanvas.gameState != state; i++) {
            frames(1);
        }
        assertEquals(state, GameCanvas.gameState);
    }

    /** Restarts for a returning player, whose record store holds the sound setting and best level. */
    static void restartWithSettings(int soundOn, int bestLevel) throws Exception {
        store("Sound5", new byte[] {(byte) soundOn, (byte) bestLevel});
        restart();
    }

    /** Writes record 1 of the record store, as the game keeps its settings and its table. */
    static void store(String name, byte[] record) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        if (store.getNumRecords() == 0) {
            store.addRecord(record, 0, record.length);
        } else {
            store.setRecord(1, record, 0, record.length);
        }
        store.closeRecordStore();
    }

    /** Opens the main menu: from play through the pause key, otherwise from the title of a fresh start. */
    static void openMenu() throws Exception {
        if (GameCanvas.gameState == 1) {
            press(SOFT_LEFT);
        } else if (GameCanvas.gameState != 50) {
            if (GameCanvas.gameState != 49 && GameCanvas.gameState != 48 && GameCanvas.gameState != 0) {
                restart();
            }
            framesUntil(0, 60);
            press(SOFT_LEFT);
        }
        assertEquals(50, GameCanvas.gameState);
    }

    /** Moves the main menu's cursor down to the entry and selects it. */
    static void choose(int entry) throws InterruptedException {
        for (int i = 0; i < 7 && GameCanvas.menuIndex != entry; i++) {
            press(DOWN);
        }
        press(SOFT_LEFT);
    }

    /** Chooses the level in level select, waits for its loader and skips its intro into play. */
    static void startLevel(int level) throws Exception {
        if (GameCanvas.bestLevel < level) {
            restartWithSettings(GameCanvas.soundOn, level);
        }
        openMenu();
        choose(0);
        for (int i = 1; i < level; i++) {
            press(DOWN);
        }
        press(SOFT_LEFT);
        framesUntil(12, 40);
        press(SOFT_LEFT);
        assertEquals(1, GameCanvas.gameState);
    }

    /** Waits frame by frame until the condition holds; fails after max frames. */
    static void framesUntil(BooleanSupplier condition, int max) throws InterruptedException {
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Walks right as a player does, pressing right again after each landing and jumping where the
     * way is blocked, until the condition holds; fails after max frames.
     */
    static void walkRightUntil(BooleanSupplier condition, int max) throws InterruptedException {
        keys().keyPressed(RIGHT);
        short lastScroll = GameCanvas.scrollX;
        int blocked = 0;
        for (int i = 0; i < max && !condition.getAsBoolean(); i++) {
            frames(1);
            blocked = GameCanvas.action == 2 && GameCanvas.scrollX == lastScroll ? blocked + 1 : 0;
            lastScroll = GameCanvas.scrollX;
            if (blocked > 2) {
                keys().keyReleased(RIGHT);
                keys().keyPressed(UP);
                keys().keyReleased(UP);
                blocked = 0;
            } else if (GameCanvas.action == 1) {
                keys().keyReleased(RIGHT);
                keys().keyPressed(RIGHT);
            }
        }
        keys().keyReleased(RIGHT);
        assertTrue("stopped at " + -GameCanvas.scrollX + ", action " + GameCanvas.action + ", state " + GameCanvas.gameState,
                condition.getAsBoolean());
    }

    /** Walks into the crack in the floor at x 220 of level 2 and waits for the lives screen's keys. */
    static void fallIntoTheCrack() throws InterruptedException {
        walkRightUntil(() -> GameCanvas.gameState == 2, 80);
        assertEquals(0, GameCanvas.health);
        framesUntil(() -> game.active == 1, 20);
    }

    /** Moves the view to a far stretch of the level, which a player would reach by a long walk. */
    static void warpTo(int distance) throws InterruptedException {
        GameCanvas.scrollX = (short) -distance;
        frames(2);
    }

    /** Presses and lets go of a key, then waits for the next frame. */
    static void press(int key) throws InterruptedException {
        keys().keyPressed(key);
        keys().keyReleased(key);
        frames(1);
    }

    /** Holds a key down while the game paints n frames. */
    static void hold(int key, int n) throws InterruptedException {
        keys().keyPressed(key);
        frames(n);
        keys().keyReleased(key);
        frames(1);
    }

    /** Chooses a command of the form on screen, as the soft key under it does. */
    static void command(String label) throws Exception {
        Displayable form = midlet.display.getCurrent();
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        for (Iterator i = ((Vector) commands.invoke(form)).iterator(); i.hasNext();) {
            Command c = (Command) i.next();
            if (c.getLabel().equals(label)) {
                keys().commandAction(c, form);
            }
        }
    }

    /** The emulator's keypad: it hands key events to the current screen on its event thread. */
    static DisplayAccess keys() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    /** The MIDlet's properties are the JAR manifest's main attributes, written as a JAD. */
    private static String jadOfJar() throws Exception {
        Attributes attributes = new JarFile(jar).getManifest().getMainAttributes();
        File jad = File.createTempFile("midlet", ".jad");
        jad.deleteOnExit();
        Writer out = new FileWriter(jad);
        for (Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            out.write(e.getKey() + ": " + e.getValue() + "\n");
        }
        out.close();
        return jad.getPath();
    }

    /** Gives every static field of c the value that a fresh load of the class starts with. */
    private static void resetStatics(Class c) throws Exception {
        ClassLoader fresh = new URLClassLoader(new URL[] {jar.toURI().toURL()}, HandsetTestCase.class.getClassLoader()) {
            protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // The game's own classes (default package) come from the JAR again.
                if (name.indexOf('.') < 0) {
                    synchronized (getClassLoadingLock(name)) {
                        Class loaded = findLoadedClass(name);
                        return loaded != null ? loaded : findClass(name);
                    }
                }
                return super.loadClass(name, resolve);
            }
        };
        Class initial = Class.forName(c.getName(), true, fresh);
        Field[] fields = c.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            int modifiers = fields[i].getModifiers();
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
                Field f = initial.getDeclaredField(fields[i].getName());
                f.setAccessible(true);
                fields[i].setAccessible(true);
                fields[i].set(null, f.get(null));
            }
        }
    }
}
