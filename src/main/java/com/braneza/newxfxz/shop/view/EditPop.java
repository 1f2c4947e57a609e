/*
 * A popup with a dark background that shows a title and a borderless text field. Confirming passes
 * the typed text to the callback and closes the popup; cancelling only closes it.
 */
package com.braneza.newxfxz.shop.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.draberex.view.pop.BasePop;
import com.braneza.xfxz.R;

public class EditPop extends BasePop {

    private EditText edit;
    private TextView title;
    private TextView cancel;
    private TextView sure;
    CallBack mCallBack;

    public EditPop(Activity baseActivity, final CallBack callBack, final String titleStr) {
        super(baseActivity, R.layout.pop_edit, true);
        mCallBack = callBack;
        cancel = (TextView) getContentView().findViewById(R.id.cancel);
        sure = (TextView) getContentView().findViewById(com.galmenex.R.id.sure);
        title = (TextView) getContentView().findViewById(com.lihang.R.id.title);
        edit = (EditText) getContentView().findViewById(com.galmenex.R.id.edit);
        title.setText(titleStr);
        // A null background removes the EditText's default underline drawable.
        edit.setBackground(null);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so the callback gets exactly what is in the
                // field then, possibly an empty string. The callback is not null-checked.
                mCallBack.onClick(edit.getText().toString());
                dismissPop();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
    }

    public interface CallBack{
        void onClick(String content);
    }
}
