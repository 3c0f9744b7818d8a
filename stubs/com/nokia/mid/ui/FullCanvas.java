/*
 * Stand-in for the handset's Nokia UI API (com.nokia.mid.ui.FullCanvas), which no package
 * registry serves. Only what the game uses: a Canvas that covers the whole screen. The soft
 * keys reach keyPressed as -6 (left) and -7 (right), as the emulator sends them.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
