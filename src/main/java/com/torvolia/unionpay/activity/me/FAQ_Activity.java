/*
 * Shows six general help questions with their answers in an expandable list. The steps mirror the
 * discount FAQ screen: inflate, bind, fill two parallel lists, pass them to FAQAdapter, and set
 * listeners. Only the toolbar title and the list contents differ. The view field is unbound when
 * the activity is destroyed.
 */
package com.torvolia.unionpay.activity.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.FAQAdapter;
import com.torvolia.unionpay.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题解释
 */
public class FAQ_Activity extends BaseActivity {

    /**
     * Filled by the generated binder during ButterKnife.bind and cleared during unbind.
     */
    @Bind(R.id.faq_listview)
    ExpandableListView expandableListView;

    /**
     * Takes the two lists in initView; they hold six entries each in matching order.
     */
    FAQAdapter mAdapter;
    //问题
    List<String> queList;
    //答案
    List<String> ansList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setToolBarTitle(getString(R.string.faq_title));
        // Needs the layout from setContentView to be inflated first, or the required-view lookup
        // throws.
        ButterKnife.bind(this);
        // Must run before initView so the adapter gets populated lists.
        initData();
        initView();
        initListener();

    }

    private void initListener() {
        //设置组的事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //groupPosition代表你点击的哪个组
                if(queList.get(groupPosition).isEmpty()){
                    // A consumed click keeps the group from toggling; it applies only to empty
                    // questions, and none exists here.
                    return true; //相当于不可点击
                }
                // Lets the list handle expand and collapse normally.
                return false;
            }
        });
        //设置子条目的点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // No child action; false passes the click on as unhandled.
                return false;
            }
        });

    }

    private void initView() {
        // The context is mActivity from BaseActivity.
        mAdapter = new FAQAdapter(mActivity);
        mAdapter.setQueList(queList);
        mAdapter.setAnsList(ansList);
        expandableListView.setAdapter(mAdapter);

    }

    /**
     * The answers follow the order of the questions, so the lists line up by position.
     */
    private void initData() {
        queList = new ArrayList<String>();
        ansList = new ArrayList<String>();
        queList.add("可以绑定信用卡吗？");
        queList.add("为什么我在订购时系统会提示“非异型烟不是5的倍数”？");
        queList.add("为什么绑定银行卡需要先进行新商盟授权？");
        queList.add("为什么APP偶尔会强制退出？");
        queList.add("在手机上进行大额交易安全吗？");
        queList.add("使用蓝牙扫码设备的注意事项");

        ansList.add("可以绑定信用卡，且流程与绑定储蓄卡一致，与绑定储蓄卡相比，绑定信用卡需要额外提供CVN2与卡有效期。");
        ansList.add("根据烟草公司规定：非异型烟订购总条数需为5的倍数，否则无法进行支付；异型烟则无限制。");
        ansList.add("此举是为了您的资金安全，让每笔交易的资金都能准确达到烟草公司账户，此办法规避了风险，大大提高了交易安全性。");
        ansList.add("这与手机内存有关，建议卸载其他不常用的APP。若此情况仍然存在，请及时联系我们，我们将安排专业技术人员帮您解决。");
        ansList.add("社区云超市APP的主体公司示例网络服务集团，它是贵州银联、贵州烟草的长期合作伙伴，其开发团队有着多年的在线支付技术、安全技术开发经验。同时社区云超市APP也通过了贵州烟草、贵州银联等多方权威机构的官方认证，您可以放心在APP上进行支付交易！");
        ansList.add("由于蓝牙扫码设备会占用手机系统键盘，导致部分手机系统键盘无法弹出正常使用。例如红米note3在连接蓝牙扫码设备后正在使用收款、商品管理、入库功能时切换至其他应用无法正常使用手机输入功能，如微信。如您出现了该情况，退出收款、商品管理、入库功能，蓝牙扫码设备会自动断开连接，当您需要使用上述功能再次进入即可。我们的程序员帅哥正在拼命解决这个问题，如您在遇到该问题时能告诉小云您的手机型号，将有助于我们更好的为您服务，感谢大家的支持和理解。");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view field after the superclass teardown.
        ButterKnife.unbind(this);
    }
}
