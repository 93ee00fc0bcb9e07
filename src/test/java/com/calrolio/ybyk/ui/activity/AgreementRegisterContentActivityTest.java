/*
 * Robolectric tests that start the agreement screen with an int extra named "type" and check what
 * its views show. With type 1 the title reads a fixed literal, the body holds the
 * agreement_register_content string, and tapping the back arrow finishes the activity. With type 0
 * the body text stays empty, as the layout gives it.
 */
package com.calrolio.ybyk.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import com.calrolio.ybyk.AppTest;
import com.calrolio.ybyk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AgreementRegisterContentActivityTest extends AppTest {

    private AgreementRegisterContentActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgreementRegisterContentActivity.class)
                .putExtra("type", type);
        // setup() runs create, start and resume, so the views are filled before any test reads
        // them.
        return Robolectric.buildActivity(AgreementRegisterContentActivity.class, intent).setup().get();
    }

    @Test
    public void type1ShowsTheAgreementAndBackCloses() {
        AgreementRegisterContentActivity activity = open(1);
        assertEquals("用户服务协议及隐私政策", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(activity.getString(R.string.agreement_register_content),
                ((TextView) activity.findViewById(R.id.textView5)).getText().toString());
        tap(activity.findViewById(R.id.iv_back));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherTypesKeepTheLayoutsEmptyTexts() {
        // Only the value 0 is tried here. The test checks textView5 alone and leaves the title
        // unchecked.
        AgreementRegisterContentActivity activity = open(0);
        assertEquals("", ((TextView) activity.findViewById(R.id.textView5)).getText().toString());
    }
}
