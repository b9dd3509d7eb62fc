/*
 * Robolectric test that the HybridUrlParser singleton still extracts the method name from a
 * pseudo-protocol URL whose params break percent-encoding.
 */
package uikit.hybrid;

import static org.junit.Assert.assertEquals;

import com.ls.uikit.hybrid.HybridMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Pseudo-protocol URLs a web page opens (quaritor://name?params=...).
@RunWith(RobolectricTestRunner.class)
public class HybridUrlParserTest {

    @Test
    public void aPercentSignThatIsNoEscapeStillGivesTheMethod() {
        // In 100%%22 the first % is followed by %2, not by two hex digits, so it starts no valid
        // escape.
        String url = "quaritor://share?params=%7B%22text%22%3A%22100%%22%7D";

        HybridMethod method = HybridUrlParser.getInstance().parseMethod(url);

        assertEquals("share", method.name);
    }
}
