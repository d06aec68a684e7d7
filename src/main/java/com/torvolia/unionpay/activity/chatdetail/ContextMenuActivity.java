/*
 * Long-press menu for a chat message. It reads the "message" extra, hides copy for anything but
 * text, and hides forward for chat rooms and for types other than text or image. It then returns
 * the tapped action as the result code and finishes.
 */
package com.torvolia.unionpay.activity.chatdetail;

import android.os.Bundle;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.torvolia.unionpay.R;
import com.torvolia.unionpay.base.BaseActivity;

/**
 * 聊天消息长按菜单：所选操作作为结果码返回（1 复制、2 删除、3 转发），由 ChatFragment 处理
 */
public class ContextMenuActivity extends BaseActivity implements View.OnClickListener {
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_FORWARD = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_context_menu);
        EMMessage message = getIntent().getParcelableExtra("message");
        // A missing message gives a null type, which hides both copy and forward and leaves only
        // delete.
        EMMessage.Type type = message == null ? null : message.getType();
        View copy = findViewById(R.id.context_menu_copy);
        View forward = findViewById(R.id.context_menu_forward);
        copy.setOnClickListener(this);
        forward.setOnClickListener(this);
        findViewById(R.id.context_menu_delete).setOnClickListener(this);
        // 只有文字能复制；转发页只转文字和图片，聊天室消息不转发
        if (type != EMMessage.Type.TXT) {
            copy.setVisibility(View.GONE);
        }
        if (getIntent().getBooleanExtra("ischatroom", false)
                || (type != EMMessage.Type.TXT && type != EMMessage.Type.IMAGE)) {
            forward.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.context_menu_copy:
                setResult(RESULT_CODE_COPY);
                break;
            case R.id.context_menu_delete:
                setResult(RESULT_CODE_DELETE);
                break;
            case R.id.context_menu_forward:
                setResult(RESULT_CODE_FORWARD);
                break;
        }
        // Finishes after every tap, so the caller receives one action per opening of the menu.
        finish();
    }
}
