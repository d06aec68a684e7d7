/*
 * Builds payment command frames for a Bluetooth card reader, writes them through a
 * BluetoothConnService and reports finished payments to a server endpoint. The constructor turns
 * Bluetooth on if needed and connects to the first bonded device whose name matches a known
 * reader. That match sets myPosType, which decides how getStringAscll and stringToAsc encode the
 * amount held in Money. sendMessage builds a hex frame, turns it into bytes and writes it.
 * onDestroy cancels any pending HTTP request, drops the Bluetooth state receiver and stops the
 * connection service.
 */
package com.torvolia.unionpay.activity.mposreceivables;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.torvolia.unionpay.network.AppHttpCallBack;
import com.torvolia.unionpay.network.AppHttpRequests;
import com.torvolia.unionpay.util.BluetoothConnService;
import com.torvolia.unionpay.util.DateDistance;
import com.torvolia.unionpay.util.LogUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

/**
 * M-pos收款
 */
public class MPosReceiPresenterImpl  implements  MPosReceiPresenter{

    /**
     * Set to the matched bonded device in initBlue; it stays null when no device matches.
     */
    private BluetoothDevice bluetoothDevice = null;
    /**
     * Hex text of the byte written first in every frame; instruETX is appended after the content,
     * just before the checksum.
     */
    private String instruSTX = "02";
    /**
     * Fixed hex fields copied unchanged into every D210 frame, in this order, after the hour
     * digits.
     */
    private String dPosCount = "30311c";
    private String merNumber = "3030303030303030303030303030301c30303030303030301c";
    private String instruETX = "03";

    /**
     * Fixed length field for the ME31 type "1" frame: one content-code byte plus six amount bytes
     * make 7.
     */
    private String ME_instruLen = "0007";
    private String MEPosContent = "01";//银联银行卡内容
    /**
     * Content code for ME31 frames whose type is not "1". getStringAscll switches it to "21" once
     * a type "3" barcode is sent, and it keeps that value for later frames from this instance.
     */
    private String MEYinLianContent = "11";//银联银行卡内容

    private BluetoothAdapter mBluetoothAdapter;
    private Context context;
    /**
     * Defaults to ME31 and is changed only by initBlue when a bonded device name matches.
     */
    public MyPosType myPosType = MyPosType.ME31;
    /**
     * Set true once connect has been called on a matched device; the state receiver checks it so
     * it does not start a second connect.
     */
    private boolean isConned = false;//是否连接
    /**
     * Amount text as given to the constructor, such as "12.5" or "100"; every frame encodes it.
     */
    private String Money;
    private BluetoothConnService connService;
    private RequestHandle sendPayResultHandle;
    /**
     * Non-null only while waiting for Bluetooth to report that it is on.
     */
    private BroadcastReceiver stateReceiver;

    public enum MyPosType {
        ME31, D210
    }

    public MPosReceiPresenterImpl(Context ctx, Handler handler, String money) {
        this.Money = money;
        this.context = ctx;
        // The service must exist before initBlue, because initBlue may call connect on it right
        // away.
        connService = new BluetoothConnService(ctx,handler);
        initBlue();
    }

