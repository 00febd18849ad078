/*
 * Builds a full-screen, non-cancelable dialog entirely in code. A frame takes an asset image as
 * its background, with a stretched drawable on top and a fixed-size button at the bottom center.
 * Each create() call builds a new view tree and stores its button in positiveButton, then wires
 * that button to dismiss the dialog and notify the PositiveListener. The listener must be set
 * before create(), because the click handler is attached only if a listener exists at that moment.
 */
package com.selrelio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.sg.wzwljs.R;

import java.io.InputStream;

public class ErrorDialog {
    private Context context;
    /**
     * Assigned by viewLayout during create, and null before the first create call.
     */
    private Button positiveButton;
    
	public interface PositiveListener {
		public void positive();
	}

	private PositiveListener positiveButtonClickListener;

	
	public ErrorDialog(Context context) {
		this.context = context;
	}

	private ImageView bgView() {
		// Fills the parent and stretches the image with FIT_XY, ignoring its aspect ratio.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,Gravity.CENTER);
		ImageView view = new ImageView(context);
		view.setLayoutParams(params);
		view.setImageResource(R.drawable.chucuo001);
		view.setScaleType(ScaleType.FIT_XY);
		return view;
	}
	
	private Button buttonView() {
		// The button has a fixed size of 240 by 100, in raw pixels because LayoutParams takes
		// pixel values, and is pinned to the bottom center.
		LayoutParams params = new LayoutParams(240,100,Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		Button button = new Button(context);
		button.setLayoutParams(params);
		button.setBackgroundResource( R.drawable.tongji012 );
		return button;
	}

	private static Bitmap fromAssetsBitmap(Context context, String path) {
		Bitmap bitmap = null;
		// try-with-resources closes the asset stream. Any failure is printed and yields null,
		// which viewLayout still wraps into a BitmapDrawable.
		try (InputStream stream = context.getAssets().open(path)) {
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	
	private View viewLayout() {
		LayoutParams viewparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		FrameLayout viewLayout = new FrameLayout(context);
		viewLayout.setLayoutParams(viewparams);
		Bitmap mBitmap = fromAssetsBitmap(context, "imageOther/bg.jpg");
		viewLayout.setBackgroundDrawable(new BitmapDrawable(context.getResources(),mBitmap));
		viewLayout.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
		viewLayout.addView(bgView());
		positiveButton = buttonView();
		viewLayout.addView(positiveButton);
		return viewLayout;
	}

	public Dialog create() {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false); // 这里可以设置是否可以按返回键取消，true为可以，false为不可以
		Window dialogWindow = dialog.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		// MATCH_PARENT width and height, together with the zero decor padding, make the dialog
		// window fill the screen.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
		lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置高度
		dialogWindow.setAttributes(lp);
        View layout = viewLayout();
		dialog.addContentView(layout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		if (positiveButtonClickListener != null) {
			positiveButton
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Dismisses before calling the listener, so the listener runs after
							// the dialog has been dismissed.
							dialog.dismiss();
							positiveButtonClickListener.positive();
						}
					});
		}
		dialog.setContentView(layout);
		return dialog;
	}

	public PositiveListener getPositiveButtonClickListener() {
		return positiveButtonClickListener;
	}

	public void setPositiveButtonClickListener(PositiveListener positiveButtonClickListener) {
		this.positiveButtonClickListener = positiveButtonClickListener;
	}
}
