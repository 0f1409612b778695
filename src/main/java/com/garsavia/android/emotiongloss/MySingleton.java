/*
 * The app's one shared instance, made once by MyApplication at startup.
 */
package com.garsavia.android.emotiongloss;

public class MySingleton {

	static MySingleton instance;

	public static void initInstance() {
		if (instance == null) {
			instance = new MySingleton();
		}
	}
}
