/*
 * Checks the build's output under Robolectric with a plain Application, so none of the app's
 * startup code runs. The package name and label must resolve from the merged resources, and
 * layouts from the app and its modules must inflate into the expected view types.
 */
package com.dorronor.waimaibiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.jusssh.waimai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build: aapt's resources load in Robolectric under the app's package. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {
    @Test
    public void appResourcesLoad() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.jusssh.waimai", app.getPackageName());
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void layoutsInflateWithTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        View reply = inflater.inflate(R.layout.activity_reply_reminder, null);
        assertTrue(reply.findViewById(R.id.radio_group).findViewById(R.id.rb_one) instanceof RadioButton);
        View address = inflater.inflate(R.layout.activity_edit_address, null);
        // A data-binding layout carries a generated root tag, so seeing it shows the binding
        // layouts were processed.
        assertEquals("layout/activity_edit_address_0", address.getTag());
        assertTrue(inflater.inflate(R.layout.order_btn_layout, null) instanceof TextView);
        assertEquals(0x7f09019c, com.renbevan.mapwrapper.ViewIds.et_search);
        // The map module's id constant must equal the app's R id, or that module could not find
        // its views in the merged layouts.
        assertEquals(com.renbevan.mapwrapper.ViewIds.et_search, R.id.et_search);
    }
}
