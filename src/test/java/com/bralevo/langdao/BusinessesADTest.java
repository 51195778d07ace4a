/*
 * Drives the branch-application form against the stub server. Empty fields must be reported in
 * field order and send nothing. A complete form is sent and closes the screen with a success
 * toast, a repeated shop name is refused, and an unreachable server shows the toast "erro". submit
 * fills the first fields it is given and clicks confirm; when all four are filled, it waits for
 * the reply's toast.
 */
package com.bralevo.langdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.StubServer;

public class BusinessesADTest extends Hosted {
    /**
     * The fill order for submit is shop name, contact, phone, then address; each value maps to a
     * field by its index.
     */
    private static final int[] FIELDS = {R.id.editbusinesses, R.id.editcontacts, R.id.editcontactsphone, R.id.editadress};

    private static BusinessesAD submit(final String... values) throws Exception {
        final BusinessesAD form = Robolectric.buildActivity(BusinessesAD.class).setup().get();
        for (int i = 0; i < values.length; i++) {
            ((EditText) form.findViewById(FIELDS[i])).setText(values[i]);
        }
        // The toast count from before the click lets the wait detect the one new toast that the
        // reply brings.
        final int toasts = ShadowToast.shownToastCount();
        form.findViewById(R.id.confirmapply).performClick();
        if (values.length == FIELDS.length) { // sent off the click's thread, under a showing progress dialog
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        }
        return form;
    }

    @Test
    public void firstEmptyFieldIsReportedAndNothingSent() throws Exception {
        final int held = StubServer.applications.size();
        submit();
        assertEquals("请输入店名", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        submit("小店", "王五", "13700000000");
        assertEquals("请输入店铺的详细地址", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The stub server's count of stored applications is unchanged, so neither incomplete form
        // reached it.
        assertEquals(held, StubServer.applications.size());
    }

    @Test
    public void fullFormIsAcceptedOnceThenRefused() throws Exception {
        assertTrue(submit("东门分店", "张三", "13800000000", "东门大街1号").isFinishing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        final Map<String, String> held = StubServer.applications.get(StubServer.applications.size() - 1);
        assertEquals("东门分店 张三 13800000000 东门大街1号",
                held.get("name") + " " + held.get("contact") + " " + held.get("phone") + " " + held.get("address"));
        // The same shop name with other details keeps the form open, and the server's refusal
        // comes as a toast.
        assertFalse(submit("东门分店", "李四", "13900000000", "西门大街2号").isFinishing());
        assertEquals("该店名已申请过", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noServerShowsErro() throws Exception {
        StubServer.stop();
        assertFalse(submit("南门分店", "赵六", "13600000000", "南门大街3号").isFinishing());
        assertEquals("erro", ShadowToast.getTextOfLatestToast());
    }
}
