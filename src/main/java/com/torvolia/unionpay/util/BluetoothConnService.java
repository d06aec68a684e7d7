/*
 * Keeps at most one RFCOMM connection to a paired device. connect() opens a socket, and a
 * background thread connects it and then reads in a loop. Every state change, read and write is
 * posted to the current Handler. mSocket marks which socket is current, and a thread whose socket
 * is no longer mSocket stays silent, so a replaced or stopped connection never reports into a
 * newer one. All shared fields are guarded by the instance lock.
 */
package com.torvolia.unionpay.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 与已配对的蓝牙扫描枪/MPOS 建立 SPP 连接并收发数据。
 * 发给 Handler 的消息：what 1 为状态变化（arg1 为 STATE_*），what 2 为读到的数据（arg1 为字节数，obj 为 byte[]），
 * what 3 为已写出的数据（obj 为 byte[]）。
 */
@SuppressLint("MissingPermission")
public class BluetoothConnService {

    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;

    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /**
     * Standard Serial Port Profile service UUID. The device must advertise it for
     * createRfcommSocketToServiceRecord to connect.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private Handler mHandler;
    private int mState = STATE_NONE;
    private BluetoothSocket mSocket;
    private OutputStream mOut;

    public BluetoothConnService(Context context, Handler handler) {
        mHandler = handler;
    }

    /**
     * Messages already posted stay with the old handler, later ones go to the new one, and null
     * silences them.
     */
    public synchronized void setmHandlr(Handler handler) {
        mHandler = handler;
    }

    public synchronized int getState() {
        return mState;
    }

    private synchronized void setState(int state) {
        mState = state;
        if (mHandler != null) {
            mHandler.obtainMessage(MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
        }
    }

    /**
     * 断开旧连接，在后台线程连接设备，连上后持续读取
     */
    public synchronized void connect(BluetoothDevice device) {
        // Closing the old socket makes its reader thread's read fail. Because mSocket is replaced
        // here, that thread's finally block does not report STATE_NONE.
        stop();
        final BluetoothSocket socket;
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        } catch (IOException e) {
            LogUtil.error("BluetoothConnService", "" + e.getMessage());
            setState(STATE_NONE);
            return;
        }
        // 先记下，stop() 关掉它即可中断连接
        mSocket = socket;
        setState(STATE_CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket.connect();
                    InputStream in = socket.getInputStream();
                    synchronized (BluetoothConnService.this) {
                        // stop() or a newer connect() ran while socket.connect() was blocking, so
                        // this connection is stale; finally still closes it.
                        if (mSocket != socket) {
                            return;
                        }
                        mOut = socket.getOutputStream();
                        setState(STATE_CONNECTED);
                    }
                    while (true) {
                        // A fresh buffer is needed on each pass, because the previous one was
                        // handed to the Handler and is read later on its thread.
                        byte[] buffer = new byte[1024];
                        int bytes = in.read(buffer);
                        // -1 means the remote side closed the stream; leave the loop and let
                        // finally clean up.
                        if (bytes < 0) {
                            break;
                        }
                        synchronized (BluetoothConnService.this) {
                            if (mHandler != null) {
                                mHandler.obtainMessage(MESSAGE_READ, bytes, -1, buffer).sendToTarget();
                            }
                        }
                    }
                } catch (IOException e) {
                    LogUtil.error("BluetoothConnService", "" + e.getMessage());
                } finally {
                    close(socket);
                    synchronized (BluetoothConnService.this) {
                        // 仍是当前连接时才报告断开
                        if (mSocket == socket) {
                            mSocket = null;
                            mOut = null;
                            setState(STATE_NONE);
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * 发送数据，未连接时忽略
     */
    public synchronized void write(byte[] data) {
        // mOut is null until the reader thread reaches STATE_CONNECTED and again after a
        // disconnect, so writes outside that window are dropped.
        if (mOut == null) {
            return;
        }
        try {
            // The write runs under the instance lock, so a blocking write also holds up getState,
            // stop and connect.
            mOut.write(data);
            if (mHandler != null) {
                mHandler.obtainMessage(MESSAGE_WRITE, -1, -1, data).sendToTarget();
            }
        } catch (IOException e) {
            LogUtil.error("BluetoothConnService", "" + e.getMessage());
        }
    }

    /**
     * 断开连接
     */
    public synchronized void stop() {
        close(mSocket);
        mSocket = null;
        mOut = null;
        // Sets mState directly, so no STATE_NONE message is posted for an explicit stop.
        mState = STATE_NONE;
    }

    private static void close(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
