/*
 * An empty activity with no layout or behaviour of its own.
 */
package apps.infinite.systemstartupsound;

import android.support.v7.app.AppCompatActivity;

public class MainMenu extends AppCompatActivity {
}
