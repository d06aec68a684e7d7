/*
 * Shows a list of function groups chosen by the signed-in user's type. initView reads the type
 * from AppManager, builds BigFuncItem groups into mDatas from three parallel tables (group titles,
 * item labels, item icons), and then hands the list to a NewCenterAdapter on mFunLv. Each
 * recognized type gets group 0 first. Group 1 follows only when AppManager holds a customer code,
 * and then come the type-specific groups; type 008 instead gets every group in table order. mFunLv
 * is filled by ButterKnife in onCreateView and cleared in onDestroyView. saveShopSignin posts
 * location data to a server path and reports the outcome in a toast.
 */
package com.torvolia.unionpay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.adapter.NewCenterAdapter;
import com.torvolia.unionpay.bean.BigFuncItem;
import com.torvolia.unionpay.bean.FuncItem;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.ToastUtil;
import com.torvolia.unionpay.widget.ScrollListView;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabNewCenterFragment extends BaseFragment{
    @Bind(R.id.fun_lv)
    ScrollListView mFunLv;
    private NewCenterAdapter mAdapter;
    /**
     * Groups in display order. Entries are only appended and this class never clears the list, so
     * the order of the add calls below decides the order on screen.
     */
    private List<BigFuncItem> mDatas = new ArrayList<>();
    /**
     * Titles of the seven groups. Index i here names the rows nameId[i] and iconId[i], so all
     * three tables must keep the same group order.
     */
    private int[] mBigName = {R.string.xiaofeizhe,R.string.lingshouhu,R.string.yingxiaoyuan,R.string.wuliuyuan,R.string.zhuanmaiyuan,R.string.gongyedaibiao,R.string.zoufangguanli};
    /**
     * Item labels per group. Row i must be exactly as long as iconId[i], because the loops index
     * both with the same j; a shorter icon row would throw ArrayIndexOutOfBoundsException.
     */
    private int[][] nameId = {
        {R.string.fujingdianpu,R.string.shangpingchaxun,R.string.dianpuchaxun,R.string.lianxiduanzhu,R.string.yidongjubao},   //消费者
        {R.string.wangshangdinghuo,R.string.wangshangjiesuan,R.string.wangshangpeihuo,R.string.wangshangyingxiao,R.string.zilvxiaozu},
        {R.string.yonghuguanli,R.string.kehudingdan,R.string.jiesuanguanli,R.string.saomaxiaoshou,R.string.kehufuwu,R.string.yingxiaohuodong,R.string.shishijiankong,R.string.baifangguanli,R.string.chengxinguanli,R.string.yinxiaoyidong,R.string.yichangchuli,R.string.kehudiaoyan},   //营销员
        {R.string.dingdanchaxun,R.string.dingdanpeisong,R.string.peisongtongji,R.string.songhuorizhi},
        {R.string.kehujichuxinxi,R.string.dingdanchaxun,R.string.yichangchuli,R.string.qiandao,R.string.qiantui,R.string.zhuanmaiyidong},
        {R.string.dinghuoliangchaxun,R.string.xiaoshoutongji,R.string.danpinfenxi,R.string.xinpintuiguang,R.string.yingxiaohuodong},
        {R.string.mendianzoufang,R.string.kehudingdan,R.string.saomaxiaoshou}
    };
    /**
     * Icons matching nameId cell by cell. For example, row 2 has twelve entries in both tables and
     * row 6 has three.
     */
    private int[][] iconId = {
            {R.mipmap.fujindianpu,R.mipmap.shangpinchaxun,R.mipmap.dianpuchaxun,R.mipmap.lianxidianzhu,R.mipmap.yidongjubao},
            {R.mipmap.wangshangdinghuo,R.mipmap.wangshangjiesuan,R.mipmap.wangshangpeihuo,R.mipmap.wangshangyingxiao,R.mipmap.zilvxiaozu},
            {R.mipmap.yonghuguanli,R.mipmap.dingdanguanli,R.mipmap.jiesuanguanli,R.mipmap.saomaxiaoshou,R.mipmap.kehufuwu,R.mipmap.yingxiaohuodong,R.mipmap.shishijiankong,R.mipmap.baifangguanli,R.mipmap.chengxinguanli,R.mipmap.yinxiaoyidong,R.mipmap.yichangchuli,R.mipmap.kehudiaoyan},
            {R.mipmap.dingdanchaxun,R.mipmap.dingdanpeisong,R.mipmap.peisongtongji,R.mipmap.fuc_my_order},
            {R.mipmap.kehujichuxinxi,R.mipmap.dingdanchaxun,R.mipmap.yichangchuli,R.mipmap.qiandao,R.mipmap.qiantui,R.mipmap.zhuanmaiyidong},
            {R.mipmap.dinghuoliangchaxun,R.mipmap.xiaoshoutongji,R.mipmap.danpinfenxi,R.mipmap.xinpintuiguang,R.mipmap.yingxiaohuodong},
            {R.mipmap.mendianzoufang,R.mipmap.dingdanguanli,R.mipmap.saomaxiaoshou}
    };

    @Override
    public void initView() {
        // 按用户类型组装功能分组
        String type = AppManager.getUserInfo().getUserType();
        // equals is called on the literal, so a null user type matches no branch; a null or
        // unrecognized type leaves mDatas empty and the list shows nothing.
        if("008".equals(type)){
            initDatas();
        }else if("006".equals(type)||"007".equals(type)){
            BigFuncItem bigItem0 = new BigFuncItem();
            bigItem0.setBigNameId(mBigName[0]);
            List<FuncItem> fItems = new ArrayList<>();
            for (int j = 0; j < nameId[0].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[0][j]);
                funcItem.setIconId(iconId[0][j]);
                fItems.add(funcItem);
            }
            bigItem0.setFuncItems(fItems);
            mDatas.add(bigItem0);
            // Called between the two fixed groups so that the conditional group 1 lands second in
            // the list.
            authCgtData();
            BigFuncItem bigItem = new BigFuncItem();
            bigItem.setBigNameId(mBigName[3]);
            List<FuncItem> fItems2 = new ArrayList<>();
            for (int j = 0; j < nameId[3].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[3][j]);
                funcItem.setIconId(iconId[3][j]);
                fItems2.add(funcItem);
            }
            bigItem.setFuncItems(fItems2);
            mDatas.add(bigItem);
        }else if("002".equals(type) || "005".equals(type)){
            BigFuncItem bigItem0 = new BigFuncItem();
            bigItem0.setBigNameId(mBigName[0]);
            List<FuncItem> fItems = new ArrayList<>();
            for (int j = 0; j < nameId[0].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[0][j]);
                funcItem.setIconId(iconId[0][j]);
                fItems.add(funcItem);
            }
            bigItem0.setFuncItems(fItems);
            mDatas.add(bigItem0);
            authCgtData();
            BigFuncItem bigItem = new BigFuncItem();
            bigItem.setBigNameId(mBigName[2]);
            List<FuncItem> fItems2 = new ArrayList<>();
            for (int j = 0; j < nameId[2].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[2][j]);
                funcItem.setIconId(iconId[2][j]);
                fItems2.add(funcItem);
            }
            bigItem.setFuncItems(fItems2);
            mDatas.add(bigItem);
        }else if("010".equals(type)){
            BigFuncItem bigItem0 = new BigFuncItem();
            bigItem0.setBigNameId(mBigName[0]);
            List<FuncItem> fItems = new ArrayList<>();
            for (int j = 0; j < nameId[0].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[0][j]);
                funcItem.setIconId(iconId[0][j]);
                fItems.add(funcItem);
            }
            bigItem0.setFuncItems(fItems);
            mDatas.add(bigItem0);
            authCgtData();
            BigFuncItem bigItem = new BigFuncItem();
            bigItem.setBigNameId(mBigName[5]);
            List<FuncItem> fItems2 = new ArrayList<>();
            for (int j = 0; j < nameId[5].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[5][j]);
                funcItem.setIconId(iconId[5][j]);
                fItems2.add(funcItem);
            }
            bigItem.setFuncItems(fItems2);
            mDatas.add(bigItem);
        }else if("009".equals(type)){
            BigFuncItem bigItem0 = new BigFuncItem();
            bigItem0.setBigNameId(mBigName[0]);
            List<FuncItem> fItems = new ArrayList<>();
            for (int j = 0; j < nameId[0].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[0][j]);
                funcItem.setIconId(iconId[0][j]);
                fItems.add(funcItem);
            }
            bigItem0.setFuncItems(fItems);
            mDatas.add(bigItem0);
            authCgtData();
            BigFuncItem bigItem = new BigFuncItem();
            bigItem.setBigNameId(mBigName[4]);
            List<FuncItem> fItems2 = new ArrayList<>();
            for (int j = 0; j < nameId[4].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[4][j]);
                funcItem.setIconId(iconId[4][j]);
                fItems2.add(funcItem);
            }
            bigItem.setFuncItems(fItems2);
            mDatas.add(bigItem);
        }else if("011".equals(type)){
            BigFuncItem bigItem0 = new BigFuncItem();
            bigItem0.setBigNameId(mBigName[0]);
            List<FuncItem> fItems = new ArrayList<>();
            for (int j = 0; j < nameId[0].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[0][j]);
                funcItem.setIconId(iconId[0][j]);
                fItems.add(funcItem);
            }
            bigItem0.setFuncItems(fItems);
            mDatas.add(bigItem0);
            authCgtData();
            BigFuncItem bigItem = new BigFuncItem();
            bigItem.setBigNameId(mBigName[6]);
            List<FuncItem> fItems2 = new ArrayList<>();
            for (int j = 0; j < nameId[6].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[6][j]);
                funcItem.setIconId(iconId[6][j]);
                fItems2.add(funcItem);
            }
            bigItem.setFuncItems(fItems2);
            mDatas.add(bigItem);
        }
        // The adapter is built after every group is added, so it receives the finished list.
        // mFunLv is set by the ButterKnife bind in onCreateView, so that bind must have run before
        // this line.
        mAdapter = new NewCenterAdapter(mHostActivity,mDatas);
        mFunLv.setAdapter(mAdapter);
    }
    /**
     * Adds every group in table order, except that slot 1 is handed to authCgtData so it appears
     * only with a customer code. That gives seven groups (0 to 6) with a code, or six groups (0,
     * 2, 3, 4, 5, 6) without one. The loop is bounded by mBigName.length, so nameId and iconId
     * need at least that many rows.
     */
    private void initDatas() {
        for (int i = 0; i < mBigName.length; i++) {
            if(i==1){
                authCgtData();
            }else{
                BigFuncItem bigItem = new BigFuncItem();
                bigItem.setBigNameId(mBigName[i]);
                List<FuncItem> fItems = new ArrayList<>();
                for (int j = 0; j < nameId[i].length; j++) {
                    FuncItem funcItem = new FuncItem();
                    funcItem.setNameId(nameId[i][j]);
                    funcItem.setIconId(iconId[i][j]);
                    fItems.add(funcItem);
                }
                bigItem.setFuncItems(fItems);
                mDatas.add(bigItem);
            }
        }
    }

    /**
     * Appends group 1 only when AppManager returns customer info and that info carries a non-null
     * customer code. The info is checked first, so getCustCode is never called on null. An
     * empty-string code still passes.
     */
    private void authCgtData() {
        if(AppManager.getCgtCustInfo()!=null && AppManager.getCgtCustInfo().getCustCode()!=null) {
            BigFuncItem bigItem = new BigFuncItem();
            bigItem.setBigNameId(mBigName[1]);
            List<FuncItem> fItems = new ArrayList<>();
            for (int j = 0; j < nameId[1].length; j++) {
                FuncItem funcItem = new FuncItem();
                funcItem.setNameId(nameId[1][j]);
                funcItem.setIconId(iconId[1][j]);
                fItems.add(funcItem);
            }
            bigItem.setFuncItems(fItems);
            mDatas.add(bigItem);
        }
    }

    @Override
    public View onCreateViewIfNull(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned without being added to container, as
        // Fragment views must be.
        return inflater.inflate(R.layout.fragment_center_new, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills mFunLv through TabNewCenterFragment$$ViewBinder, which throws if the layout has no
        // fun_lv view.
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets mFunLv back to null once the view is torn down, so the fragment keeps no reference
        // to the destroyed view.
        ButterKnife.unbind(this);
    }

    /**
     * Sends the seven values as request parameters to the server path below through
     * AppHttpRequests, with a loading dialog shown while the call runs.
     */
    private void saveShopSignin(String id, String userId, String mobile, String custCode, String longitude, String latitude, String locationAddress){
        // Each of the three callbacks hides this dialog, so success, a server error and a network
        // failure all close it.
        showLoadingDialog();
        RequestParams rp = new RequestParams();
        rp.put("id", id);
        rp.put("userId",userId);
        rp.put("mobile", mobile);
        rp.put("custCode", custCode);
        rp.put("longitude",longitude );
        rp.put("latitude",latitude );
        rp.put("locationAddress",locationAddress);
        AppHttpRequests.getInstance().sendUserRequestPost("/clouderp-cgt-order-rest/api/cgt/other/saveShopSignin", rp, new AppHttpCallBack() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                hideLoadingDialog();
                // A successful call clears the stored sign id in AppManager before the toast is
                // shown.
                AppManager.putSignId(null);
                ToastUtil.TextToast(mHostActivity, "签退成功");
            }
            @Override
            public void onError(String code, String msg) {
                hideLoadingDialog();
                // A server-side error shows the message the callback passes in, while a transport
                // failure shows a fixed message instead.
                ToastUtil.TextToast(mHostActivity, msg);
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                hideLoadingDialog();
                ToastUtil.TextToast(mHostActivity, "网络异常");
            }
        });
    }
}
