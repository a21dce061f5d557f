/*
 * Displays a document screen whose only control is a close icon. The icon's clicks go to
 * DocumentCloseListener rather than handleClick, which is empty. The static start method lets any
 * Context open this screen without building the intent itself.
 */
package com.galrono.firstp2p.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galrono.firstp2p.BaseActivity;
import com.briletro.cqlp2p.R;

/**
 * 
 * 文档页面
 * 
 * 
 */
public class DocumentActivity extends BaseActivity {

	private ImageView closeImage;

	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, DocumentActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.document_activity);
	}

	@Override
	protected void initData() {
		closeImage = (ImageView) findViewById(R.id.iv_close);
	}

	@Override
	protected void initListeners() {
		closeImage.setOnClickListener(new DocumentCloseListener(this));
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void handleClick(View v) {
	}

}
