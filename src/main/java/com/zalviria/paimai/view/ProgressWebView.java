/*
 * Wraps a WebView so that page loading drives a 3dp horizontal bar pinned to its top edge, and
 * relays load events to whichever screen hosts the view. Both clients are installed in the
 * constructor, so a later setWebChromeClient or setWebViewClient call replaces them and stops the
 * bar and the callbacks. Each event looks the listener up again through listener(). Nothing is
 * stored, and a host that does not implement ProgressListener simply gets no calls.
 */
package com.zalviria.paimai.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top. The screen hosting it (its context) hears
 * page start, progress end, title and errors through ProgressListener.
 */
public class ProgressWebView extends WebView {

    /** Implemented by the host screen; every method is optional. */
    public interface ProgressListener {
        default void onPageStarted() {
        }

        /** The page reached 100%; the next four are the same event under other names. */
        default void onFinish() {
        }

        default void onFinishLoad() {
        }

        default void onComplete() {
        }

        default void onCompleted() {
        }

        default void onError(int errorCode) {
        }

        default void onErrorCode(int errorCode) {
        }

        default void onReceivedTitle(String title) {
        }

        default void onStatusChanged(int newStatus) {
        }

        default void onToast(String msg) {
        }

        default void onMessage(String message) {
        }
    }

    private final ProgressBar progressBar;

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // Converts 3dp to pixels, truncating: at density 2.75 this gives 8px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        // WebView's layout params are the absolute kind, so x 0 and y 0 put the full-width bar at
        // the top-left.
        progressBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        addView(progressBar);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar hides and the listener hears every finish-style method in turn.
                // Any lower value shows the bar again, so a new navigation after a finished one
                // brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(GONE);
                    ProgressListener l = listener();
                    if (l != null) {
                        l.onFinish();
                        l.onFinishLoad();
                        l.onComplete();
                        l.onCompleted();
                    }
                } else if (progressBar.getVisibility() != VISIBLE) {
                    progressBar.setVisibility(VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                ProgressListener l = listener();
                if (l != null) {
                    l.onReceivedTitle(title);
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ProgressListener l = listener();
                if (l != null) {
                    l.onPageStarted();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                ProgressListener l = listener();
                // Only main-frame failures are reported, so a failed image or script on a page
                // that otherwise loaded triggers nothing. Both error methods receive the same
                // code.
                if (l != null && request.isForMainFrame()) {
                    l.onError(error.getErrorCode());
                    l.onErrorCode(error.getErrorCode());
                }
            }
        });
    }

    /**
     * Walks from getContext() through each ContextWrapper's base context until one implements
     * ProgressListener, so the host is still found when the view was inflated with a wrapping
     * context. Returns null when the chain ends without one.
     */
    private ProgressListener listener() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof ProgressListener)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof ProgressListener ? (ProgressListener) context : null;
    }
}
