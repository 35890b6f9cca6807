/*
 * Callback with a single method, onDismiss, that receives an SVProgressHUD.
 */
package com.management.module.ui.svprogress;

public interface OnDismissListener {

	//回调函数
	void onDismiss(SVProgressHUD svProgressHUD);
}
