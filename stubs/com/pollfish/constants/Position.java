/*
 * Stand-in for PollFish's survey positions (a survey service, not served): the one position used.
 */
package com.pollfish.constants;

public enum Position {
	BOTTOM_RIGHT
}
