package ralteNex.miniApp.WCleaner.controller;

import android.support.v7.app.AppCompatActivity;

/**
 * Base class for activities.
 */
public class BaseActivity extends AppCompatActivity {
}
