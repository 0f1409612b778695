/*
 * Declares an empty public class with no fields or methods.
 */
package com.garsavia.android.emotiongloss;

public class Constants {
}
