/*
 * Checks that ResourceUtil finds layout and view ids by name under the app's package, that a found
 * layout inflates with its named view, and that an unknown name gives 0.
 */
package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {
    @Test
    public void findsAndInflatesAResourceByName() {
        Context context = RuntimeEnvironment.getApplication();
        ResourceUtil util = ResourceUtil.getInstance();
        // Names resolve against this package, so the lookups below depend on it.
        assertEquals("com.prirotor.mrtgd.gn.yh", context.getPackageName());
        int layout = util.getLayoutId(context, "yhsdk_layout_small_float");
        assertNotEquals(0, layout);
        View view = LayoutInflater.from(context).inflate(layout, null);
        assertNotNull(view.findViewById(util.getIdId(context, "yh_samll_float_iv")));
        // An unknown name yields 0 rather than throwing.
        assertEquals(0, util.getLayoutId(context, "no_such_layout"));
    }
}
