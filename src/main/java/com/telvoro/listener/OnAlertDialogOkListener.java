/*
 * Callbacks a dialog invokes on its OK click and on dismissal.
 */
package com.telvoro.listener;

public interface OnAlertDialogOkListener {

	public void handleOkClick();
	
	public void handleDismissClick();
}
