/*
 * Drives the help centre reached from the me tab's help row. The first test checks the version
 * label, the FAQ list of six questions, the discount FAQ page, the two rows that answer only with
 * a toast, and the share dialog of the tab's own download row. The second test sends feedback
 * twice from OpinionActivity. The first send has empty text: it is rejected and nothing is stored.
 * The second has text and is then read back from the test server's store.
 */
package com.torvolia.unionpay.activity.me;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.fragment.TabFourFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The help centre's questions, the upgrade check (none offered), the phone row and the app's
 * download code; feedback sent from the help centre reaches the backend.
 */
public class HelpCenterActivityTest extends AppTestBase {

    /**
     * Set by openHelp and used again in helpUpgradeAndShare, which clicks the download row on the
     * me tab itself rather than anything in the help centre.
     */
    private TabFourFragment me;

    /**
     * Signs in, opens tab 4 and clicks the help row, so each test starts from a fresh help centre.
     * As a side effect it fills the me field.
     */
    private HelpCenterActivity openHelp() throws Exception {
        signIn("13800138106", "003");
        me = openTab(4, TabFourFragment.class);
        me.getView().findViewById(R.id.me_help_rl).performClick();
        return next(me.getActivity(), HelpCenterActivity.class);
    }

    @Test
    public void helpUpgradeAndShare() throws Exception {
        HelpCenterActivity help = openHelp();
        assertTrue(((TextView) help.findViewById(R.id.me_help_appversion)).getText().toString().startsWith("当前版本 "));

        help.findViewById(R.id.me_help_que_rl).performClick();
        FAQ_Activity faq = next(help, FAQ_Activity.class);
        ExpandableListView questions = (ExpandableListView) faq.findViewById(R.id.faq_listview);
        // Six groups make the whole question list, so adding or removing a question changes both
        // this count and the first group's text checked next.
        assertEquals(6, questions.getExpandableListAdapter().getGroupCount());
        assertEquals("可以绑定信用卡吗？", questions.getExpandableListAdapter().getGroup(0));
        help.findViewById(R.id.me_help_issue_rl_discount).performClick();
        next(help, FAQDiscountActivity.class);

        help.findViewById(R.id.me_help_checkupdate).performClick();
        waitForToast("暂无升级信息");
        help.findViewById(R.id.me_help_num_rl).performClick();
        waitForToast("该功能暂未开放，敬请期待！");

        // The download row lives in the me tab's view, not in the help centre, which is why the
        // fragment was kept; the share dialog is taken as the latest one shown.
        me.getView().findViewById(R.id.download_app_rl).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("APP分享", Shadows.shadowOf(share).getTitle());
        assertTrue(share.isShowing());
    }

    @Test
    public void sendsFeedback() throws Exception {
        HelpCenterActivity help = openHelp();
        help.findViewById(R.id.me_help_issue_rl).performClick();
        OpinionActivity opinion = next(help, OpinionActivity.class);

        opinion.getActionBarToolbar().getMenu().performIdentifierAction(R.id.opinion_send, 0);
        waitForToast("请输入要反馈的内容");
        // The empty send must not reach the backend, so the store still holds zero feedbacks.
        assertEquals(0, server.store.feedbacks.length());

        ((EditText) opinion.findViewById(R.id.opinion_ed)).setText("扫码收款到账慢");
        opinion.getActionBarToolbar().getMenu().performIdentifierAction(R.id.opinion_send, 0);
        waitForToast("反馈成功");
        assertNotNull(next(opinion, OpinionSucActivity.class));
        JSONObject sent = server.store.feedbacks.getJSONObject(0);
        assertEquals("扫码收款到账慢", sent.getString("feedContent"));
        // The backend field is spelled feedUesrId as it is sent, and it must carry the signed-in
        // user's id as the store has it.
        assertEquals(server.store.userByMobile("13800138106").getString("userId"), sent.getString("feedUesrId"));
    }
}
