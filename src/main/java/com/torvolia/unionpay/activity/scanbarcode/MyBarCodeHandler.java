/*
 * Processes scanner connection messages on the thread whose Looper it was created on. Messages
 * with what 1 log connection-state values 3 and 2 under the labels shown. Messages with what 2
 * carry a byte buffer whose first arg1 bytes are valid, and each one is logged in GBK and UTF-8.
 * Unless setStop(true) was called, that buffer is then decoded and passed to the view as a barcode
 * string.
 */
package com.torvolia.unionpay.activity.scanbarcode;

import android.os.Handler;
import android.os.Message;

import com.torvolia.unionpay.util.LogUtil;

import java.io.UnsupportedEncodingException;

public class MyBarCodeHandler extends Handler {
	private ScanBarCodeByScannerView mView;
	private boolean isStop = false; //true表示已停止获取二维码

	public MyBarCodeHandler(ScanBarCodeByScannerView mView) {
		this.mView = mView;
	}

	public void setStop(boolean stop) {
		isStop = stop;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				// 连接状态变化
				switch (msg.arg1) {
					case 3:
						LogUtil.error("STATE_CONNECTED", "连接成功");
						break;
					case 2:
						LogUtil.error("STATE_CONNECTING", "正在连接");
						break;
				}
				break;
			case 2:
				byte[] readBuf = (byte[]) msg.obj;
				try {
					LogUtil.info("MESSAGE_READ", readBuf + "---" + new String(readBuf, 0, msg.arg1, "GBK") + "---" + new String(readBuf, 0, msg.arg1, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				//已停止时不再处理条码
				if (!isStop) {
					// Decodes with the platform default charset, not either charset used in the
					// log line above.
					String readMessage = new String(readBuf, 0, msg.arg1);
					//处理条码数据
					mView.sendBarCodeToHandler(readMessage);
				}
				break;
		}
	}
}
