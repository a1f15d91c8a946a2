package com.caldanor.huhehaote.base.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.caldanor.huhehaote.R;

/**
 * 更新提示框：创建即显示；从 Service 中创建时（isSystem）作为系统窗口显示
 */
public class CommonDialog {
    private final Dialog dialog;

    public CommonDialog(Context context, boolean isSystem) {
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_common);
        dialog.setCancelable(false);
        if (isSystem) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.show();
    }

    public void setTitle(String title) {
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
    }

    public void setMessage(String message) {
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
    }

    public void setSubmitButton(String text, View.OnClickListener listener) {
        setButton(R.id.dialog_submit, text, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        setButton(R.id.dialog_cancel, text, listener);
    }

    private void setButton(int id, String text, View.OnClickListener listener) {
        Button button = (Button) dialog.findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
