/*
 * Shows one product's detail: name, price, requested quantity, a marker icon, and an image. The
 * image is taken from a bundled asset named after the product code if one exists. Otherwise it is
 * loaded with Glide from the server. A failed download records a per-product flag in AppManager,
 * and while that flag reads "1" later openings show the placeholder without a network request.
 */
package com.torvolia.unionpay.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvolia.unionpay.R;
import com.torvolia.unionpay.bean.CgtProduct;
import com.torvolia.unionpay.data_manager.AppManager;
import com.torvolia.unionpay.network.HttpContants;
import com.torvolia.unionpay.util.AssestUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class CgtDetailDialog extends Dialog {
  private Context mContext;
  private CgtProduct mItem;
  /*根布局*/
  private View mViewRoot;

  private ImageView isColmultIv;
  private ImageView proImg;
  private TextView proName;
  private TextView proPrice;
  private TextView reqTv;

  /**
   * Only stores the arguments. The views are filled in onCreate.
   */
  public CgtDetailDialog(Context context, CgtProduct item) {
    super(context, R.style.LoadingDialogTheme);
    mContext = context;
    mItem = item;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initView(mContext);
  }

  private void initView(Context context) {
    mViewRoot = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_cgt_detail, null);

    isColmultIv = (ImageView) mViewRoot.findViewById(R.id.is_colmulti_iv);
    proImg = (ImageView) mViewRoot.findViewById(R.id.pro_img);
    proName = (TextView) mViewRoot.findViewById(R.id.pro_name);
    proPrice = (TextView) mViewRoot.findViewById(R.id.pro_price);
    reqTv = (TextView) mViewRoot.findViewById(R.id.req_tv);

    if (mItem != null) {
      // Flag "1" hides the marker icon. Any other value, including null, shows it.
      if ("1".equals(mItem.getIsColMutil())) {
        isColmultIv.setVisibility(View.GONE);
      } else {
        isColmultIv.setVisibility(View.VISIBLE);
      }
      //加载图片
      Bitmap iconRes = AssestUtil.getImageFromAssetsFile(mContext, "cgt/cgt/CGT_" + mItem.getProductCode() + ".png");
      if (iconRes != null) {
        proImg.setImageBitmap(iconRes);
      } else {
        //检测是否需要链接网络
        if ("1".equals(AppManager.getInstance().getCgtImgInvalidFlag(mItem.getProductCode()))) {
          proImg.setImageResource(R.mipmap.no_pic);
        } else {
          // The server base from HttpContants is joined with the item's relative image path.
          Glide.with(mContext).load(HttpContants.APP_URL + mItem.getImageUrl())
              .listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                  // Records a failure flag for this product code, with 24*3600 as the second
                  // argument. The check above reads this flag.
                  AppManager.getInstance().putCgtImgInvalidFlag(mItem.getProductCode(),24*3600);
                  // Returning false lets Glide go on to show the error drawable set below.
                  return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                  return false;
                }
              })
              .error(R.mipmap.no_pic)
              .into(proImg);
        }
      }

      proName.setText(mItem.getProductName());
      // Formats to two decimals after the currency sign, so 12.5 becomes "¥12.50".
      proPrice.setText(String.format("\u00a5%.2f", mItem.getRtlPrice()));
      reqTv.setText("需求量：" + mItem.getOrderNum());
    }

    // With a null item the views keep their layout defaults, but the content view is still set.
    setContentView(mViewRoot);
  }
}
