/*
 * Displays a local PDF file with the barteksc PDFView library. initData takes the path from the
 * "filePath" Intent extra and, when it is non-empty, configures the viewer. The settings are
 * vertical swiping, double-tap zoom and anti-aliasing, with no annotation rendering, no password
 * and no scroll handle. The document then loads starting at page 0. Load errors are only logged,
 * and the blank title's left button closes the screen.
 */
package com.ixtefen.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.briletro.cqlp2p.R;
import com.ixtefen.util.LogUtil;
import com.ixtefen.view.customviews.WalletTitleView;

import java.io.File;

public class PdfViewActivity extends BaseActivity
{
    private WalletTitleView mTitle;
    private PDFView mPdfView;
    private String pdfUrl;
    private Context mCtx;

    @Override
    public int setLayoutById()
    {
        mCtx = this;
        return R.layout.activity_pdfview;
    }

    @Override
    public View setLayoutByView()
    {
        return null;
    }

    @Override
    public void initViews()
    {
        mTitle = (WalletTitleView) findViewById(R.id.title);
        mPdfView = (PDFView) findViewById(R.id.pdfView);
        mTitle.setTitle("");
        mTitle.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }


    @Override
    public void initData()
    {
        pdfUrl = getIntent().getStringExtra("filePath");
        // 加载文件
        if (!TextUtils.isEmpty(pdfUrl)) {
            mPdfView.fromFile(new File(pdfUrl))
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onLoad(new OnLoadCompleteListener()
                    {
                        @Override
                        public void loadComplete(int nbPages)
                        {
                            //文件加载完成
                        }
                    })
                    //错误监听事件
                    .onError(new OnErrorListener()
                    {
                        // Load failures are only written to the log with the throwable's text;
                        // nothing is shown to the user.
                        @Override
                        public void onError(Throwable t)
                        {
                            LogUtil.log("pdf 加载错误", t.toString());
                        }
                    })
                    .enableAnnotationRendering(false)
                    .password((String)null)
                    .scrollHandle((ScrollHandle)null)
                    .enableAntialiasing(true)
                    .load();
        }
    }

    @Override
    public void initPresenter()
    {

    }


}
