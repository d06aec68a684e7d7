/*
 * Shows centred toasts, either text-only or with an image. Text toasts reuse one shared static
 * Toast, so a new message replaces the one on screen instead of queuing behind it. The
 * image-with-text overload also replaces that shared instance. The image-only overload builds its
 * own Toast and leaves the shared one alone.
 */
package com.torvolia.unionpay.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvolia.unionpay.R;

public class ToastUtil {

    /**
     * Shared across all text toasts. It is created on first use and then updated in place. It
     * keeps the Context from that first call.
     */
    private static Toast toast = null;
    /**
     * Default duration used by the overloads that take no duration.
     */
    private static int TOAST_DURATION = Toast.LENGTH_LONG;

    public static void TextToast(Context context, CharSequence text, int duration) {
        if (toast == null) {
            // A null text becomes "" only when the toast is first created. Later calls pass the
            // text straight to setText.
            toast = Toast.makeText(context, text == null ? "" : text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        // Gravity is reset on every call because the shared toast may have been replaced by an
        // image toast with its own settings.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void TextToast(Context context, CharSequence text) {
        // Any text containing the fixed phrase checked here is dropped without showing anything.
        // Every other text is shown with TOAST_DURATION.
        if(text.toString().indexOf("银叶通") == -1) {
            TextToast(context, text, TOAST_DURATION);
        }
    }

    public static void ImageToast(Context context, int ImageResourceId, CharSequence text, int duration) {
        // Overwrites the shared field, so the next text toast updates this image toast rather than
        // a fresh one.
        toast = Toast.makeText(context, text, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toastView = toast.getView();

        ImageView img = new ImageView(context);
        img.setImageResource(ImageResourceId);

        // If the default toast view is a container, the image is inserted at index 0 so it sits
        // above the message.
        if(toastView instanceof ViewGroup) {
            ((ViewGroup)toastView).addView(img, 0);
            toast.setView(toastView);
        } else {
            // Otherwise the image and message view are wrapped in a vertical layout, with a
            // rounded background on the wrapper.
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setBackgroundResource(R.drawable.toast_round_shape);
            toastView.setBackgroundResource(R.color.toast);
            ll.addView(img);
            ll.addView(toastView);
            toast.setView(ll);
        }
        toast.show();
    }

    public static void ImageToast(Context context, int ImageResourceId, CharSequence text) {
        ImageToast(context, ImageResourceId, text, TOAST_DURATION);
    }

    public static void ImageToast(Context context, int ImageResourceId) {
        // TOAST_DURATION is an int, so this resolves to the (Context, int, int) image-only
        // overload, not the CharSequence one.
        ImageToast(context, ImageResourceId, TOAST_DURATION);
    }

    public static void ImageToast(Context context, int ImageResourceId, int duration) {
        // A local toast whose whole view is the image. It never touches the shared field.
        Toast imageToast = Toast.makeText(context, "", duration);
        imageToast.setGravity(Gravity.CENTER, 0, 0);

        ImageView img = new ImageView(context);
        img.setImageResource(ImageResourceId);
        imageToast.setView(img);
        imageToast.show();
    }

}
