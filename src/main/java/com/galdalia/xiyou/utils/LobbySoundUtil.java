/*
 * Keeps a single looping lobby sound. The first getInstance loads and starts it, and later calls
 * return the same instance. dispose stops and frees the sound and clears the instance, so the next
 * getInstance starts it again.
 */
package com.galdalia.xiyou.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.galdalia.xiyou.activity.GameMain;

public class LobbySoundUtil {
	private static LobbySoundUtil instance;
	private Sound sound = Gdx.audio.newSound(Gdx.files.internal("sound/lobby.wav"));

	public static LobbySoundUtil getInstance(GameMain main) {
		if (instance == null) {
			instance = new LobbySoundUtil();
			instance.sound.loop();
		}
		return instance;
	}

	public void dispose() {
		sound.stop();
		sound.dispose();
		instance = null;
	}
}
