/*
 * Stand-in for the old support library's AppCompatActivity, which no registry serves as a jar.
 * SettingsMain and Rooms only use what android.app.Activity already has.
 */
package android.support.v7.app;

public class AppCompatActivity extends android.app.Activity {}
