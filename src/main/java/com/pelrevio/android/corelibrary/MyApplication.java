/*
 * Application subclass with no members, so it inherits all behaviour unchanged.
 */
package com.pelrevio.android.corelibrary;

import android.app.Application;

public class MyApplication extends Application{ 
}
