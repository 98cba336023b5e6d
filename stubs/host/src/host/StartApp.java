/*
 * The start command (see README): the phone stand-in grants what the app asks for, launches the app
 * from its launcher activity, follows the screens it opens, and prints what the screen it ends on
 * shows.
 */
package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Phone phone = new Phone();
        phone.grantPermissions();
        Activity screen = phone.follow(phone.launch());
        System.out.println(Phone.screen(screen));
        phone.close();
        Phone.backend.stop();
    }
}
