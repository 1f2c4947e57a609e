/*
 * Shows a short warning toast whose view is inflated from the toast_warning layout, with the given
 * text set on its txtWarning view. It works through currentToast and context inherited from
 * CNToast, and cancels any toast still showing first, so a new warning replaces the old one
 * instead of queuing behind it.
 */
package com.braneza.newxfxz.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.draberex.util.CNToast;
import com.braneza.xfxz.R;

public class XZToast extends CNToast {

    /**
     * 显示警告信息
     */
    public static void warning(@NonNull String text){
        if (currentToast != null){
            currentToast.cancel();
        }
        currentToast = new Toast(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastView = inflater.inflate(R.layout.toast_warning, null);
        TextView txtWarning = (TextView) toastView.findViewById(R.id.txtWarning);
        txtWarning.setText(text);
        currentToast.setView(toastView);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }
}
