/*
 * Immutable holder passed to GMessageInterface.showDialog. The platform reads the title, message
 * and callbacks, while NoPlatform calls cancel() directly.
 */
package com.norsatia.core.message;

/**
 * 交给平台显示的对话框：标题、内容，确定与取消的回调（为 null 时没有该按钮）。
 */
public class GDialog {
	private final String title;
	private final String message;
	private final Runnable sure;
	private final Runnable cancel;

	public GDialog(String title, String message, Runnable sure, Runnable cancel) {
		this.title = title;
		this.message = message;
		this.sure = sure;
		this.cancel = cancel;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public Runnable getSure() {
		return sure;
	}

	public Runnable getCancel() {
		return cancel;
	}

	/** 没有平台界面时按取消处理。 */
	void cancel() {
		// Without a cancel callback nothing runs and the dialog is simply dropped.
		if (cancel != null) {
			cancel.run();
		}
	}
}
