/*
 * Shows a fixed help list of seven discount-activity questions and answers in an expandable list.
 * onCreate inflates the layout, binds the list view, fills two parallel lists, and hands them to
 * FAQAdapter. It then sets click listeners. The order matters: the view must exist before binding,
 * and the lists must be filled before the adapter takes them. onDestroy unbinds the view field.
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
 * 活动常见问题解释
 */
public class FAQDiscountActivity extends BaseActivity {

    /**
     * Set by ButterKnife.bind in onCreate through the generated binder, and set back to null by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.faq_listview)
    ExpandableListView expandableListView;

    /**
     * Fed queList and ansList in initView; the two lists are filled in matching order, seven
     * entries each.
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
        setToolBarTitle(getString(R.string.fuc_help_faq_discount));
        // Must come after setContentView, since the required-view lookup searches the inflated
        // layout and throws if faq_listview is absent.
        ButterKnife.bind(this);
        // Runs before initView so the adapter receives filled lists, not nulls.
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
                    // Returning true consumes the click, so an empty question would never expand;
                    // none of the seven questions here is empty.
                    return true; //相当于不可点击
                }
                // False leaves the list to expand or collapse the group as usual.
                return false;
            }
        });
        //设置子条目的点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Children add no behaviour; false reports the click as unhandled.
                return false;
            }
        });

    }

    private void initView() {
        // mActivity comes from BaseActivity and serves as the adapter's context.
        mAdapter = new FAQAdapter(mActivity);
        mAdapter.setQueList(queList);
        mAdapter.setAnsList(ansList);
        expandableListView.setAdapter(mAdapter);

    }

    /**
     * Each answer is added in the same order as its question, so position i in one list matches
     * position i in the other.
     */
    private void initData() {
        queList = new ArrayList<>();
        ansList = new ArrayList<>();
        queList.add("1、POS开机该如何进行签到？");
        queList.add("2、在拍卡消费的时候该注意些什么");
        queList.add("3、参加该活动门店的物料摆放要求");
        queList.add("4、为什么交易时不需要输入密码？");
        queList.add("5、我们刷卡或拍卡的手续费用是多少？");
        queList.add("6、今天刷卡或拍卡的金额什么时候到账？");
        queList.add("7、我的POS机电量怎么不经用？\u00a0");

        ansList.add("开机输入“操作员号”，输入01，按确定，输入密码0000");
        ansList.add("（1）限62开头金融IC卡（带芯片）（2）须消费满30元，不满30元则无优惠。（3）银联闪付（即拍卡享受优惠，刷卡或插卡不能享受优惠）。规则：最低优惠3元，最高优惠20元。名额限制：本次活动有名额限制，单自然人每天刷1笔，单周刷2笔");
        ansList.add("物料其中包括折页、台卡、桌贴、门贴、横幅、展架、写真、KT板、海报等。物料摆放要求：单个门店物料摆放不得低于三种，须放置门店最显眼处。");
        ansList.add("小额免密免签（300元以下），是中国银联为持卡人提供的一种小额快速支付服务。当持卡人使用具有“闪付”功能的金融IC卡，在指定商户进行交易时，只需将卡片或移动设备靠近POS机感应区域进行拍卡，即可完成支付。");
        ansList.add("刷卡或拍卡会扣手续费，信用卡费用是百分之0.55，单笔无上限。储蓄卡百分之0.5，单笔有上限，金额为25元。（如拍卡金额为100元，信用卡的手续费是0.55元，储蓄卡得手续费是0.5元）");

        ansList.add("今日刷的金额，明日才会到账（遇节假日顺延、工作日的第二天才会到账) 优惠金额一个月结算一次。（结算时间为每月10号之前）");
        ansList.add("\u00a0POS机通常待机1天，如有疑问请联系小云。");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and sets expandableListView back to null.
        ButterKnife.unbind(this);
    }
}
