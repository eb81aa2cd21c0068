package com.example.shanxis;

import android.app.Application;

/**
 * The app's Application, named in the manifest. MainActivity casts getApplication() to it.
 */
public class DemoApplication extends Application {
}
