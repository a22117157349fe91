/*
 * Builds a non-dismissable-by-touch loading dialog whose content is an inflated layout showing one
 * message line.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * 自定义加载对话框
 */

public class LoadingDialog extends Dialog{
    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Collects options before create. cancelable defaults to false, so the back key will not
     * cancel the dialog unless setCancelable(true) is called first.
     */
    public static class Builder{
        public final Context context;
        public boolean cancelable;
        /**
         * Overwritten by every create call, so it points at the message view of the most recently
         * built dialog.
         */
        public TextView messageView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public LoadingDialog create(String message){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LoadingDialog dialog = new LoadingDialog(context, R.style.loadingDialog);
            View contentView = inflater.inflate(R.layout.layout_loading_dialog, null);
            messageView = contentView.findViewById(R.id.tv_loading_msg);
            messageView.setText(message);

            dialog.setCancelable(cancelable);
            // Touches outside never close the dialog, whatever cancelable is set to.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(contentView);

            return dialog;
        }


    }
}