    //将金额数字转换为asc码字符串
    private String getStringAscll(String str, String type, String BarCode) {
        // Amount digits as hex text: "3"-prefixed ASCII digits for D210, plain digits for ME31
        // (see stringToAsc).
        StringBuffer buffer = stringToAsc(str, "1");
        String strAsc;
        StringBuffer bufferSum = new StringBuffer();
        if(myPosType == MyPosType.D210) {
            //在金额前补ASCII码的0，补齐到24位
            while (true) {
                // For "12.5", buffer is "31323530" (8 chars), so eight "30" pairs are added to
                // reach 24 chars, i.e. the twelve ASCII digits 000000001250. The append runs
                // before the check, so at least one pad is always written.
                bufferSum.append("30");
                if (bufferSum.length() + buffer.length() == 24)
                    break;
            }
            bufferSum.append(buffer);
            bufferSum.append("1c");
            // A barcode, when given, follows the separator after the amount and is encoded by
            // stringToAsc with the same type.
            if (!TextUtils.isEmpty(BarCode)) {
                bufferSum.append(stringToAsc(BarCode, type));
            }
            bufferSum.append("1c1c31323334353637381c32333435363738391c");
            strAsc = bufferSum.toString();
            if (type.equals("1")) {
                // Body: the fixed "0311" prefix, hour digits, the fixed fields, the store name as
                // GBK hex ending in 1C1C, the amount block, then date plus hour digits. Both type
                // branches build the same body.
                String tempss = "0311" + this.getPayId(DateDistance.getCurrentTimeHour().toCharArray()) + this.dPosCount + this.merNumber + convertStringToUTF8("测试商户") + strAsc + this.getPayId((DateDistance.getCurrentTime()+DateDistance.getCurrentTimeHour()).toCharArray());
                // The length prefix and then ETX are added before the checksum, so the XOR covers
                // length, body and ETX but not STX.
                tempss = this.getLenghContent(tempss);
                tempss += this.instruETX;
                String parity = getXor(tempss);
                return this.instruSTX+tempss+parity;
            } else {
                String tempss1 = "0311" + this.getPayId(DateDistance.getCurrentTimeHour().toCharArray()) + this.dPosCount + this.merNumber + convertStringToUTF8("测试商户") + strAsc + this.getPayId((DateDistance.getCurrentTime()+DateDistance.getCurrentTimeHour()).toCharArray());
                tempss1 = this.getLenghContent(tempss1);
                tempss1 += this.instruETX;
                String parity = getXor(tempss1);
                return this.instruSTX+tempss1+parity;
            }

        }else if(myPosType == MyPosType.ME31){
            //在最前面补零，补齐到12位
            while (true) {
                // For "12.5", stringToAsc gives "1250", so eight "0" are added for "000000001250",
                // which is six bytes once converted.
                bufferSum.append("0");
                if (bufferSum.length() + buffer.length() == 12)
                    break;
            }
            bufferSum.append(buffer);
            // On ME31 a barcode is appended only for type "3"; for other types the barcode
            // argument is not used here.
            if (!TextUtils.isEmpty(BarCode) && type.equals("3")) {
                bufferSum.append(stringToAsc(BarCode, type));
                MEYinLianContent="21";
            }
            strAsc = bufferSum.toString();
            if(type.equals("1")){
                // Type "1" frame: STX, the fixed 0007 length, "01" plus the amount, ETX, then an
                // XOR over content code, amount and ETX.
                String tempss = MEPosContent + strAsc + this.instruETX;
                String parity = getXor(tempss);
                return this.instruSTX + ME_instruLen + tempss + parity;
            }else {
                String tempss1 =  MEYinLianContent + strAsc;
                // Length in bytes as two hex digits. "11" plus 12 amount digits is 14 hex chars,
                // so sslen is "07"; a barcode makes it longer.
                String sslen = Integer.toHexString(tempss1.length() / 2);
                if(sslen.length()==1)sslen = "0"+sslen;
                // Unlike the D210 frame, the length field stays outside the XOR here, which covers
                // only content and ETX.
                String parity = getXor(tempss1 + this.instruETX);
                LogUtil.error("发送到消息--","--"+instruSTX+tempss1 + parity);
                return this.instruSTX +"00"+sslen+ tempss1 + this.instruETX + parity;
            }

        }
        return null;
    }

