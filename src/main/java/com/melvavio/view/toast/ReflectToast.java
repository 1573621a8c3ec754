/*
 * Shows a toast for a set number of seconds rather than Toast's fixed lengths. Reflection on the
 * wrapped Toast's private mTN object gives direct show and hide calls, with Toast.show and cancel
 * used when those methods were not found. show marks the toast as showing and posts hideRunnable
 * on the handler; hide removes that callback and dismisses it. The view and animation style are
 * read during show's reflection setup, so setView and setAnimationStyle take effect only if called
 * before show.
 */
package com.melvavio.view.toast;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvelix.phonecleaner.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 可以控制显示时长的自定义Toast
 */
public class ReflectToast {

    private Context context;

    /**
     * 时长: 秒
     */
    private int displaySeconds = 2;
    /**
     * 窗口动画
     */
    private int animationStyle = -1;
    private Toast toast;
    /**
     * 反射
     */
    private Object tnObject;
    private Method showMethod;
    private Method hideMethod;

    private boolean showing = false;
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so this object must be
     * created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    private Runnable hideRunnable = new Runnable() {
        public void run() {
            hide();
        }
    };

    public ReflectToast(Context context) {
        this.context = context;
        // The field is always null at this point, so a fresh Toast is created; makeText later
        // replaces it.
        if (toast == null)
            toast = new Toast(this.context);
    }

    public static ReflectToast makeText(Context context, CharSequence text, int seconds) {
        // This empty short toast replaces the constructor's one, and its default view is swapped
        // for the inflated layout below.
        Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

        ReflectToast customToast = new ReflectToast(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.layout_authority_toast, null);

        customToast.toast = toast;
        customToast.setView(v);
        customToast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        // A value of 0 or less disables the timed hide in show, so the toast stays up until hide
        // is called.
        customToast.displaySeconds = seconds;

        return customToast;
    }

    /**
     * This runs on every show. Any failure is printed and the remaining steps are skipped, so the
     * fields keep whatever was set so far; for example, if getMethod("show") throws, showMethod
     * stays null and show falls back to Toast.show.
     */
    private void initReflection() {
        try {
            Field tnField = toast.getClass().getDeclaredField("mTN");
            tnField.setAccessible(true);
            tnObject = tnField.get(toast);
            
            showMethod = tnObject.getClass().getMethod("show");
            hideMethod = tnObject.getClass().getMethod("hide");

            // The value -1 means no custom animation. Otherwise the style is written into TN's
            // window params before the window is added.
            if (animationStyle != -1) {
                Field tnParamsField = tnObject.getClass().getDeclaredField("mParams");
                tnParamsField.setAccessible(true);
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) tnParamsField.get(tnObject);
                params.windowAnimations = animationStyle;
            }

            // Toast.show() is called only where TN has no plain show(), so the current view is
            // handed to the TN object directly.
            Field tnNextViewField = tnObject.getClass().getDeclaredField("mNextView");
            tnNextViewField.setAccessible(true);
            tnNextViewField.set(tnObject, toast.getView());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        // A repeated show while the toast is already showing is ignored, so the hide timer is not
        // restarted.
        if (!showing) {
            initReflection();
            try {
                // Where TN has no plain show() (API 26 and above), the toast shows itself.
                if (showMethod != null) showMethod.invoke(tnObject); else toast.show();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            showing = true;

            // For example, displaySeconds 3 schedules hide after 3000 ms.
            if (displaySeconds > 0)
                handler.postDelayed(hideRunnable, displaySeconds * 1000);
        }
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setView(View v) {
        toast.setView(v);
    }

    public void hide() {
        // Removing the pending callback first means a manual hide also cancels the timed one.
        handler.removeCallbacks(hideRunnable);
        if (showing) {
            try {
                if (hideMethod != null) hideMethod.invoke(tnObject); else toast.cancel();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            // Resetting the flag lets the same instance be shown again.
            showing = false;
        }
    }
}
