/*
 * Lets the user choose gold or silver coins and enter an amount, then returns both to the caller
 * as the activity result. The radio group listener switches the labels to the chosen coin. The
 * text watcher copies the amount into showNum, using "0" for blank input. onClick parses showNum
 * and, if the value is non-zero, finishes with sendNum and goldType: 0 when the first radio button
 * is checked, otherwise 1.
 */
package com.torvolia.unionpay.activity.skymoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.util.ToastUtil;

/**
 * 赠币界面
 */
public class GSKYMoneyActivity extends BaseActivity {

    @Bind(R.id.rdgroup)
    RadioGroup rdgroup;
    @Bind(R.id.gold)
    RadioButton gold;
    @Bind(R.id.silver)
    RadioButton silver;
    @Bind(R.id.num_et)
    EditText num_et;
    @Bind(R.id.num_title)
    TextView num_title;
    @Bind(R.id.game_type)
    TextView game_type;
    @Bind(R.id.showNum)
    TextView showNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gskymoney);
        ButterKnife.bind(this);
        setToolBarTitle("赠币");
        initView();
    }

    private void initView() {
        // The listener is set before the first button is checked below, so that default check runs
        // it and fills the labels with the gold text.
        rdgroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.gold:
                        game_type.setText("金币");
                        num_title.setText("金币数");
                        break;
                    case R.id.silver:
                        game_type.setText("银币");
                        num_title.setText("银币数");
                        break;
                }
            }
        });
        // Child 0 of the group is taken as the gold button, so the layout's child order decides
        // the default.
        RadioButton button =(RadioButton)rdgroup.getChildAt(0);//默认选中金币
        button.setChecked(true);
        num_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Whitespace-only input counts as empty and shows "0". Other text is copied
                // untrimmed, so " 12" is shown as is and then fails to parse in onClick, which
                // gives the amount toast.
                if (s.toString().trim().length() <= 0) {
                    showNum.setText("0");
                } else {
                    showNum.setText(s.toString());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(R.id.send_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_btn://传递数据回去  数据 为发送数额  type 0为金币  1为银币
                // showNum holds "0" or the raw input text. Any other text, or an amount beyond int
                // range, is refused with the same toast as 0.
                int num;
                try {
                    num = Integer.parseInt(showNum.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtil.TextToast(this, "请输入赠送数额");
                    return;
                }
                if (num == 0) {
                    ToastUtil.TextToast(this, "请输入赠送数额");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("sendNum", num);
                // The coin type is read from child 0 again, so the returned goldType matches the
                // default set in initView.
                RadioButton button = (RadioButton) rdgroup.getChildAt(0);//默认选中第一个是金币
                if (button.isChecked()) {
                    intent.putExtra("goldType", 0);
                } else {
                    intent.putExtra("goldType", 1);
                }
                // This is the only place a result is set, so leaving any other way returns no
                // sendNum.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

}