    //数字转字符串
    private StringBuffer stringToAsc(String value, String type) {
        // Each digit d becomes "3d" for D210, which is its ASCII code in hex, or stays "d" for
        // ME31.
        StringBuffer strBuf = new StringBuffer();
        // With a decimal point, integer and fraction digits are joined without the point. A
        // one-digit fraction gets a trailing zero, so "12.5" becomes "1250" on ME31 or "31323530"
        // on D210.
        if(value.indexOf(".")!=-1){
            String[] money = value.split("\\.");
            for (int i = 0; i < money[0].length(); i++) {
                String substring = money[0].substring(i, i + 1);
                if(myPosType == MyPosType.D210) {
                    strBuf.append("3" + substring);
                }else if(myPosType == MyPosType.ME31){
                    strBuf.append(""+substring);
                }
            }
            for (int j = 0; j < money[1].length(); j++) {
                String substring1 = money[1].substring(j, j + 1);
                if(myPosType == MyPosType.D210) {
                    strBuf.append("3" + substring1);
                    if (money[1].length() == 1) {
                        strBuf.append("30");
                    }
                }else if(myPosType == MyPosType.ME31){
                    strBuf.append(""+substring1);
                    if (money[1].length() == 1) {
                        strBuf.append("0");
                    }
                }
            }
        }else{
            // Without a point, two zero cents are added for types other than "3": "100" gives
            // "10000" on ME31 or "3130303030" on D210. A type "3" barcode gets no padding on D210;
            // on ME31 an odd-length one gets a trailing "F" so it fills whole bytes.
            for (int i = 0; i < value.length(); i++) {
                String substring = value.substring(i, i + 1);
                if(myPosType == MyPosType.D210) {
                    strBuf.append("3" + substring);
                }else if(myPosType == MyPosType.ME31){
                    strBuf.append(""+substring);
                }
            }
            if(myPosType == MyPosType.D210 && !type.equals("3")) {
                strBuf.append("3030");
            }else if(myPosType == MyPosType.ME31 && !type.equals("3")){
                strBuf.append("00");
            }else if(myPosType == MyPosType.ME31 && type.equals("3")) {
                if(value.length()%2!=0)strBuf.append("F");
            }
        }
        return strBuf;
    }


    /*
    * 在内容前加上"00"和两位十六进制的字节长度
    * **/
    private String getLenghContent(String lenghValue) {
        // A 40-char body is 20 bytes, hex "14", giving "0014" plus the body. The count is padded
        // only to two digits, and toHexString gives lowercase, which hexStringToBytes accepts
        // after upper-casing.
        String ss = Integer.toHexString(lenghValue.length() / 2);
        if (ss.length() == 1) {
            ss = "0" + ss;
        }
        return "00" + ss + lenghValue;
    }

