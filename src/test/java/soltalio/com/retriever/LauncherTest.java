/*
 * Starts Launcher under Robolectric and checks that it shows the version text, then starts Main
 * and finishes itself.
 */
package soltalio.com.retriever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void splashShowsVersionThenOpensMainAfterTheAnimation() {
        // Robolectric runs the animation's frames to its end as the activity is set up.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

        TextView versionView = launcher.findViewById(R.id.versionView);
        assertEquals("Version 1.0", versionView.getText().toString());
        // Robolectric records started activities instead of running them, and this takes the
        // intent Launcher sent.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        // Finishing means Launcher called finish after starting Main.
        assertTrue(launcher.isFinishing());
    }
}
