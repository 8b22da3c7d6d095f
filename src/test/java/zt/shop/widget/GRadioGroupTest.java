/*
 * Checks that GRadioGroup keeps exactly one RadioButton checked among buttons in different
 * parents: a RadioGroup and a plain LinearLayout. A single RadioGroup cannot do this on its own.
 * setListener with a button checks that button at once and reports its id. Each later click must
 * check the clicked button, uncheck the others and report the new id.
 */
package zt.shop.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GRadioGroupTest {

    @Test
    public void aClickChecksOneButtonAndClearsTheOthersAcrossTwoParents() {
        Context context = RuntimeEnvironment.getApplication();
        RadioGroup group = new RadioGroup(context);
        LinearLayout row = new LinearLayout(context);
        RadioButton inGroup1 = button(context, 1);
        RadioButton inGroup2 = button(context, 2);
        RadioButton inRow = button(context, 3);
        group.addView(inGroup1);
        group.addView(inGroup2);
        row.addView(inRow);
        // The one-element array lets the anonymous listener store the last reported id. No button
        // here has id 0, so 0 means nothing has been reported yet.
        final int[] reported = {0};
        GRadioGroup radios = new GRadioGroup(inGroup1, inGroup2, inRow);
        radios.setListener(new GRadioGroup.RadioGroupListener() {
            @Override
            public void checkChangeListener(int rbId) {
                reported[0] = rbId;
            }
        }, inGroup1);
        assertTrue(inGroup1.isChecked());
        assertEquals(1, reported[0]);

        // Clicking the button in the other parent must also uncheck both buttons inside the
        // RadioGroup.
        inRow.performClick();
        assertTrue(inRow.isChecked());
        assertFalse(inGroup1.isChecked());
        assertFalse(inGroup2.isChecked());
        assertEquals(3, reported[0]);

        inGroup2.performClick();
        assertTrue(inGroup2.isChecked());
        assertFalse(inRow.isChecked());
        assertEquals(2, reported[0]);
    }

    /**
     * Ids 1, 2 and 3 are set by hand because the buttons are built in code, and the listener
     * reports these ids.
     */
    private static RadioButton button(Context context, int id) {
        RadioButton rb = new RadioButton(context);
        rb.setId(id);
        return rb;
    }
}
