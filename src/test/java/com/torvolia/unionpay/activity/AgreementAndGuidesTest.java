package com.torvolia.unionpay.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.AppTestBase;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.me.HelpCenterActivity;
import com.torvolia.unionpay.activity.me.RuleActivity;
import com.torvolia.unionpay.fragment.TabFourFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The user agreement opens as a web page from the login screen and from the me tab; the help
 * centre's user guide shows its pictures one by one and closes after the last.
 */
public class AgreementAndGuidesTest extends AppTestBase {

    @Test
    public void agreementFromLoginAndMeTab() throws Exception {
        String url = server.baseUrl() + "/clouderp-sys-web/htmls/helpCenter/protocol.html";
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        login.findViewById(R.id.tv_agreement).performClick();
        assertAgreement(next(login, RuleActivity.class), url);

        signIn("13800138102", "003");
        // The fourth tab is the one hosting the agreement and help entries.
        TabFourFragment me = openTab(4, TabFourFragment.class);
        me.getView().findViewById(R.id.me_rule_rl).performClick();
        assertAgreement(next(me.getActivity(), RuleActivity.class), url);
    }

    private static void assertAgreement(RuleActivity page, String url) {
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(url, Shadows.shadowOf((WebView) page.findViewById(R.id.rule_webview)).getLastLoadedUrl());
    }

    @Test
    public void userGuideShowsEachPictureThenCloses() throws Exception {
        signIn("13800138103", "003");
        TabFourFragment me = openTab(4, TabFourFragment.class);
        me.getView().findViewById(R.id.me_help_rl).performClick();
        HelpCenterActivity help = next(me.getActivity(), HelpCenterActivity.class);
        help.findViewById(R.id.helpcenter_rl_userguide).performClick();
        UserGuideActivity guides = next(help, UserGuideActivity.class);
        guides.findViewById(R.id.userguide_rl_myorder).performClick();
        GuideDetailActivity guide = next(guides, GuideDetailActivity.class);

        int[] pictures = {R.mipmap.my_order_1, R.mipmap.my_order_2, R.mipmap.my_order_3, R.mipmap.my_order_4, R.mipmap.my_order_5};
        // The ViewPager is the first child of guide_bg; its adapter must hold exactly the five
        // order pictures.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) guide.findViewById(R.id.guide_bg)).getChildAt(0);
        assertEquals(pictures.length, pager.getAdapter().getCount());
        for (int i = 0; i < pictures.length; i++) {
            // Each click on the shown picture moves one page forward, and the click on the fifth
            // finishes the activity.
            assertEquals(i, pager.getCurrentItem());
            page(pager, pictures[i]).performClick();
        }
        assertTrue(guide.isFinishing());
    }

    /** The shown page with the picture. */
    private static View page(ViewPager pager, int picture) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = (ImageView) pager.getChildAt(i).findViewById(R.id.id_image);
            if (Shadows.shadowOf(image.getDrawable()).getCreatedFromResId() == picture) {
                return image;
            }
        }
        throw new AssertionError("picture not shown");
    }
}
