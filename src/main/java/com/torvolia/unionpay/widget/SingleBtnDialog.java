/*
 * Shows a dialog with a list of bound bank cards and a time field. Its confirm button passes the
 * chosen card and the entered time to a listener. The constructor preselects the first card by
 * flagging it and setting the position to 0. onCreate inflates the layout and then wires the
 * listeners. Item clicks rewrite the selection flags in the shared card list and then refresh the
 * adapter. The confirm handler uses selectBankCardPosition as an index into mBankCards, so the two
 * must stay in step.
 */
package com.torvolia.unionpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.MyBankListAdapter;
import com.torvolia.unionpay.bean.BankCard;
import com.torvolia.unionpay.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SingleBtnDialog extends Dialog {
    private Context mContext;
    private MyBankListAdapter mAdapter;
    private View mViewRoot;

    /**
     * Null until setOnInvitClientListener is called; a confirm click with no listener passes
     * validation and then does nothing.
     */
    private OnInvitClientListener mlistener = null;

    //绑定的银行卡列表
    private ScrollListView mMyBankCardLl;


    //选中的银行卡的位置
    private int selectBankCardPosition = -1;

    //时间输入框
    private EditText mTimeEt;

    //保存绑定的银行卡列表
    private List<BankCard> mBankCards;

    //确定按钮
    private TextView mConfirmTv;

    /**
     * Flags the first card on the caller's own list objects, so the caller also sees that card's
     * isSelect set to true; with a null or empty list the position stays -1.
     */
    public SingleBtnDialog(Context context, List<BankCard> bankCards) {
        super(context, R.style.LoadingDialogTheme);
        mContext = context;
        mBankCards = bankCards;

        if (mBankCards != null && mBankCards.size() > 0) {
            selectBankCardPosition = 0;
            //缺省选中第一个
            BankCard bankCard = mBankCards.get(0);
            bankCard.setIsSelect(true);
            mBankCards.set(0, bankCard);
        }
    }

    public void setOnInvitClientListener(OnInvitClientListener listener) {
        this.mlistener = listener;
    }

    public void setData(String mobile, String userName, String userId) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(mContext);
        initListener();

    }

    private void initView(Context context) {
        mViewRoot = ((LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_auto_pay_card_select, null);
        mMyBankCardLl = (ScrollListView) mViewRoot.findViewById(R.id.my_bank_card_ll);
        mTimeEt = (EditText) mViewRoot.findViewById(R.id.time_tv);
        mConfirmTv = (TextView) mViewRoot.findViewById(R.id.confirm_tv);

        // Sets the time to "20" by default and puts the cursor after its two characters.
        mTimeEt.setText("20");
        mTimeEt.setSelection(2);

        
        setContentView(mViewRoot);
    }

    private void initListener() {

        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: with no cards the position is still -1, so the
                // select-card message appears before the time field is read.
                if (selectBankCardPosition < 0) {
                    ToastUtil.TextToast(mContext, "请先选择需要付款的银行卡");
                } else if (TextUtils.isEmpty(mTimeEt.getText().toString())) {
                    ToastUtil.TextToast(mContext, "请设置支付截止时间");
                } else if (mBankCards != null && mBankCards.size() > 0) {
                    if (mlistener != null) {
                        mlistener.onInvitClick(mBankCards.get(selectBankCardPosition), mTimeEt.getText().toString());
                    }
                } else {
                    ToastUtil.TextToast(mContext, "请先绑定银行卡");
                }
            }
        });

        // The adapter is built from the same list object that the item click handler clears and
        // refills in place.
        mAdapter = new MyBankListAdapter(mContext, mBankCards);

        mMyBankCardLl.setAdapter(mAdapter);

        mMyBankCardLl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (mBankCards != null && mBankCards.size() > 0) {
                    // The copy is needed because mBankCards is cleared next and rebuilt from it;
                    // without the copy the loop would have nothing to read.
                    List<BankCard> tmpBankCards = new ArrayList<>();

                    tmpBankCards.addAll(mBankCards);

                    BankCard tmpItem;

                    mBankCards.clear();

                    //遍历数据改变选中状态
                    for (int i = 0; i < tmpBankCards.size(); i++) {
                        tmpItem = tmpBankCards.get(i);
                        // Example: with three cards and a click at position 2, cards 0 and 1 are
                        // unflagged, card 2 is flagged, and the position becomes 2.
                        if (i != position) {
                            tmpItem.setIsSelect(false);
                        } else {
                            tmpItem.setIsSelect(true);
                        }
                        selectBankCardPosition = position;
                        mBankCards.add(tmpItem);
                    }


                    // Redraws the list so that only the clicked card shows as selected.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public interface OnInvitClientListener {

        void onInvitClick(BankCard bankCardSelect, String time);
    }
}
