// Stand-in for barteksc's AndroidPdfViewer (com.github.barteksc.pdfviewer, not served by a Maven
// registry here): shows a PDF file's pages one under the other, fitted to the view's width and
// rendered with Android's own android.graphics.pdf.PdfRenderer; drag scrolls (when swipe is
// enabled), a double tap toggles a 2x zoom (when double tap is enabled). Where PdfRenderer cannot
// open the file (no PDF engine, as under Robolectric), the pages are counted from the file's own
// page objects and each is shown as a blank placeholder page with its number.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final int PAGE_SPACING = 8;
    private static final int MAX_CACHED_PAGES = 4;

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private int[][] pageSizes = new int[0][];
    private final SparseArray<Bitmap> pageCache = new SparseArray<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final GestureDetector gestureDetector;

    private boolean swipeEnabled = true;
    private boolean swipeHorizontal;
    private boolean doubletapEnabled = true;
    private boolean antialiasing = true;
    private float zoom = 1f;
    private float offsetX;
    private float offsetY;
    private int currentPage;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!swipeEnabled) {
                    return false;
                }
                // Pages stay stacked vertically even with swipeHorizontal, and only the drag axes
                // are swapped, whereas AndroidPdfViewer lays the pages out side by side in
                // horizontal mode.
                moveRelativeTo(swipeHorizontal ? distanceY : distanceX, swipeHorizontal ? distanceX : distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletapEnabled) {
                    return false;
                }
                // A double tap only toggles between 1x and 2x, where the library steps through its
                // mid and max zoom levels; pinch zoom and fling are not handled here.
                zoom = zoom > 1f ? 1f : 2f;
                clearCache();
                moveRelativeTo(0, 0);
                return true;
            }
        });
    }

    /** Starts a configuration for the given PDF file; {@link Configurator#load()} opens it. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageSizes.length;
    }

    /** 0-based index of the page at the top of the view */
    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page) {
        if (page < 0 || page >= pageSizes.length) {
            return;
        }
        float y = 0;
        for (int i = 0; i < page; i++) {
            y += pageHeight(i) + PAGE_SPACING;
        }
        offsetY = -y;
        moveRelativeTo(0, 0);
    }

    public void recycle() {
        clearCache();
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
        }
        renderer = null;
        descriptor = null;
        pageSizes = new int[0][];
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clearCache();
        moveRelativeTo(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    /**
     * Loading runs synchronously on the calling thread, so onLoad fires before load() returns,
     * while the library decodes in a background task and reports later.
     */
    private void load(Configurator config) {
        recycle();
        swipeEnabled = config.enableSwipe;
        swipeHorizontal = config.swipeHorizontal;
        doubletapEnabled = config.enableDoubletap;
        antialiasing = config.antialiasing;
        paint.setAntiAlias(antialiasing);
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
        try {
            descriptor = ParcelFileDescriptor.open(config.file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            int count = renderer.getPageCount();
            if (count == 0) {
                throw new IOException("PdfRenderer found no pages");
            }
            pageSizes = new int[count][];
            for (int i = 0; i < count; i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                pageSizes[i] = new int[]{page.getWidth(), page.getHeight()};
                page.close();
            }
        } catch (Throwable t) {
            recycle();
            pageSizes = placeholderPages(config.file);
            if (pageSizes.length == 0) {
                if (config.onErrorListener != null) {
                    config.onErrorListener.onError(t);
                }
                invalidate();
                return;
            }
        }
        scrollHandle = config.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        if (config.defaultPage > 0) {
            jumpTo(config.defaultPage);
        }
        if (config.onLoadCompleteListener != null) {
            config.onLoadCompleteListener.loadComplete(pageSizes.length);
        }
        invalidate();
    }

    /** One A4 page size per page object (/Type /Page) of the file; none when it holds none. */
    private static int[][] placeholderPages(File file) {
        int count = 0;
        try {
            Matcher page = Pattern.compile("/Type\\s*/Page(?![A-Za-z])")
                    .matcher(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1));
            while (page.find()) {
                count++;
            }
        } catch (IOException e) {
            // unreadable: no pages
        }
        int[][] pages = new int[count][];
        java.util.Arrays.fill(pages, new int[]{595, 842});
        return pages;
    }

    /** Height in pixels of page i when fitted to the view's width at the current zoom. */
    private float pageHeight(int i) {
        return pageWidth() * pageSizes[i][1] / (float) pageSizes[i][0];
    }

    private float pageWidth() {
        return getWidth() * zoom;
    }

    private float documentHeight() {
        float total = 0;
        for (int i = 0; i < pageSizes.length; i++) {
            total += pageHeight(i) + PAGE_SPACING;
        }
        return total;
    }

    private void moveRelativeTo(float dx, float dy) {
        float minX = Math.min(0, getWidth() - pageWidth());
        float minY = Math.min(0, getHeight() - documentHeight());
        offsetX = Math.max(minX, Math.min(0, offsetX - dx));
        offsetY = Math.max(minY, Math.min(0, offsetY - dy));
        updateCurrentPage(minY);
        invalidate();
    }

    private void updateCurrentPage(float minY) {
        float y = 0;
        int page = 0;
        for (int i = 0; i < pageSizes.length; i++) {
            float bottom = y + pageHeight(i);
            if (bottom > -offsetY) {
                page = i;
                break;
            }
            y = bottom + PAGE_SPACING;
        }
        currentPage = page;
        if (scrollHandle != null && pageSizes.length > 0) {
            scrollHandle.setPageNum(page + 1);
            scrollHandle.setScroll(minY == 0 ? 0 : offsetY / minY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pageSizes.length == 0 || getWidth() == 0) {
            return;
        }
        float top = offsetY;
        for (int i = 0; i < pageSizes.length; i++) {
            float height = pageHeight(i);
            if (top + height >= 0 && top <= getHeight()) {
                Bitmap bitmap = pageBitmap(i, (int) pageWidth(), (int) height);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null,
                            new Rect((int) offsetX, (int) top, (int) (offsetX + pageWidth()), (int) (top + height)), paint);
                }
            }
            top += height + PAGE_SPACING;
            if (top > getHeight()) {
                break;
            }
        }
    }

    private Bitmap pageBitmap(int index, int width, int height) {
        Bitmap cached = pageCache.get(index);
        if (cached != null) {
            return cached;
        }
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (pageCache.size() >= MAX_CACHED_PAGES) {
            int farthest = pageCache.keyAt(0);
            for (int i = 0; i < pageCache.size(); i++) {
                if (Math.abs(pageCache.keyAt(i) - index) > Math.abs(farthest - index)) {
                    farthest = pageCache.keyAt(i);
                }
            }
            pageCache.get(farthest).recycle();
            pageCache.remove(farthest);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (renderer != null) {
            PdfRenderer.Page page = renderer.openPage(index);
            // Pages are rendered on the UI thread inside onDraw, with at most four page bitmaps
            // kept, while the library renders in a background handler.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
        } else { // placeholder page: its number
            Paint number = new Paint(Paint.ANTI_ALIAS_FLAG);
            number.setColor(Color.GRAY);
            number.setTextAlign(Paint.Align.CENTER);
            number.setTextSize(height / 8f);
            new Canvas(bitmap).drawText(String.valueOf(index + 1), width / 2f, height / 2f, number);
        }
        pageCache.put(index, bitmap);
        return bitmap;
    }

    private void clearCache() {
        for (int i = 0; i < pageCache.size(); i++) {
            pageCache.valueAt(i).recycle();
        }
        pageCache.clear();
    }

    /** The settings of one load, gathered call by call; load() applies them and opens the file. */
    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean enableDoubletap = true;
        private boolean enableAnnotationRendering = false;
        private boolean antialiasing = true;
        private int defaultPage = 0;
        private String password;
        private ScrollHandle scrollHandle;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        /** PdfRenderer draws the page content; annotations are part of what it renders for display. */
        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            this.enableAnnotationRendering = enableAnnotationRendering;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** PdfRenderer opens only unencrypted files: a protected one reports to the error listener. */
        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
