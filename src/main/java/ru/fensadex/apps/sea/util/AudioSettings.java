/*
 * Holds the music and sound switches as static state and saves each toggle through settings, which
 * must be set before either toggle runs.
 */
package ru.fensadex.apps.sea.util;

import com.badlogic.gdx.audio.Sound;

import ru.fensadex.apps.sea.Assets;

public final class AudioSettings {
    public static boolean musicOn;
    public static boolean soundOn;
    public static Settings settings;

    public static void toggleMusic() {
        // Music is stopped first, so turning it on plays from the start.
        musicOn = !musicOn;
        Assets.music.stop();
        if (musicOn) {
            Assets.music.play();
        } else {
            Assets.music.pause();
        }
        settings.saveBoolean("music", musicOn);
    }

    public static void playSound(Sound sound) {
        // Does nothing when sound is off or no sound is given.
        if (soundOn && sound != null) sound.play();
    }

    public static void toggleSound() {
        soundOn = !soundOn;
        settings.saveBoolean("sound", soundOn);
    }
}
