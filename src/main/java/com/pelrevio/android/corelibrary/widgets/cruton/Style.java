package com.pelrevio.android.corelibrary.widgets.cruton;

/**
 * The colour of a Crouton banner and how long it stays.
 */
public class Style {

	public static final Style CONFIRM = new Style(0xFF669900, 3000);

	final int backgroundColor;
	final int durationMillis;

	private Style(int backgroundColor, int durationMillis) {
		this.backgroundColor = backgroundColor;
		this.durationMillis = durationMillis;
	}
}
