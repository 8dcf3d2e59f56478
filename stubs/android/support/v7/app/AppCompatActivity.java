// Stand-in for the support library's activity base class (android.support.v7.app.AppCompatActivity): a plain Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the support library class.
 */
public class AppCompatActivity extends Activity {
}
