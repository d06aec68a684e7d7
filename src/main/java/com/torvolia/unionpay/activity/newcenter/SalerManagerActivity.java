/*
 * Shows one group of menu rows, chosen by the "type" intent extra, and opens a web page or a
 * screen for the row tapped. initView builds the rows from the parallel itemsName and itemPic
 * tables, dropping one row in a single case, and derives the shared mUrl prefix. The click
 * listener maps the group and the row position to a destination, correcting the position when that
 * row was dropped. onCreate must read itemTypeName and toolbarTitle before initView runs, because
 * both the row filter and the listener depend on them.
 */
package com.torvolia.unionpay.activity.newcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvolia.ease.utils.PreferenceManager;
import com.torvolia.unionpay.IntentUtils;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.activity.order.OrderHistoryActivity;
import com.torvolia.unionpay.activity.productstorage.MakeProdStockActivity;
import com.torvolia.unionpay.activity.productstorage.MakeProdStockListActivity;
import com.torvolia.unionpay.activity.productstorage.ProductStorageActivity;
import com.torvolia.unionpay.base.BaseActivity;
import com.torvolia.unionpay.data_manager.AppManager;
import com.greendao.dblib.bean.ShopsInfo;
import com.greendao.dblib.logic.ShopsInfoDaoInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalerManagerActivity extends BaseActivity {
	@Bind(R.id.salermana_lv_item)
	ListView salermanaLvItem;
	/**
	 * Prefix built once in initView from the user's mobile number and ending in an empty url
	 * parameter, so each web row only appends its page path, e.g. mUrl plus page/custanalyze.
	 */
	private String mUrl;
	private static final String BASE_URL="http://portal.example:20080/clouderp-platform-web/sys/user/autoLogin?phone=";
	private String toolbarTitle;



	/**
	 * Row labels per group, indexed as [itemTypeName][row]; itemPic must keep exactly the same
	 * shape so that the label and the icon at the same index stay paired.
	 */
	private int[][]itemsName={{R.string.huodonghuizong,R.string.wuliaochaxun,R.string.zhongjiangqingkuang,R.string.diaoyanwenjuan}
			,{R.string.dingdanjiankong,R.string.saomajiankong},{R.string.kehudinghuohuizong,R.string.shangpinhuizong},
			{R.string.kehuhuizong,R.string.kehukucun,R.string.shangpinkucun,R.string.saomayichanghu}, {R.string.makestock, R.string.makestocklist},
			{R.string.prodstock, R.string.hisorder_stocklist}};
	private int[][]itemPic={{R.mipmap.huodonghuizong,R.mipmap.wuliaochaxun,R.mipmap.zhongjiangqingkuang,R.mipmap.diaoyanwenjuan}
			,{R.mipmap.dingdanjiankong,R.mipmap.saomajiankong},{R.mipmap.kehudinghuohuizong,R.mipmap.shangpinhuizong},
			{R.mipmap.kehuhuizong,R.mipmap.kehukucun,R.mipmap.shangpinkucun,R.mipmap.saomayichanghu},{R.mipmap.makestock,R.mipmap.makestocklist},
			{R.mipmap.prodstock,R.mipmap.hisorder_stocklist}};

	/**
	 * Group index taken from the "type" extra, defaulting to 0; it must be 0 to 5, since any other
	 * value indexes past both tables in initView.
	 */
	private int itemTypeName=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salermana_layout);
		ButterKnife.bind(this);
		Intent intent=this.getIntent();
		itemTypeName=intent.getIntExtra("type", 0);
		toolbarTitle = intent.getStringExtra("name");
		setToolBarTitle(toolbarTitle);
		initView();
		initListerner();

	}

	private void initView() {
		// Reads the current user's mobile number, so AppManager must already return user info when
		// this screen opens.
		mUrl =BASE_URL+AppManager.getUserInfo().getMobile()+"&url=";;
		String shopId = PreferenceManager.getInstance().getUserShopId();
		ShopsInfo shopsInfo = ShopsInfoDaoInstance.getInstance().getShopInfo(shopId);
		// A missing shop record counts as isZhiYing false, so the filter below then keeps every
		// row.
		boolean isZhiYing = false;
		if(shopsInfo != null){
			isZhiYing = shopsInfo.isZhiYing();
		}
		List<Map<String, Object>> list=new ArrayList<>();
		for(int i=0;i<itemsName[itemTypeName].length;i++) {
			String typeName = getResources().getString(itemsName[itemTypeName][i]);
			// A row is dropped only when all three hold: its label is the prodstock string, the
			// toolbar title equals this literal, and the shop's isZhiYing is true. Only group 5
			// contains prodstock, as row 0, so in that case the list shows a single row.
			if(!getString(R.string.prodstock).equals(typeName) || !"入库管理".equals(toolbarTitle) || !isZhiYing){
				Map<String, Object> map=new HashMap<>();
				map.put("name", typeName);
				map.put("pic", itemPic[itemTypeName][i]);
				list.add(map);
			}
		}
		// Each map's "name" value fills item_iv_name and its "pic" resource id fills item_iv_pic.
		SimpleAdapter simpleAdapter=new SimpleAdapter(this,list,R.layout.item_salermana_layout,new String[]{"name","pic"},new int[]{R.id.item_iv_name,R.id.item_iv_pic});
		// With no ViewBinder set, SimpleAdapter's default binding applies: a String is set as
		// text, and an Integer bound to an ImageView is used as its image resource.
		simpleAdapter.setViewBinder(null);
		salermanaLvItem.setAdapter(simpleAdapter);
	}

	private void initListerner() {
		salermanaLvItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The outer switch picks the group and the inner one the tapped row; a position
				// with no matching case does nothing on tap.
				switch (itemTypeName){
					case 0:
						switch (position){
							case 0:
								// Web rows open through gotoRuleActivity with mUrl plus a page
								// path and a fixed title.
								IntentUtils.gotoRuleActivity(mActivity,mUrl+"page/daZhuanPanPrize","活动汇总");
								break;
							case 1:
								String s=mUrl+"page/daZhuanPanPrize";
								IntentUtils.gotoRuleActivity(mActivity,mUrl+"page/scratchoff","物料查询");
								break;
							case 2:
								IntentUtils.gotoRuleActivity(mActivity,mUrl+"page/daZhuanPanPrize","中奖情况");
								break;
						}
						break;
					case 1:
						switch (position){
							case 0:
								IntentUtils.gotoRuleActivity(mActivity,mUrl+"count/tobaccoOrde","订单监控");
								break;
							case 1:
								IntentUtils.gotoRuleActivity(mActivity,mUrl+"page/shipmentOrderDataStatistics","扫码监控");
								break;
						}
						break;
					case 2:
						switch (position){
							case 0:
								IntentUtils.gotoRuleActivity(mActivity,mUrl+"page/splOrderStatisticsView","客户订货汇总");
								break;
						}
						break;
					case 3:
						switch (position){
							case 0:
								IntentUtils.gotoRuleActivity(mActivity,mUrl+"count/scanCode","客户汇总");
								break;
							case 1:
								IntentUtils.gotoRuleActivity(mActivity,mUrl+"page/custanalyze","客户库存");
								break;
							case 2:
								IntentUtils.gotoRuleActivity(mActivity,mUrl+"page/productanalyze","商品库存");
								break;
						}
						break;

                    case 4:
                        switch (position){
                            case 0:
								IntentUtils.gotoActivity(mActivity, MakeProdStockActivity.class);
                                break;
                            case 1:
                                //生产入库查询列表
                                IntentUtils.gotoActivity(mActivity, MakeProdStockListActivity.class);
                                break;
                        }
                        break;

                    //入库管理
                    case 5:
                        // the first item may be hidden, which shifts the remaining rows up
                        if (parent.getCount() < itemsName[itemTypeName].length) {
                            position++;
                        }
                        switch (position){
                            case 0:
                                //入库
                                IntentUtils.gotoActivity(mActivity, ProductStorageActivity.class);
                                break;
                            case 1:
                                //入库记录
                                IntentUtils.gotoActivity(mActivity, OrderHistoryActivity.class, "stockentry");
                                break;
                        }
                        break;
				}
			}
		});
	}

	/**
	 * Unbinding after super.onDestroy clears salermanaLvItem through the view binder.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

}
