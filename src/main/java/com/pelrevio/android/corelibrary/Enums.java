/*
 * Enums for ad kinds and for the app's target store.
 */
package com.pelrevio.android.corelibrary;

public class Enums {

	public enum AdTypeEnum {
	    ALERT, INTERSTITAL, OFFER_WALL;
	}
	
	public enum AppTypeEnum {
	    GOOGLE, AMAZON, BLACKBERRY, SAMSUNG;
	}
	
}
