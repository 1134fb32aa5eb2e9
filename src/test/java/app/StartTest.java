/*
 * Launches the activity through AppTest.start and checks that the login submit button exists and
 * is visible on screen. isShown also requires every ancestor of the button to be visible.
 */
package app;

import org.bitspark.android.Spark;
import org.junit.Test;
import support.AppTest;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void startShowsTheLoginPage() throws Exception {
        Spark spark = start();
        assertNotNull(spark.findViewById(com.lnmp.android.tvbox.R.id.username_login_submit_btn));
        assertTrue(spark.findViewById(com.lnmp.android.tvbox.R.id.username_login_submit_btn).isShown());
    }
}
