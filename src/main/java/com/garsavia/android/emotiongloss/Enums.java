/*
 * Declares an empty public class; it defines no enums or members.
 */
package com.garsavia.android.emotiongloss;

public class Enums {
}