    /*
    * 支付订单号
    * **/
    private String getPayId(char[] payid) {
        // Turns each digit character into its ASCII hex, so "09" becomes "3039"; used for the time
        // fields in D210 frames.
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < payid.length; i++) {
            buffer.append("3");
            buffer.append(payid[i]);
        }
        return buffer.toString();
    }

    private void initBlue() {
        // 获取蓝牙适配器，开启蓝牙
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter nothing is connected and myPosType stays ME31.
        if (mBluetoothAdapter != null) {
            if (!mBluetoothAdapter.isEnabled()) {
                // enable() is asynchronous, so bonded devices are read once the adapter reports
                // that it is on, or right away if it is already on when enable() returns.
                registerStateReceiver();
                mBluetoothAdapter.enable();
                if (!mBluetoothAdapter.isEnabled()) {
                    return;
                }
                // Bluetooth is already on here, so the receiver is not needed and is removed
                // before the bonded devices are read.
                unregisterStateReceiver();
            }
            // 获取已经配配对的设备,遍历,获取设置这个配置好的设置
            Set<BluetoothDevice> mSet = mBluetoothAdapter.getBondedDevices();
            Iterator<BluetoothDevice> mIterator = mSet.iterator();
            while (mIterator.hasNext()) {
                BluetoothDevice mBluetoothDevice = mIterator.next();
                LogUtil.error("获得的蓝牙配对表",""+mBluetoothDevice.getName());
                // The first bonded device whose name matches wins. Devices without a name are skipped.
                if (mBluetoothDevice.getName() == null) continue;
                // Names are checked in this order: "D210" selects the D210 encoding; "BT_", "ME31"
                // or "APOS" select ME31. A device matching none of them is passed over, and if
                // none match, bluetoothDevice stays null.
                if (mBluetoothDevice.getName().indexOf("D210") != -1) {
                    myPosType = MyPosType.D210;
                    bluetoothDevice = mBluetoothDevice;
                    connService.connect(bluetoothDevice);
                    isConned=true;
                    break;
                } else if (mBluetoothDevice.getName().indexOf("BT_") != -1||mBluetoothDevice.getName().indexOf("ME31") != -1) {
                    myPosType = MyPosType.ME31;
                    bluetoothDevice = mBluetoothDevice;
                    connService.connect(bluetoothDevice);
                    isConned = true;
                    break;
                } else if (mBluetoothDevice.getName().indexOf("APOS") != -1) {
                    myPosType = MyPosType.ME31;
                    bluetoothDevice = mBluetoothDevice;
                    connService.connect(bluetoothDevice);
                    isConned = true;
                    break;
                }
            }
        }
    }

    private void registerStateReceiver() {
        // Guards against registering twice, and against a null context, which registerReceiver is
        // called on.
        if (stateReceiver != null || context == null) return;
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_ON) {
                    // Removed on the first STATE_ON, so later Bluetooth toggles do not re-run the
                    // device search; isConned keeps a second connect from starting.
                    unregisterStateReceiver();
                    if (!isConned) initBlue();
                }
            }
        };
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    private void unregisterStateReceiver() {
        // Does nothing when no receiver is held, so initBlue and onDestroy can both call it.
        // Clearing the field lets registerStateReceiver register again.
        if (stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    /*
    * 异或
    * */
    private String getXor(String test) {
        LogUtil.error("要校验的数据","--"+test);
        // XORs every byte of a hex string, two chars per byte, and returns two lowercase hex
        // digits: "020304" gives 02^03=01, then 01^04, so "05". With one byte or less the loop
        // never runs and the result is null.
        int tempInt = 0;
        int itotallen = test.length();
        String strTempOne = null;
        String strTempTwo = null;
        String strResultXOr = null;
        // 取校验码
        for (int j = 0; (j + 2) < itotallen; j += 2) {
            strTempOne = test.substring(j, j + 2);
            strTempTwo = test.substring(j + 2, j + 4);
            if (tempInt == 0) {
                strTempOne = setXor(strTempOne, strTempTwo);
            } else {
                strTempOne = setXor(strResultXOr, strTempTwo);
            }
            strResultXOr = strTempOne;
            tempInt++;
        }
        return strResultXOr;

    }

    /**
     * XORs two hex strings digit by digit; when lengths differ, the extra leading digits of the
     * longer one are copied through unchanged. "0A" and "03" give "09".
     */
    private static String setXor(String strOne, String strTwo) {
        StringBuffer sb = new StringBuffer();
        int ist1len = strOne.length();
        int ist2len = strTwo.length();
        int isublen = 0;
        if (ist2len > ist1len) {
            isublen = ist2len - ist1len;
            for (int k = 0; k < (ist2len - ist1len); k++) {
                sb.append(strTwo.charAt(k));
                strOne = "0" + strOne;
            }

        } else if (ist1len > ist2len) {
            isublen = ist1len - ist2len;
            for (int k = 0; k < (ist1len - ist2len); k++) {
                sb.append(strOne.charAt(k));
                strTwo = "0" + strTwo;
            }
        }
        int ilen = strOne.length();
        for (int i = isublen; i < ilen; i++) {
            int temp = Integer.parseInt("" + strOne.charAt(i), 16)
                    ^ Integer.parseInt("" + strTwo.charAt(i), 16);
            temp = (temp & 0x0f);
            sb.append(Integer.toHexString(temp));
        }
        return sb.toString();

    }


    /**
     * 将输入字符串转换成byte[]
     *
     * @param hexString
     * @return byte[]
     */
    public byte[] hexStringToBytes(String hexString) {
        // Null or empty input returns null rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Two hex chars per byte, high nibble first: "0A1F" gives {0x0A, 0x1F}. A trailing odd
        // char is dropped.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * char求取byte
     *
     * @param c
     * @return byte
     */
    private byte charToByte(char c) {
        // The position in the digit table is the nibble value; input is upper-cased first, so only
        // these 16 chars are expected.
        return (byte) ("0123456789ABCDEF".indexOf(c));
    }

    @Override
    public void sendMessage(String type , String barcode) {
        try {
            // Types "1" and "2" never pass a barcode. Any other type passes it on, but only a D210
            // frame or an ME31 type "3" frame includes it.
            if(type.equals("1")){
                String strHEX = getStringAscll(Money,type,null);
                LogUtil.error("发送到消息", "--" + strHEX);
                connService.write(hexStringToBytes(strHEX));
            }else if(type.equals("2")){
                String strHEX = getStringAscll(Money,type,null);
                LogUtil.error("发送到消息","--"+strHEX);
                connService.write(hexStringToBytes(strHEX));
            }else{
                String strHEX = getStringAscll(Money,type,barcode);
                LogUtil.error("发送到消息","--"+strHEX);
                connService.write(hexStringToBytes(strHEX));
            }

        } catch (Exception e) {
            // Any failure while building or writing the frame is logged and dropped; the caller is
            // not told.
            LogUtil.error("sendMessage", "发送报文失败");
            e.printStackTrace();
        }

    }



    @Override
    public void onResume() {
    }


    @Override
    public void onDestroy() {
        // Removing the receiver keeps a later STATE_ON from calling initBlue and connecting after
        // the service is stopped.
        this.cancelHttpRequestHandle(sendPayResultHandle);
        unregisterStateReceiver();
        connService.stop();
    }

    private void sendPayResult(String orderId,String result){
        // Any earlier request still running is cancelled first, so this instance has at most one
        // pay-result request in flight.
        this.cancelHttpRequestHandle(sendPayResultHandle);
        RequestParams params=new RequestParams();
        params.put("orderId", orderId);
        // Only orderId is sent, as a GET parameter. The response is only logged, and failures and
        // errors are ignored.
        sendPayResultHandle=AppHttpRequests.getInstance().sendRequestGet("/clouderp-pay-rest/api/pay/sendPayResult", params, new AppHttpCallBack() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) throws InterruptedException {
                LogUtil.info("sendPayResult",response.toString());
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {}
            @Override
            public void onError(String errorCode, String msg) {}
        });
    }

    /**
     * Reads hex pairs into bytes and decodes them as GBK. Null or empty input returns null; if GBK
     * is unavailable, the upper-cased hex comes back as it was.
     */
    public static String convertUTF8ToString(String s)
    {
        if ((s == null) || (s.equals(""))) {
            return null;
        }
        try {
            s = s.toUpperCase();
            int total = s.length() / 2;
            byte[] buffer = new byte[total];
            int pos = 0;
            for (int i = 0;; i++)
            {
                if (i >= total)
                {
                    s = new String(buffer, 0, pos, "GBK");
                    break;
                }
                int start = i * 2;
                int value = Integer.parseInt(s.substring(start, start + 2), 16);
                buffer[(pos++)] = (byte) value;
            }
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }


    /**
     * Writes characters above 255 as their GBK bytes in upper-case hex, copies the others as they
     * are, and appends "1C1C"; the D210 frame uses this for the store-name field. Null or empty
     * input returns null.
     */
    public static String convertStringToUTF8(String s) {
        if ((s == null) || (s.equals(""))) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        try {
            for (int i = 0;; i++) {
                if (i >= s.length()) {
                    break;
                }
                char c = s.charAt(i);
                if ((c < 0) || (c > 255)) {
                    byte[] bytes = Character.toString(c).getBytes("GBK");
                    for (int j = 0; j < bytes.length; j++) {
                        int k = bytes[j];
                        // Java bytes are signed, so adding 256 gives 0 to 255 before formatting as
                        // hex.
                        if (k < 0) {
                            k += 256;
                        }
                        sb.append(Integer.toHexString(k).toUpperCase());
                    }
                } else {
                    sb.append(c);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString()+"1C1C";
    }
    protected void cancelHttpRequestHandle(RequestHandle requestHandle) {
        // Null or finished handles are left alone; cancel(true) allows a running request to be
        // interrupted.
        if ((requestHandle != null) && (!requestHandle.isFinished()))
            requestHandle.cancel(true);
    }

    @Override
    public void onSendPayReslut(String orderId,String result) {
        sendPayResult(orderId,result);
    }
}
