/*
 * Checks that every layout constant in R.layout has a generated view binding class whose inflate
 * works under the app theme, and that each constant equals the resource found by its name. The
 * binding class name comes from the layout name by capitalising each underscore-separated part, so
 * activity_main becomes ActivityMainBinding. The fixed count of 48 means adding or removing a
 * layout requires updating this test.
 */
package com.example.mojaproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Every layout R.java lists inflates through its binding class, and every bind() finds its views. */
@RunWith(RobolectricTestRunner.class)
public class LayoutTest {

    @Test
    public void everyLayoutBindsThroughItsBindingClass() throws Exception {
        ContextThemeWrapper ctx = new ContextThemeWrapper(
                ApplicationProvider.getApplicationContext(), R.style.Theme_MojaProject);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // The parent supplies layout params to inflate; passing false keeps each root unattached,
        // so one parent serves every layout.
        ViewGroup parent = new FrameLayout(ctx);
        int count = 0;
        for (Field f : R.layout.class.getFields()) {
            StringBuilder name = new StringBuilder("com.example.mojaproject.databinding.");
            for (String part : f.getName().split("_")) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            Class<?> binding = Class.forName(name.append("Binding").toString());
            ViewBinding b = (ViewBinding) binding
                    .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, parent, false);
            assertNotNull(f.getName(), b.getRoot());
            assertEquals(f.getName(), f.getInt(null),
                    ctx.getResources().getIdentifier(f.getName(), "layout", ctx.getPackageName()));
            count++;
        }
        assertEquals(48, count);
    }
}
