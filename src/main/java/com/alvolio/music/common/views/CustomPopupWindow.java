/*
 * Abstract PopupWindow base that inflates or accepts a content view, sets size, focus and
 * background, and dims the hosting BaseActivity window by changing its alpha. The four
 * constructors differ only in size and background source. Each installs the same touch
 * interceptor, which dismisses on a touch-down below the content, and a dismiss listener that
 * restores window alpha to 1. Subclasses implement setBackground, which runs after every show call
 * and at the end of the first constructor.
 */
package com.alvolio.music.common.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.alvolio.music.R;
import com.alvolio.music.base.BaseActivity;

/**
 * 自定义PopupWindow基类
 */
public abstract class CustomPopupWindow extends PopupWindow {

  protected final String TAG = getClass().getSimpleName();

  protected View mRootView;
  /**
   * Constructors cast the given Context, so any context other than a BaseActivity throws
   * ClassCastException; its window is what gets dimmed.
   */
  protected BaseActivity context;

  /**
   * 背景是阴影，宽度铺满，高度自适应
   *
   * @param context 上下文
   * @param layoutId 自定义PopupWindow布局
   */
  public CustomPopupWindow(Context context, @LayoutRes int layoutId) {
    // Full-width, content-height variant with a ColorDrawable background.
    super(context);
    this.context = (BaseActivity) context;
    this.mRootView = ((LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
    setContentView(this.mRootView);

    setWidth(
        ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(134217728));
    // setBackground runs here, inside the superclass constructor, before any subclass field
    // initialisers or constructor body, so subclass fields are still default at this point.
    setBackground();

    setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // getBottom is the content's bottom edge in its parent. A touch-down below it dismisses
        // the popup and is consumed, and any other touch returns false so normal dispatch
        // continues.
        final int bottom = CustomPopupWindow.this.mRootView.getBottom();
        final int y = (int) event.getY();

        final boolean handled;
        if (event.getAction() == MotionEvent.ACTION_DOWN && y > bottom) {
          dismiss();
          handled = true;
        } else {
          handled = false;
        }

        return handled;
      }
    });

    // Restores full window alpha whenever the popup closes, however it was dismissed.
    setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        closePopupWindow();
      }
    });
  }

  /**
   * 背景是阴影，宽高为自定义
   *
   * @param context 上下文
   * @param layoutId 自定义PopupWindow布局
   * @param width PopupWindow宽度
   * @param height PopupWindow高度
   */
  public CustomPopupWindow(Context context, @LayoutRes int layoutId, int width, int height) {
    super(context);
    this.context = (BaseActivity) context;
    this.mRootView = ((LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
    setContentView(this.mRootView);

    setWidth(width);
    setHeight(height);
    setFocusable(true);
    // Same as the first variant except for the explicit size and the ColorDrawable value, and
    // setBackground is not called here.
    setBackgroundDrawable(new ColorDrawable(268435456));

    setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        final int bottom = CustomPopupWindow.this.mRootView.getBottom();
        final int y = (int) event.getY();

        final boolean handled;
        if (event.getAction() == MotionEvent.ACTION_DOWN && y > bottom) {
          dismiss();
          handled = true;
        } else {
          handled = false;
        }

        return handled;
      }
    });

    setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        closePopupWindow();
      }
    });
  }

  /**
   * 背景从其他图片，宽高为自定义
   *
   * @param context 上下文
   * @param layoutId 自定义PopupWindow布局
   * @param width PopupWindow宽度
   * @param height PopupWindow高度
   */
  public CustomPopupWindow(Context context, @LayoutRes int layoutId, int width, int height,
      boolean needBg) {
    super(context);
    this.context = (BaseActivity) context;
    this.mRootView = ((LayoutInflater) context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
    setContentView(this.mRootView);

    setWidth(width);
    setHeight(height);
    setFocusable(true);
    // The background comes from a drawable resource instead of a colour.
    setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_chose_account));

    setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        final int bottom = CustomPopupWindow.this.mRootView.getBottom();
        final int y = (int) event.getY();

        final boolean handled;
        if (event.getAction() == MotionEvent.ACTION_DOWN && y > bottom) {
          dismiss();
          handled = true;
        } else {
          handled = false;
        }

        return handled;
      }
    });

    setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        closePopupWindow();
      }
    });
  }

  /**
   * 背景颜色自定义，宽高为自定义
   *
   * @param context 上下文
   * @param view 自定义PopupWindow内容
   * @param width PopupWindow宽度
   * @param height PopupWindow高度
   * @param color 背景颜色
   */
  public CustomPopupWindow(Context context, View view, int width, int height,
      @ColorInt int color) {
    super(context);
    this.context = (BaseActivity) context;
    // The caller's view is used directly as content, with no inflation.
    this.mRootView = view;
    setContentView(this.mRootView);

    setWidth(width);
    setHeight(height);
    setFocusable(true);
    setBackgroundDrawable(new ColorDrawable(color));

    setTouchInterceptor(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        final int bottom = CustomPopupWindow.this.mRootView.getBottom();
        final int y = (int) event.getY();

        final boolean handled;
        if (event.getAction() == MotionEvent.ACTION_DOWN && y > bottom) {
          dismiss();
          handled = true;
        } else {
          handled = false;
        }
        return handled;
      }
    });

    setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        closePopupWindow();
      }
    });
  }

  /**
   * closePopupWindow resets alpha to 1 and dismisses any showing popup, so it must run before the
   * 0.8 dim is applied, or it would undo it.
   */
  protected void initPopuptWindow() {
    closePopupWindow();
    WindowManager.LayoutParams layoutParams = this.context.getWindow().getAttributes();
    layoutParams.alpha = 0.8F;
    this.context.getWindow().setAttributes(layoutParams);
  }

  /**
   * Applies the 0.8 dim without closing anything first.
   */
  protected void setBack() {
    WindowManager.LayoutParams layoutParams = this.context.getWindow().getAttributes();
    layoutParams.alpha = 0.8F;
    this.context.getWindow().setAttributes(layoutParams);
  }

  /**
   * The isShowing check avoids dismissing a popup that is already closed.
   */
  protected void closePopupWindow() {
    if (isShowing()) {
      dismiss();
    }
    WindowManager.LayoutParams layoutParams = this.context.getWindow().getAttributes();
    layoutParams.alpha = 1.0F;
    this.context.getWindow().setAttributes(layoutParams);
  }

  /**
   * Each show override calls setBackground after the window is on screen, so subclasses can
   * reapply their background state on every show.
   */
  @Override
  public void showAtLocation(View parent, int gravity, int x, int y) {
    super.showAtLocation(parent, gravity, x, y);
    setBackground();
  }

  @Override
  public void showAsDropDown(View anchor) {
    super.showAsDropDown(anchor);
    setBackground();
  }

  @Override
  public void showAsDropDown(View anchor, int xoff, int yoff) {
    super.showAsDropDown(anchor, xoff, yoff);
    setBackground();
  }

  @Override
  public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
    super.showAsDropDown(anchor, xoff, yoff, gravity);
    setBackground();
  }

  /**
   * Hook called from the first constructor and after each show call.
   */
  protected abstract void setBackground();
}
