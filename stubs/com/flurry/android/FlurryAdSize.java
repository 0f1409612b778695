/*
 * Stand-in for Flurry's ad sizes (an ad service, not served): the one size the app asks for.
 */
package com.flurry.android;

public enum FlurryAdSize {
	FULLSCREEN
}
