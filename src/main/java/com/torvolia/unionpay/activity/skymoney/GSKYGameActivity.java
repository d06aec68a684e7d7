/*
 * Lets the user pick a silver coin amount, from a grid of presets or by typing, and returns it to
 * the caller as the activity result. game_showNum holds the current amount. A grid tap writes its
 * preset there and marks only that entry selected, while typing copies the text there and can
 * clear the grid selection. The send button parses that text and, if it is non-zero, finishes with
 * the extras sendNum and goldType 1. datas and nums share indexes, so grid position i maps to
 * nums[i].
 */
package com.torvolia.unionpay.activity.skymoney;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.SKYGameAdapter;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏界面赠送
 */
public class GSKYGameActivity extends BaseActivity {


    @Bind(R.id.num_et)
    EditText num_et;
    @Bind(R.id.game_grid)
    ScrollGridView mGridView;
    @Bind(R.id.game_showNum)
    TextView game_showNum;

    private SKYGameAdapter mAdapter;
    /**
     * Preset amounts in grid order; datas is built from them one for one.
     */
    private int[] nums= {5,10,15,20,25,30};
    /**
     * One entry per preset, filled in initView; the adapter reads each entry's isSelect flag.
     */
    private List<IntegerEnty> datas= new ArrayList<IntegerEnty>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gskygame);
        ButterKnife.bind(this);
        setToolBarTitle("拼手气");
        initView();
    }

    private void initView() {
        num_et.setSelection(0);
        num_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                game_showNum.setText(s.toString());
                // Selection clears only for a change at the start of the text that replaces
                // nothing. Typing "5" into an empty field gives start 0, before 0 and clears it.
                // Typing "0" after it to make "50" gives start 1, so the selection stays. Deleting
                // a lone "5" gives before 1, so nothing is cleared.
                if(start==0&&before==0){//当输入EditText text值改变时  清空adapter选中item
                    for(int i=0;i<datas.size();i++){
                        datas.get(i).setSelect(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The first preset, 5, starts selected and shown, so sending without touching anything
        // returns 5.
        for (int i=0;i<nums.length;i++){
            IntegerEnty enty= new IntegerEnty();
            enty.setInteger(nums[i]);
            if(i==0){
                enty.setSelect(true);
                game_showNum.setText(""+nums[i]);
            }else{
                enty.setSelect(false);
            }
            datas.add(enty);
        }
        mAdapter = new SKYGameAdapter(this, datas);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Overwrites any typed amount in game_showNum; num_et keeps its text.
                game_showNum.setText(""+nums[position]);
                for(int i=0;i<datas.size();i++){
                    if(position==i){
                        datas.get(i).setSelect(true);
                    }else{
                        datas.get(i).setSelect(false);
                    }

                }
                mAdapter.notifyDataSetChanged();

            }
        });
    }
    @OnClick(R.id.game_btn)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.game_btn:
                String showText = game_showNum.getText().toString();
                // An empty field counts as 0. Text that is not a whole number in int range
                // also counts as 0.
                int num;
                try {
                    num = TextUtils.isEmpty(showText) ? 0 : Integer.parseInt(showText);
                } catch (NumberFormatException e) {
                    num = 0;
                }
                // Only 0 is refused; any other parsed value, negative included, is returned to the
                // caller.
                if(num==0){
                    ToastUtil.TextToast(this,"请选择或输入银币数额");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("sendNum",num);
                // Always 1 here; GSKYMoneyActivity sends the same value when its first radio
                // button is not checked.
                intent.putExtra("goldType",1);
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    /**
     * Inner class that pairs a preset amount with whether its grid cell is selected.
     */
    public class IntegerEnty{
        private Integer integer;
        private boolean isSelect;

        public Integer getInteger() {
            return integer;
        }

        public void setInteger(Integer integer) {
            this.integer = integer;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
