/*
 * Builds its view from dialog_delete_file in onCreate, using the CustomDialog style. The click
 * handlers are therefore attached only when the dialog is first shown.
 */
package com.bokecc.vod.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bokecc.vod.inter.DeleteFile;

import net.lanterio.edu.R;

/**
 * 文件说明：删除下载文件的确认框。“确定”调用 DeleteFile.deleteFile 后关闭，“取消”只关闭。
 */
public class DeleteFileDialog extends Dialog {
    private DeleteFile deleteFile;

    public DeleteFileDialog(Context context, DeleteFile deleteFile) {
        super(context, R.style.CustomDialog);
        // May be null; the confirm handler then only closes the dialog.
        this.deleteFile = deleteFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete_file);
        TextView cancel = findViewById(R.id.tv_delete_file_cancel);
        TextView confirm = findViewById(R.id.tv_delete_file_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteFile != null) {
                    deleteFile.deleteFile();
                }
                // The dialog closes after the callback returns, so the callback runs while the
                // dialog is still showing.
                dismiss();
            }
        });
    }
}
