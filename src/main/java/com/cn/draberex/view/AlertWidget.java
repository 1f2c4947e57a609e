/*
 * Wraps an Android AlertDialog: callers configure a shared Builder through setters, then a show
 * method creates the dialog once and caches it in dlg. Because the dialog is never rebuilt,
 * Builder setters called after the first show no longer affect what is displayed. setCancelable is
 * the one setter that also updates an existing dialog. show(int) swaps the content for a custom
 * layout on a transparent window, and showCustomEdit and showBar build on it through the stored
 * window.
 */
package com.cn.draberex.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.draberex.R;

/**
 * 自定义AlertWidget
 * 
 */
public class AlertWidget {
	protected Context context = null;
	protected AlertDialog.Builder dialog;
	/**
	 * Created lazily by the first show call and kept afterwards, so close followed by show reuses
	 * the same dialog.
	 */
	protected AlertDialog dlg;
	/**
	 * Null until a show method runs; showCustomEdit looks up its widgets through it after
	 * show(int) sets it.
	 */
	protected Window window;

	public AlertWidget(Context con) {
		context = con;
		dialog = new AlertDialog.Builder(context);
	}

	public AlertWidget(Context con, boolean isTransparentStyle) {
		context = con;
		if (isTransparentStyle) {
			dialog = new AlertDialog.Builder(context,
					R.style.dialogTranslucent);
		} else {
			dialog = new AlertDialog.Builder(context);
		}
	}

	public void setIcoResourceId(int id) {
		// A zero id is skipped, since Android treats resource id 0 as no resource.
		if (id != 0)
			dialog.setIcon(id);
	}

	public void setTitle(String title) {
		dialog.setTitle(title);
	}

	public void setContent(String content) {
		dialog.setMessage(content);
	}

	public void setOKListener(String OK_TXT, DialogInterface.OnClickListener OK) {
		dialog.setNeutralButton(OK_TXT, OK);
	}

	public void setCancelListener(String cancel_txt,
			DialogInterface.OnClickListener cancelListener) {
		dialog.setNegativeButton(cancel_txt, cancelListener);
	}

	public void setOKListenerWithCancelDefault(String OK_TXT,
			DialogInterface.OnClickListener OK) {
		dialog.setNeutralButton(OK_TXT, OK);
		// The neutral slot holds the confirm button; the negative button, labelled from
		// txt_cancel, only dismisses the dialog.
		dialog.setNegativeButton(context.getString(R.string.txt_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	public void setOKListenerWithCancelDefault(
			DialogInterface.OnClickListener OK) {
		dialog.setNeutralButton(context.getString(R.string.txt_sure), OK);
		dialog.setNegativeButton(context.getString(R.string.txt_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	public void show() {
		if (dlg == null) {
			dlg = dialog.create();
		}
		dlg.show();
		// The window is fetched after show; clearing FLAG_ALT_FOCUSABLE_IM lets text fields in the
		// dialog get the soft keyboard, and STATE_VISIBLE opens it.
		window = dlg.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}

	public void setCancelable(boolean isCancel) {
		if (dialog != null)
			dialog.setCancelable(isCancel);
		// Applied to both so the setting holds whether called before or after the dialog exists.
		if (dlg != null)
			dlg.setCancelable(isCancel);
	}

	public void setCanceledOnTouchOutside(boolean isCancel) {
		// Has no effect before the first show, because dlg is still null then.
		if (dlg != null) {
			dlg.setCanceledOnTouchOutside(isCancel);
		}
	}

	public void setMenu(String[] items,
			DialogInterface.OnClickListener itemsListener) {
		dialog.setItems(items, itemsListener);
	}

	public void setView(View v) {
		dialog.setView(v);
	}

	public void show(int layout) {
		if (dlg == null) {
			dlg = dialog.create();
		}
		dlg.setCanceledOnTouchOutside(false);
		dlg.show();
		window = dlg.getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Replaces the content the Builder set, so an earlier title, message or buttons are not
		// displayed.
		window.setContentView(layout);
	}

	public Window getWindow() {
		return window;
	}

	public void close() {
		if (dlg != null && dlg.isShowing()) {
			dlg.dismiss();
		}

	}

	public AlertDialog getDlg() {
		return dlg;
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		if (dlg != null)
			dlg.setOnCancelListener(listener);
	}

	public void showCustomEdit(String title, String content, String hint,
			String editContent, View.OnClickListener clickListener) {
		// The alert_edit layout must provide btnCancel, btnOk, edtTxtContent, txtTitle and
		// txtContent, or the lookups below return null.
		show(R.layout.alert_edit);

		window.findViewById(R.id.btnCancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						close();
					}
				});
		// The confirm listener is attached as given, so closing the dialog is left to it.
		window.findViewById(R.id.btnOk).setOnClickListener(clickListener);

		EditText edtTxtContent = (EditText) window
				.findViewById(R.id.edtTxtContent);
		if (hint != null)
			edtTxtContent.setHint(hint);
		if (editContent != null) {
			edtTxtContent.setText(editContent);
			// Puts the cursor after the prefilled text, e.g. position 5 for "hello".
			edtTxtContent.setSelection(editContent.length());
		}

		TextView txtTitle = (TextView) window
				.findViewById(R.id.txtTitle);
		if (title != null) {
			txtTitle.setText(title);
			txtTitle.setVisibility(View.VISIBLE);
		} else
			txtTitle.setVisibility(View.GONE);

		TextView txtContent = (TextView) window.findViewById(
				R.id.txtContent);
		if (content != null) {
			txtContent.setText(content);
			txtContent.setVisibility(View.VISIBLE);
		} else
			txtContent.setVisibility(View.GONE);
	}

	public boolean isDialogShow() {
		return dlg == null ? false : dlg.isShowing();
	}

	/**显示一个默认的进度条**/
	public void showBar() {
		// Dismisses any showing dialog, then re-shows the same cached dialog with the loading
		// layout.
		close();
		show(R.layout.item_loading);
	}
}
