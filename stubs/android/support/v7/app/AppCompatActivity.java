package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: a FragmentActivity
 * from support-v4, as the real class is.
 */
public class AppCompatActivity extends FragmentActivity {
}
