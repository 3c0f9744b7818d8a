/*
 * Stand-in for the handset's Nokia sound API (com.nokia.mid.sound.Sound), which no package
 * registry serves. The handset's speaker is not rebuilt: play and stop make no sound.
 */
package com.nokia.mid.sound;

public class Sound {
    public Sound(byte[] data, int type) {
    }

    public void play(int loop) {
    }

    public void stop() {
    }
}
